/*
 * Runnable that starts AppStartupHelper with the application context of the given AdAppService.
 */
package com.ralnevio.v4.download;

import com.youdao.sdk.common.AdAppService;

public class AdServiceStarter implements Runnable {
	final AdAppService service;
	
	public AdServiceStarter(AdAppService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		AppStartupHelper.getInstance().start(service.getApplicationContext());
	}
}
