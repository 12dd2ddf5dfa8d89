package com.privetix.aprsdk;

import android.content.Context;

import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import privetix.log.strategy.Aprptstrategy;

/**
 * 汇报集成开发包: one instance a process. Records added with {@link #add} wait in a queue ordered by
 * the strategy's action priorities (a smaller value goes first) and are posted, as the form that
 * AprData.toString writes, to the report server at the strategy's addresses by its number of send
 * threads; a failed record is tried again at the next address, domainRetryCount times at most.
 * Nothing is sent while the strategy is not enabled.
 */
public class ApMobileSDK {

	/** The report server's path at each address of the strategy. */
	static final String REPORT_PATH = "/aprsdk/report";

	private static ApMobileSDK instance;

	private Aprptstrategy.RptStrategy strategy;
	private final PriorityBlockingQueue<Entry> queue = new PriorityBlockingQueue<Entry>();
	private final ThreadPoolExecutor senders = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());
	private long sequence;
	private String appKey;
	private String guid;
	private ApSdkCallback callback;

	private ApMobileSDK() {
		// idle send threads end, so that a program that only reports can exit
		senders.allowCoreThreadTimeOut(true);
	}

	public static synchronized ApMobileSDK newInstance() {
		if (instance == null) {
			instance = new ApMobileSDK();
		}
		return instance;
	}

	public synchronized void setStratrgy(Aprptstrategy.RptStrategy strategy) {
		this.strategy = strategy;
		int threads = Math.max(1, strategy.getSendThreadNum());
		if (threads > senders.getMaximumPoolSize()) {
			senders.setMaximumPoolSize(threads);
			senders.setCorePoolSize(threads);
		} else {
			senders.setCorePoolSize(threads);
			senders.setMaximumPoolSize(threads);
		}
	}

	public synchronized void appStartLaunchWithAppKey(Context context, String appKey, String guid, ApSdkCallback callback) {
		this.appKey = appKey;
		this.guid = guid;
		this.callback = callback;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getGuid() {
		return guid;
	}

	/** The records' header: the app key and guid, and what the callback tells of the app. */
	public Message getHdr() {
		try {
			DescriptorProtos.DescriptorProto.Builder type = DescriptorProtos.DescriptorProto.newBuilder().setName("hdr");
			String[] names = { "appkey", "guid", "gameid", "userid", "addonver", "loaderver", "appver" };
			for (int i = 0; i < names.length; i++) {
				type.addField(DescriptorProtos.FieldDescriptorProto.newBuilder().setName(names[i]).setNumber(i + 1)
						.setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
						.setType(i == 2 ? DescriptorProtos.FieldDescriptorProto.Type.TYPE_INT32
								: DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING));
			}
			Descriptors.Descriptor descriptor = Descriptors.FileDescriptor.buildFrom(DescriptorProtos.FileDescriptorProto
					.newBuilder().setName("aprhdr.proto").addMessageType(type).build(), new Descriptors.FileDescriptor[0])
					.findMessageTypeByName("hdr");
			DynamicMessage.Builder hdr = DynamicMessage.newBuilder(descriptor);
			Object[] values = { appKey, guid, null, null, null, null, null };
			if (callback != null) {
				values = new Object[] { appKey, guid, callback.getGameId(), callback.getUserId(),
						callback.getRecNowAddonVer(), callback.getRecNowLoaderVer(), callback.getAppVersoin() };
			}
			for (int i = 0; i < values.length; i++) {
				if (values[i] != null) {
					hdr.setField(descriptor.getFields().get(i), values[i]);
				}
			}
			return hdr.build();
		} catch (Descriptors.DescriptorValidationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Queues a record, with the app key and guid of the launch where it has none; a send thread posts it. */
	public synchronized void add(AprData data) {
		if (strategy == null || !strategy.getEnabled()) {
			return;
		}
		if (data.appKey == null) {
			data.appKey = appKey;
		}
		if (data.guid == null) {
			data.guid = guid;
		}
		int priority = strategy.getDefaultPriority();
		for (Aprptstrategy.RptKVItemSI item : strategy.getActionPriorityList()) {
			if (item.getKey().equals(data.action)) {
				priority = item.getValue();
			}
		}
		queue.add(new Entry(priority, sequence++, data));
		senders.execute(sender);
	}

	private final Runnable sender = new Runnable() {
		@Override
		public void run() {
			sendNext();
		}
	};

	private void sendNext() {
		Entry entry = queue.poll();
		if (entry == null) {
			return;
		}
		AprData data = entry.data;
		List<String> addresses = strategy.getIplistList();
		if (addresses.isEmpty()) {
			return;
		}
		data.sendTime = System.currentTimeMillis();
		if (!post(addresses.get(data.sendFailTimes % addresses.size()), data.toString())
				&& ++data.sendFailTimes < strategy.getDomainRetryCount()) {
			queue.add(entry);
			senders.execute(sender);
		}
	}

	private static boolean post(String address, String form) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL("http://" + address + REPORT_PATH).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			try {
				out.write(form.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** A queued record: a smaller priority goes first, and records of one priority in their order. */
	private static final class Entry implements Comparable<Entry> {
		final int priority;
		final long sequence;
		final AprData data;

		Entry(int priority, long sequence, AprData data) {
			this.priority = priority;
			this.sequence = sequence;
			this.data = data;
		}

		@Override
		public int compareTo(Entry other) {
			return priority != other.priority ? (priority < other.priority ? -1 : 1)
					: (sequence < other.sequence ? -1 : sequence == other.sequence ? 0 : 1);
		}
	}
}
