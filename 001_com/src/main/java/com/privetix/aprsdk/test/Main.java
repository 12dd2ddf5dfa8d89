/*
 * Manual test harness for the reporting SDK. main runs testUseApMobileSDK, which sets a demo
 * strategy, starts the SDK with a stub callback and queues one hand-built record.
 * testMutiThreadInstanceSdk obtains the SDK from three threads and checks that they all received
 * the same instance.
 */
package com.privetix.aprsdk.test;

import privetix.log.strategy.Aprptstrategy;

import com.privetix.aprsdk.ApMobileSDK;
import com.privetix.aprsdk.ApSdkCallback;
import com.privetix.aprsdk.AprData;
import com.privetix.aprsdk.StringUtil;

/**
 * 测试类，用于测试汇报集成开发包
 *
 */
public class Main {
	
	/**
	 * 生成一个演示用的策略
	 */
	private static Aprptstrategy.RptStrategy getDemoStratrgy(){
		Aprptstrategy.RptKVItemSI.Builder kvbuilder = Aprptstrategy.RptKVItemSI.newBuilder();
		kvbuilder.setKey("mbclick");
		kvbuilder.setValue(100);
		
		Aprptstrategy.RptStrategy.Builder builder = Aprptstrategy.RptStrategy.newBuilder();
		builder.setEnabled(true);
		builder.setDomainRetryCount(3);
		builder.addIplist("127.0.0.1");
		builder.setCacheClickEvents(false);
		builder.setClickEventInterval(10);
		builder.setClickEventItems(1000);
		builder.addActionPriority(kvbuilder);
		builder.setDefaultPriority(10);
		builder.setEventPartition(0);
		builder.setSendThreadNum(10);
		return builder.build();
	}
		
	/**
	 * Main 主入口函数
	 */
	public static void main(String[] args) {
		testUseApMobileSDK();
	}
	
	/**
	 * 等待若干毫秒,Thread.sleep(long);
	 */
	private static void sleep(long time){
		// An interrupt is swallowed, so the sleep may end early without any sign.
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
		}
	}
	
	private static class InstanceSdkThread extends Thread{
		private ApMobileSDK sdk;
		public ApMobileSDK getApMobileSDK(){
			return sdk;
		}
		@Override
		public void run() {
			// sdk is written on this worker thread and read later by the main thread through
			// getApMobileSDK.
			sdk = ApMobileSDK.newInstance();
		}
	}
	
	/**
	 * 多线程测试...
	 */
	private static void testMutiThreadInstanceSdk(){
		Thread t1, t2, t3;
		t1 = new InstanceSdkThread();
		t2 = new InstanceSdkThread();
		t3 = new InstanceSdkThread();
		t1.start();
		t2.start();
		t3.start();
		// The comparison relies on this fixed 2000 ms wait to let all three threads assign sdk
		// first.
		Main.sleep(2000);
		// Uses reference equality, so the success message prints only when all three threads got
		// the identical object.
		if(((InstanceSdkThread)t1).getApMobileSDK() == ((InstanceSdkThread)t2).getApMobileSDK()
				&& ((InstanceSdkThread)t2).getApMobileSDK() == ((InstanceSdkThread)t3).getApMobileSDK()){
			System.out.println("all sdk is use the one");
		}else{
			System.out.println("Ops.. error!");
		}
	}
	
	/**
	 * 
	 * 汇报内容数据
	 *
	 */
	private static class ApSdkCallbackImpl implements ApSdkCallback{
		@Override
		public int getGameId() {
			// The callback returns fixed stub values, so each report carries the same identity
			// data.
			return 99;
		}

		@Override
		public String getUserId() {
			return "ddd";
		}

		@Override
		public String getRecNowAddonVer() {
			return "bbb";
		}

		@Override
		public String getRecNowLoaderVer() {
			return "aaa";
		}
		@Override
		public String getAppVersoin() {
			return "ccc";
		}
	}
	
	/**
	 * 测试SDK的基本使用
	 */
	private static void testUseApMobileSDK(){
		ApMobileSDK sdk = ApMobileSDK.newInstance();
		ApSdkCallback callback = new ApSdkCallbackImpl();
		// The strategy is set before appStartLaunchWithAppKey.
		sdk.setStratrgy(getDemoStratrgy());
		sdk.appStartLaunchWithAppKey(null, "xxx", "yyy", callback);
		// Built by hand instead of through newAprData, so hdr and data are plain strings, not
		// base64 of protobuf bytes. The action matches the "mbclick" key given a priority in the
		// demo strategy.
		AprData data = new AprData();
		data.action = "mbclick";
		data.hdr = "xxxx1234";
		data.logid = StringUtil.uuid();
		data.clitime = System.currentTimeMillis();
		data.data = "yyyy1234";
		sdk.add(data);
		System.out.println("main thread out!");		
	}
	
}
