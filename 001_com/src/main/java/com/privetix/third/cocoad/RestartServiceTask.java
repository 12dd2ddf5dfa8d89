package com.privetix.third.cocoad;

/**
 * Binds the service again after the running one has said it is going away.
 */
class RestartServiceTask implements Runnable {
	final ClientReceiver receiver;

	RestartServiceTask(ClientReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			return;
		}
		receiver.client.restartService = false;
		receiver.client.bindService(true);
	}
}
