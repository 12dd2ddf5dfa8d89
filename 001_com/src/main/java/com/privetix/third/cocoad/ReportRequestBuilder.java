package com.privetix.third.cocoad;

/**
 * The task keeps a reference to this builder, so a later setUrl still affects it.
 */
class ReportRequestBuilder {
	ReportListener responseHandler;
	String url;
	String type;

	public ReportRequestBuilder(final String type) {
		super();

		this.type = type;
	}

	public ReportSaveTask buildTask() {
		return new ReportSaveTask(this);
	}

	public ReportRequestBuilder setUrl(String url) {
		this.url = url;
		return this;
	}

}
