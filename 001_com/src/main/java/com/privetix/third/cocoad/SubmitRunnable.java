package com.privetix.third.cocoad;

/**
 * Runs the whole pipeline on the executor thread. The server's response text is what createParser
 * receives.
 */
class SubmitRunnable implements Runnable {

	final ReportTask owner;
	private Object[] params;

	public SubmitRunnable(ReportTask owner, Object... params) {
		this.owner = owner;
		this.params = params;
	}

	@Override
	public void run() {
		if (owner.validate(params)) {
			BaseRequest request = owner.buildRequest(params);
			String json = owner.submitRequest(request);
			ReportDispatcher parser = owner.createParser(json);
			owner.handleResponse(request, parser);
		}
	}
}
