/*
 * Receives the file descriptor that the runtime builds during Aprptstrategy's static
 * initialization and stores it, the two message descriptors and their reflective accessor tables
 * in Aprptstrategy's static fields.
 */
package privetix.log.strategy;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

final class DescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {

	@Override
	public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
		Aprptstrategy.descriptor = root;

		// Index 0 is the pair type and index 1 the strategy type, following the order in the
		// descriptor data. Swapping them would bind each class to the other's fields.
		Aprptstrategy.internal_static_privetix_log_strategy_RptKVItemSI_descriptor = Aprptstrategy
				.getDescriptor().getMessageTypes().get(0);

		Aprptstrategy.internal_static_privetix_log_strategy_RptKVItemSI_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
				Aprptstrategy.internal_static_privetix_log_strategy_RptKVItemSI_descriptor, new String[] { "Key",
						"Value" });

		Aprptstrategy.internal_static_privetix_log_strategy_RptStrategy_descriptor = Aprptstrategy
				.getDescriptor().getMessageTypes().get(1);

		Aprptstrategy.internal_static_privetix_log_strategy_RptStrategy_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
				Aprptstrategy.internal_static_privetix_log_strategy_RptStrategy_descriptor, new String[] { "Enabled",
						"DomainRetryCount", "Iplist", "ActionSample", "CacheClickEvents", "ClickEventInterval",
						"ClickEventItems", "ActionPriority", "DefaultPriority", "EventPartition", "SendThreadNum" });

		// Returning null tells the runtime that no extension registry is needed for this file.
		return null;
	}

}
