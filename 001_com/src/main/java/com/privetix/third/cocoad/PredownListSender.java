/*
 * A background thread that collects stored ad records that were predownloaded, finished
 * downloading and are not yet installed. It sends them back to the requesting client as a
 * parcelable list under "predown_list" in a message with what code 101.
 */
package com.privetix.third.cocoad;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class PredownListSender extends Thread {
	Messenger replyMessenger;
	ArrayList predownList = new ArrayList();
	final CcService service;

	PredownListSender(CcService service, Messenger msger) {
		this.service = service;
		this.replyMessenger = msger;
	}

	public void run() {
		AdRecordStore aStore = new AdRecordStore();
		Message msg = Message.obtain(null, 101); // 向客户程序发送带预下载的应用列表
		Bundle b = new Bundle();
		List list = aStore.queryAll();
		// When queryAll returns null, no message is sent and the client gets no reply.
		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				AdData p = (AdData) iter.next();
				if (p.isPredownload() && p.isDownloadComplete() && !p.isInstalled())
					predownList.add(p);
			}
			b.putParcelableArrayList("predown_list", predownList);
			msg.setData(b);

			try {
				replyMessenger.send(msg);
			} catch (RemoteException ex) {
				Logger.e("CoCoAdSDK-PunchBoxService",
						"Remote app died, we can do nothing.");
			}
		}
	}
}
