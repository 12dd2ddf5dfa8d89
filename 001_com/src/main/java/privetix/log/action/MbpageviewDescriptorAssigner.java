/*
 * Receives the file descriptor built in Mbpageview's static block and stores it and its first
 * message type in Mbpageview's fields. It then builds the reflection accessor table from the seven
 * field names.
 */
package privetix.log.action;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

final class MbpageviewDescriptorAssigner implements
      Descriptors.FileDescriptor.InternalDescriptorAssigner {
  
  @Override
  public ExtensionRegistry assignDescriptors(
      Descriptors.FileDescriptor root) {
    Mbpageview.descriptor = root;
    Mbpageview.internal_static_privetix_log_action_mbpageview_descriptor =
      Mbpageview.getDescriptor().getMessageTypes().get(0);
    Mbpageview.internal_static_privetix_log_action_mbpageview_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        Mbpageview.internal_static_privetix_log_action_mbpageview_descriptor,
        new String[] { "Gameid", "Userid", "Eventid", "Entertime", "Enterdata", "Leavetime", "Leavedata", });
    // Returns null because no extensions need registering.
    return null;
  }
}
