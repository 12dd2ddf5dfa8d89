/*
 * Packages one report record for sending. newAprData serializes the SDK header and a protobuf
 * message to base64, gives the record a fresh logid and the current time, and copies appKey and
 * guid from the SDK. toString renders the fields as a URL-encoded form string. sendTime and
 * sendFailTimes are not set by newAprData.
 */
package com.privetix.aprsdk;

import com.google.protobuf.Message;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AprData {
	public String action;    // 协议命令字
	public String hdr;       // 协议头串行化后base64编码
	public String logid;     // logid
	public long clitime;     // 协议发送本地时间
	public String data;      // 协议内容串行化base64编码
	public String appKey;    // 上报时需要使用
	public String guid;      // 上报时需要使用
	
	// 线程发送相关参数	
	public long sendTime;    // 发送时间
	public int sendFailTimes; // 发送失败次数
	
	// 使用ProtoBuffer协议序列化自己
	public static AprData newAprData(ApMobileSDK sdk, String action,
			Message data){
		String hdrB64 = StringUtil.bytes2base64(sdk.getHdr().toByteArray());
		String dataB64 = StringUtil.bytes2base64(data.toByteArray());
		String appKey = sdk.getAppKey();
		String guid = sdk.getGuid();
		
		AprData ret = new AprData();
		ret.action = action;
		ret.hdr = hdrB64;
		ret.logid = StringUtil.uuid();
		ret.clitime =System.currentTimeMillis();
		ret.data = dataB64;
		ret.appKey = appKey;
		ret.guid = guid;
		return ret;
	}
	
	/**
	 * If encoding throws UnsupportedEncodingException, the input is returned unchanged.
	 */
	private String urlEncode(String source){
		try{
			source = URLEncoder.encode(source, "utf-8");
		}catch(UnsupportedEncodingException exp){
			
		}
		return source;
	}
	
	@Override
	public String toString(){
		// clitime is printed with %d and needs no encoding. Base64 characters such as '+', '/' and
		// '=' in hdr and data are percent-encoded by urlEncode.
		return String.format("action=%s&hdr=%s&logid=%s&clitime=%d&data=%s&appkey=%s&guid=%s",
				urlEncode(action), urlEncode(hdr), urlEncode(logid), clitime, 
				urlEncode(data), urlEncode(appKey), urlEncode(guid));
	}	
}
