/*
 * Builds broadcast action strings and Android Messages. Each action getter joins "cn.lmmob.", the
 * app's package name, a fixed suffix and, for most getters, the appKey. sendMessage2 packs a
 * result code, a payload and the fields of a RequestData into a Message bundle for a Handler.
 * showErrorInfo2 reads the "error" entry back out of such a Message and can show it as a toast.
 */
package com.privetix.third.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 消息操作类
 * 
 */
public class MessageUtil {
	
	/**
	 * Used only in LogUtil calls, which do nothing.
	 */
	private static String TAG = "MessageUtil";

	/**
	 * 获取报告安装信息的action
	 * 
	 * @param context
	 *            用于获取包名
	 * @return 报告安装信息的action
	 */
	public static String getInstallReportAction(Context context) {
		// This action has no appKey part, so there is one per app. For example, package
		// com.example gives "cn.lmmob.com.example.install.resport".
		return "cn.lmmob." + context.getApplicationInfo().packageName + ".install.resport";
	}
	
	/**
	 * 跳出提示消息
	 * 
	 * @param context
	 *            显示提示的上下文
	 * @param msg
	 *            异常时发生信息
	 * @param showToast
	 *            是否弹出提示
	 */
	public static String showErrorInfo2(Context context,Message msg,
			boolean showToast) {
		// "error" is the bundle key that sendMessage2 uses for most codes. A Message without that
		// key yields null here, and null is returned unchanged.
		String error = msg.getData().getString("error");
		if (error != null && ! "".equals(error.trim()) && error.startsWith("LMError:")) {
			// Removes the 8-character "LMError:" prefix, so "LMError:timeout" becomes "timeout".
			error = error.substring(8);
		}
		
		LogUtil.logWarning(TAG,"showErrorInfo() -- the error is :"+error);
		// 弹出错误提示信息
		if(showToast){
			Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
		}
		return error;
	}

	/**
	 * 获取广告位发出关闭信息的action
	 * 
	 * @param context
	 *            用于获取包名
	 * @param appKey
	 *            AppKey
	 * @return 广告位关闭的action
	 */
	public static String getTurnOffAction(Context context,String appKey) {
		// With package com.example and appKey "k1", this gives
		// "cn.lmmob.com.example.adview.turnoff.k1".
		return "cn.lmmob." + context.getApplicationInfo().packageName + ".adview.turnoff"+"."+appKey;
	}
	
	/**
	 * 发送信息
	 */
	public static void sendMessage2(final int what,Handler handler,Object respond,
			RequestData requestData){
		final Message msg = new Message();
		msg.what = what;
		// The switch only picks the bundle key for respond. Codes 100008 and 100021 use
		// "responseContent", 100014 uses "content" and 100011 uses "packagename". Every other
		// value, including -1 and the default case, uses "error". A null respond adds nothing, and
		// any other object is stored as String.valueOf(respond).
		switch (what) {
		case -1:
			if(respond!=null)
				msg.getData().putString("error", String.valueOf(respond));
			break;
		case 100000:
			if(respond!=null)
				msg.getData().putString("error", String.valueOf(respond));
			break;
		case 100001:
			if(respond!=null)
				msg.getData().putString("error", String.valueOf(respond));
			break;
		case 100003:
			if(respond!=null)
				msg.getData().putString("error", String.valueOf(respond));
			break;
		case 100005:
			if(respond!=null)
				msg.getData().putString("error", String.valueOf(respond));
			break;
		case 100006:
			if(respond!=null)
				msg.getData().putString("error", String.valueOf(respond));
			break;
		case 100002:
			if(respond!=null)
				msg.getData().putString("error", String.valueOf(respond));
			break;
		case 100010:
			if(respond!=null)
				msg.getData().putString("error", String.valueOf(respond));
			break;
		case 100008:
			if(respond!=null)
				msg.getData().putString("responseContent", String.valueOf(respond));
			break;
		case 100009:
			if(respond!=null)
				msg.getData().putString("error", String.valueOf(respond));
			break;
		case 100021:
			if(respond!=null)
				msg.getData().putString("responseContent", String.valueOf(respond));
			break;
		case 404:
			if(respond!=null)
				msg.getData().putString("error", String.valueOf(respond));
			break;
		case 500:
			if(respond!=null)
				msg.getData().putString("error", String.valueOf(respond));
			break;
		case 504:
			if(respond!=null)
				msg.getData().putString("error", String.valueOf(respond));
			break;
		case 408:
			if(respond!=null)
				msg.getData().putString("error", String.valueOf(respond));
			break;
		case 403:
			if(respond!=null)
				msg.getData().putString("error", String.valueOf(respond));
			break;
		case 100014:
			if(respond!=null)
				msg.getData().putString("content", String.valueOf(respond));
			break;
		case 100011:
			if(respond!=null)
				msg.getData().putString("packagename", String.valueOf(respond));
			break;
		case 100015:
			if(respond!=null)
				msg.getData().putString("error", String.valueOf(respond));
			break;
		case 100019:
			if(respond!=null)
				msg.getData().putString("error", String.valueOf(respond));
			break;
		default:
			if(respond!=null)
				msg.getData().putString("error", String.valueOf(respond));
			break;
		}
		
		LogUtil.logWarning(TAG,"sendMessage() -- the data is:"+requestData);
		
		if(requestData!=null){
			
			LogUtil.logWarning(TAG,"sendMessage() -- the requestType is:"+requestData.getCount()+
					"; the packageName is:"+requestData.getPackageName());
			
			LogUtil.logWarning(TAG,"sendMessage() -- the requestAction is:"+requestData.getImageUrl());
			
			// Keys are paired with getters exactly as written: "url" takes getName, "appName"
			// takes getUrl, "savePath" takes getAdId and "fileName" takes getAdUnitId. Handlers
			// that read this bundle depend on this exact pairing.
			msg.getData().putInt("requestType", requestData.getCount());
			msg.getData().putString("url", requestData.getName());
			msg.getData().putString("appName", requestData.getUrl());
			msg.getData().putString("packageName", requestData.getPackageName());
			msg.getData().putString("requestMethodName", requestData.getAction());
			msg.getData().putString("savePath", requestData.getAdId());
			msg.getData().putString("fileName", requestData.getAdUnitId());
			msg.getData().putString("requestAction", requestData.getImageUrl());
			// Runs after the switch, so for code 100014 with a non-null requestData, getTitle()
			// overwrites the respond value stored under "content".
			msg.getData().putString("content", requestData.getTitle());
			msg.getData().putString("writecontent", requestData.getContent());
			msg.getData().putInt("requestNum", requestData.getRetryCount());
		}
		
		//发送相应的信息
		if(handler != null){
			LogUtil.logWarning(TAG,"sendMessage() ");
			handler.sendMessage(msg);
		}
		else {
			LogUtil.logWarning(TAG,"sendMessage() -- the handler is null ~");
		}
	}

	// 下载的各种Action

	/**
	 * 获取下载文件完成提示的action
	 * 
	 * @param context
	 *            用于获取包名
	 * @param appKey
	 *            AppKey
	 * @return 文件下载完成的action
	 */
	public static String getDownloadSuccessAction(Context context,String appKey) {
		// The suffix text, including its spelling, is part of the action string, and receivers
		// must match it exactly.
		return "cn.lmmob." + context.getApplicationInfo().packageName
				+ ".download.sucess."+appKey;
	}

	/**
	 * 获取下载文件失败提示的action
	 * 
	 * @param context
	 *            用于获取包名
	 * @param appKey
	 *            AppKey
	 * @return 文件下载失败的action
	 */
	public static String getDownloadFailedAction(Context context,String appKey) {
		return "cn.lmmob." + context.getApplicationInfo().packageName
				+ ".download.faile."+appKey;
	}

	/**
	 * 获取文件本地已保存好的Action
	 * 
	 * @param context
	 *            用于获取包名
	 * @param appKey
	 *            AppKey
	 * @return 文件本地已保存好的action
	 */
	public static String getFrameworkSuccessAction(Context context,String appKey) {
		// Differs from the download success action only by the extra ".framework" segment.
		return "cn.lmmob." + context.getApplicationInfo().packageName
				+ ".download.framework.sucess."+appKey;
	}

	/**
	 * 获取广告位发出向服务器报告安装信息的action
	 * 
	 * @param appKey
	 *            AppKey
	 * @return 广告位向服务器报告安装信息的action
	 */
	public static String getResportInstallAction(Context context,String appKey) {
		return "cn.lmmob." + context.getApplicationInfo().packageName
				+ ".adview.resportinstall"+"."+appKey;
	}

	/**
	 * 获取文件本地保存失败的Action
	 * 
	 * @param context
	 *            用于获取包名
	 * @param appKey
	 *            AppKey
	 * @return 文件本地保存失败的action
	 */
	public static String getFrameworkFailedAction(Context context,String appKey) {
		return "cn.lmmob." + context.getApplicationInfo().packageName
				+ ".download.framework.failed"+"."+appKey;
	}

}
