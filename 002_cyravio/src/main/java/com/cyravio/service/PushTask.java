package com.cyravio.service;

import android.content.Context;

import com.cyravio.core.PushBusiness;

class PushTask implements Runnable{

	Context context;
	final PushServiceLogic logic;

	PushTask(PushServiceLogic logic,Context context){
		this.logic= logic;
		this.context=context;
	}
	
	@Override
	public void run() {
		PushBusiness.getInstance().startPush( context);
		
	}

}
