package com.privetix.third.cocoad;

 /**
  * Payload of one handler message. The action string decides which other fields are read.
  */
 class ReportMessage {
	 final  ReportManager owner;

	 ReportMessage(ReportManager owner) {
		super();
		this.owner = owner;
	}
	String url;
	 String type;
	 Object data;
	 String action;
}
