package com.privetix.third.ad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;

import org.json.JSONException;

public class ScoreManager {
    private static Context appContext;
    //广告平台事件回调listener
    private static ScoreListener listener = null;
    //请求广告的参数列表
    static String[] requestParams;
    private static Context context;
    private static String TAG = "AdUtility";
    //检查随机数可信度的容器
    private static ArrayList randomList = new ArrayList();
    static boolean enabled = true;


    private static Handler handler = new ScoreManagerHandler();

    /**
     * 检查是否有所需权限
     */
    private static boolean checkPermissions(Context context) {
        int result = context
                .checkCallingOrSelfPermission(android.Manifest.permission.INTERNET);
        boolean hasInternetPermission = (result == PackageManager.PERMISSION_GRANTED) ? true
                : false;
        if (!hasInternetPermission) {
            Log.e(TAG,
                    "don't have the android.Manifest.permission.INTERNET permission,so can't excute sendRequest method");
            return false;
        }

        result = context
                .checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE);
        boolean hasPhoneReadStatePermission = (result == PackageManager.PERMISSION_GRANTED) ? true
                : false;
        if (!hasPhoneReadStatePermission) {
            Log.e(TAG,
                    "don't have the android.Manifest.permission.READ_PHONE_STATE permission,so can't excute sendRequest method");
            return false;
        }

        return true;
    }
    /**
     * 验证内容与签名是否一致
     * @param content 收到的内容
     * @param signature 收到的签名
     * @return
     */
    private static boolean verifySignature(String content,String signature){
        boolean decriptStateOk = true;
        // 对获取到的签名进行解密和验证
        String decriptString = SignUtil.decrypt(signature);
        String shaSignature = SignUtil.sha(content);
        
        LogUtil.logWarning(TAG + "_decriptString", "decriptString=" + decriptString);
        LogUtil.logWarning(TAG + "_shaSignature", "shaSignature=" + shaSignature);

        if(!decriptString.equals(shaSignature)){
            decriptStateOk = false;
        }
        return decriptStateOk;
    }
    
    /**
     * 解析data|||sig，返回包含data与sig的string数组。
     * @param data
     * @return
     */
    private static String[] splitResponse(String data){
        String content = new String(data);
        String[] array = content.split("\\|\\|\\|");
        LogUtil.logWarning(TAG, "array[0]=" + array[0] + "array[1]=" + array[1]);

        return array;
    }
    /**
     * 失败回调
     * @param msg
     */
    static void handleScoreFailure(Message msg){
        LogUtil.logWarning(TAG, "onScoreReducFaile()");
        
        String requestAction = msg.getData().getString("requestAction");
        
        Object object = msg.getData().getString("responseContent");
        
        LogUtil.logWarning(TAG, "onScoreReducFaile() -- content is:" + object);

        if (requestAction != null) {
            int type = 0;
            if ("requestGetScore".equals(requestAction.trim())) {
                type = 1;
                
            } 
            else if ("requestReducScore".equals(requestAction.trim())) {
                type = 2;
            } 
            if(listener !=null){
                listener.onReceiveScoreFailed(type, String.valueOf(msg.what));
            }
        }
    }
    
    /**
     * 将生成的随机数存入list中
     * @param l
     */
    private static void addRandom(String l){
        if(randomList.size()>=10){
            //最多保存10个随机数
            randomList.remove(0);
        }
        randomList.add(l);
        
        LogUtil.logContext(context, "当前随机数个数=" + randomList.size());

    }
    
    /**
     * 判断获得的随机数是否存在于list中，如果存在则认为可信
     * @param l
     * @return
     */
    private static boolean checkRandom(String l){
        //判断返回的随机数是否可信
        boolean isRandom = randomList.contains(l);
        if(isRandom){
            //有效的随机数，在判断的时候删除。
            randomList.remove(l);
        }
        LogUtil.logInfo(TAG + "isRandom", "l="+l);

        LogUtil.logInfo(TAG + "isRandom", "isRandom=" + isRandom);

        LogUtil.logInfo(TAG + "isRandom", "randomList.size=" + randomList.size());
        

        
        LogUtil.logContext(context, "当前随机数个数=" + randomList.size());

        return isRandom;
    }

    /**
     * 请求查询积分
     */
    static void requestScore(){
            String url = ApiServer.getScoreUrl()+"?"+ParamBuilder.build(requestParams, "requestGetScore");
            LogUtil.logInfo(TAG, "getScore() -- the url is:" + url);

            ApiRequest task = new ApiRequest(handler, url, 1,
                    null, "requestGetScore", 0,
                    appContext, null);
            task.setRequestMethod("GET");
            task.execute();
        }

    /**
     * 用户兑换积分
     */
    static void requestReduceScore(){
        String url = ApiServer.getReduceScoreUrl()+"?"+ParamBuilder.build(requestParams, "requestReducScore");
        LogUtil.logInfo(TAG, "reducScore() -- the url is:" + url);

        ApiRequest task = new ApiRequest(handler, url, 1,
                null, "requestReducScore", 0,
                appContext, null);
        task.setRequestMethod("GET");
        task.execute();
    }

    /**
     * 生成不小于1000000000的随机数并保存
     * @return
     */
    private static long generateRandom() {
        long l = 0;
        Random random = new Random();
        while (l < 1000000000) {
            l = Math.abs(random.nextLong());
        }
        
        addRandom(String.valueOf(l));
        
        LogUtil.logInfo(TAG + "random", "random=" + l);

        LogUtil.logInfo(TAG + "randomList", "randomList.size=" + randomList.size());

        return l;
    }
    
    public static String getPv(){
        return DeviceRegistration.pv;
    }

    /**
     * 获取当前用户的积分
     * @param from 广告的唯一标识
     * @param context 应用的上下文
     * @param listener 事件回调接口
     */
    public static void getScore(String from, Context context,
                                ScoreListener listener,Hashtable map) {
        appContext = context;
        ApiServer.init();

        // 检查参数
        if (context == null || from == null) {
            return;
        }

        // 检查权限
        if (!checkPermissions(context)) {
            return;
        }

        ScoreManager.context = context;
        long randomNum = generateRandom();

        ApiServerPicker.setUrl(context);
        
        LogUtil.logInfo(TAG, "getScore() -- Config.OTHER_REQUEST_URL is:"
                + ApiServer.otherRequestUrl);
        LogUtil.logInfo(TAG,
                "getScore() -- Config.REQUEST_QUERY_ADWALL_SCORE is:"
                        + ApiServer.getScoreUrl());

        ScoreManager.listener = listener;
        LmView.adUnitID = from;
        String username = null;
        if (map!=null) {
            username = (String) map.get("accountname");
        }
        //广告唯一标识,用户名和随机数
        requestParams = new String[]{from,username,String.valueOf(randomNum)};
        
        if(DeviceRegistration.uid != null && !"".equals(DeviceRegistration.uid)){
            requestScore();
        }else{
            DeviceRegistration.init(context);
            
            DeviceRegistration.setHandler(handler);
        }
        

    }
    
    public static String getSdkVersion(){
        return DeviceRegistration.sdkVersion;
    }

    /**
     * 接收积分请求的返回数据
     * @param msg
     */
    public static void onScroreRecevied(Message msg) {
        LogUtil.logWarning(TAG, "onScroreRecevied()");
        
        Object object = msg.getData().getString("responseContent");
        LogUtil.logInfo(TAG, "onScroreRecevied() -- responseContent is:"
                + object);
        
        String requestType = msg.getData().getString(
                "requestAction");

        String responseContent = (String) object;
        if (null != responseContent && responseContent.contains("|||")) {
            //返回数据格式为 内容|||签名
            
            //返回的数据和签名存入数组
            String[] array = splitResponse(responseContent);
            String content =array[0];//解析后的返回数据
            //验证内容和签名
            boolean decriptStateOk = verifySignature(array[0], array[1]);

            LogUtil.logWarning(TAG, "decripted_responseContent:"+content);
            
            LogUtil.logWarning(TAG, "onScroreRecevied() -- requestType:"
                    + requestType);

            if (requestType != null
                    && "requestGetScore".equals(requestType.trim())) { // 获取应用积分结果
                if(!decriptStateOk){
                    //签名验证失败
                    if(listener!=null){
                        listener.onReceiveScoreFailed(1, String.valueOf(100036));
                    }
                    return;
                }
                
                try {
                    boolean status = JsonParser.getStatus(content);
                    if (status == true) {
                        
                        //先验证返回随机数是否正确
                        String rn = JsonParser.getRandomNumber(content);
                        if(checkRandom(rn)){
                            int point = JsonParser.getPointFromJson(1, content);
                            
                            if(listener !=null){
                                listener.onReceiveScore(1, point);
                            }
                        }else{
                            if(listener !=null){
                                //返回正确但是随机数出现问题，算是失败
                                listener.onReceiveScoreFailed(1, String.valueOf(100041));
                            }
                            
                        }
                        

                    } else{
                        String code = JsonParser.getErrorCode(content);
                        if(listener !=null){
                            listener.onReceiveScoreFailed(1, String.valueOf(code));
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.logException(e);

                    try {
                        String s = JsonParser.getMsgFromJson(1, content);
                        LogUtil.logWarning(TAG, s);
                    } catch (JSONException e1) {

                        LogUtil.logException(e1);

                    }
                    if(listener !=null){
                        listener.onReceiveScoreFailed(1, String.valueOf(100027));
                    }
                }
            } else if (requestType != null
                    && "requestReducScore".equals(requestType.trim())) { // 用户兑换积分
                if(!decriptStateOk){
                    if(listener!=null){
                        listener.onReceiveScoreFailed(2, String.valueOf(100036));
                    }
                    return;
                }

                LogUtil.logInfo(TAG, "responseContent--" + content);
                
                try {

                    boolean status = JsonParser.getStatus(content);
                    if (status == true) {
                        
                    //先验证返回随机数是否正确
                    String rn = JsonParser.getRandomNumber(content);
                    if(checkRandom(rn)){
                        //随机数正确才算是真的成功
                        int point = JsonParser.getPointFromJson(2, content);
                        
                        if(listener !=null){
                            listener.onReceiveScore(2, point);
                        }
                    }else{
                        if(listener !=null){
                            listener.onReceiveScoreFailed(2, String.valueOf(100041));
                        }
                        
                    }

                    } else{
                        String code = JsonParser.getErrorCode(content);
                        if(listener !=null){
                            listener.onReceiveScoreFailed(2, (code));
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.logException(e);

                    try {
                        String s = JsonParser.getMsgFromJson(1, content);
                        LogUtil.logWarning(TAG, s);
                    } catch (JSONException e1) {

                        LogUtil.logException(e1);

                    }
                    if(listener !=null){
                        listener.onReceiveScoreFailed(2, String.valueOf(100027));
                    }
                }
            }
        }
    }

    /**
     * 扣减用户积分
     * @param from 广告唯一标识
     * @param context 应用的上下文
     * @param listener 事件回调接口
     * @param payPoint 消耗的积分
     */
    public static void reducScore(String from, Context context,
                                  ScoreListener listener, int payPoint, Hashtable tab) {
        appContext = context;
        ApiServer.init();

        // 检查参数
        if (context == null || from == null) {
            return;
        }

        // 检查权限
        if (!checkPermissions(context)) {
            return;
        }
        ScoreManager.context = context;
        long randomNum = generateRandom();

        ApiServerPicker.setUrl(context);

        ScoreManager.listener = listener;
        LmView.adUnitID = from;
        
        String username = null;
        if (tab!=null) {
            username = (String) tab.get("accountname");
        }
        requestParams = new String[]{String.valueOf(payPoint),username,from,String.valueOf(randomNum)};
        if(DeviceRegistration.uid != null && !"".equals(DeviceRegistration.uid)){
            requestReduceScore();
        }else{
            DeviceRegistration.init(context);
            DeviceRegistration.setHandler(handler);
        }
    }

}
