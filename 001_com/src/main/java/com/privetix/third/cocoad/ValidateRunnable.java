package com.privetix.third.cocoad;

/**
 * Validates and builds the request but never sends it. Validation may still store rows as a side
 * effect.
 */
class ValidateRunnable implements Runnable {

	final ReportTask owner;
	private Object[] params;

	public ValidateRunnable(ReportTask owner, Object... params) {
		this.owner = owner;
		this.params = params;
	}
	
	@Override
	public void run() {
		 if (owner.validate(params)) {
			 owner.buildRequest(params);
		 }		
	}
}
