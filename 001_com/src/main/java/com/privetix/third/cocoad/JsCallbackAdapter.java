/*
 * Callback object sent as msg.obj with task message 10019.
 */
package com.privetix.third.cocoad;

class JsCallbackAdapter implements AdJsCallback {

	final AdWebViewClient client;

	JsCallbackAdapter(AdWebViewClient client) {
		this.client = client;
	}

}
