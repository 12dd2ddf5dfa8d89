package com.privetix.third.ad;

import android.content.pm.PackageInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    private static String TAG = "JsonData";
    
    public static int getPointFromJson(int type,String content) throws JSONException {
        int point = 0;
        
        if(content == null || "".equals(content.trim())){
            return point;
        }

        JSONObject jo = new JSONObject(content);
        
        switch (type) {
        case 1:
        case 2:
            JSONObject dataObject = jo.getJSONObject("data");

            if(dataObject != null){
                point = dataObject.getInt("point");
            }
            break;
        default:
            break;
        }
        
        return point;
    }

    
    public static AdTypeInfo readAdType(File adtypeFile) throws IOException {
        Log.i(TAG, adtypeFile.toString());
        // 读取本地缓存的文件
        String json = readFile(adtypeFile);

        // 解析
        return parseAdType(json);
    }

    /**
     * 用于获取解密用的密钥
     * @param json
     * @return
     */
    public static String getSeckey(String json){
        String seckey = "";
        if(json == null || "".equals(json.trim())){
            return seckey;
        }
        
        try {
            JSONObject jo = new JSONObject(json);
            seckey = jo.getString("seckey");
        } catch (JSONException e) {
            seckey = "";
            LogUtil.logException(e);

        }
        
        return seckey;
    }
    
    /**
     * 获取所有的安装应用的包名列表字符串
     * 
     * @return 返回格式包含:uid和编码后的包名列表
     */
    public static String buildInstalledAppsJson(List ls) {
        
        JSONObject jsonObject = new JSONObject();
        
        StringBuffer sb = new StringBuffer();
        sb.append("{[");

        if (ls != null) {
            for (int i = 0; i < ls.size(); i++) {
                sb.append("\"");
                sb.append(((PackageInfo) ls.get(i)).packageName);
                sb.append("\"");

                if (i != ls.size() - 1) {
                    sb.append(",");
                }
            }
        }
        sb.append("]}");

        try {
            jsonObject.put("uid", DeviceRegistration.uid);
            jsonObject.put("slist", Base642.encode(sb.toString().getBytes()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rt =jsonObject.toString();
        LogUtil.logInfo(TAG, "getAllInstallSoftStr() -- the json is:"
                + rt);
        
        return rt;
    }
    /**
     * 向原有json中追加内容
     * @param origin
     * @param field
     * @param params
     * @return
     * @throws JSONException
     */
    public static JSONObject putJsonMap(String origin,String field,HashMap params) throws JSONException{
        if(origin == null || "".equals(origin.trim())){
            return null;
        }
        if(params == null || field == null || "".equals(field.trim())){
            return null;
        }
        JSONObject o = new JSONObject(origin);;
        JSONObject p = null;
        if(o.isNull(field)){
            p = new JSONObject();
            o.put(field, p);
        }
        else{
            p = o.getJSONObject(field);
        }
        Iterator is = params.keySet().iterator();
        while(is.hasNext()){
            Object key = is.next();
            String name = String.valueOf(key);
            p.put(name, params.get(name));
        }
        return o;
    }

    /**
    *
    * @param content 返回的json数据
    * @return msg字段
    * @throws JSONException
    */

   public static String getMsgFromJson(int type,String content) throws JSONException {
       String msg = null;
       
       if(content == null || "".equals(content.trim())){
           return msg;
       }

       JSONObject jo = new JSONObject(content);
       
       switch (type) {
       case 1:
           if(jo !=null){
               msg = jo.getString("msg");
           }
           break;
       default:
           break;
       }
       
       return msg;
   }


    public static String readFile(File file) throws IOException {
        if(file == null || file.exists() == false){
            return null;
        }
        
        
        InputStream in = new FileInputStream(file);

        InputStreamReader isr = new InputStreamReader(in);

        BufferedReader br = new BufferedReader(isr);

        StringBuilder sb = new StringBuilder();

        String line = br.readLine();
        while (line != null) {
            sb.append(line);

            line = br.readLine();

        }

        br.close();
        isr.close();
        in.close();

        return sb.toString();
    }

    public static String getRandomNumber(String content) throws JSONException {
        JSONObject jo = new JSONObject(content);

        String rt = jo.getString("rn");

        LogUtil.logInfo(TAG + "random", rt + "");
        
        return rt;
    }

    public static boolean getStatus(String content) throws JSONException {
        
        JSONObject jo = new JSONObject(content);

        return jo.getBoolean("status");
    }
    public static int getResult(String content) throws JSONException {
        
        JSONObject jo = new JSONObject(content);

        return jo.getInt("result");
    }
    
    public static String getErrorCode(String content) throws JSONException {
        JSONObject jo = new JSONObject(content);

        return jo.getString("code");
    }
    
    
    /**
     * 获取服务器地址数据
     * 
     * @param content json字符串
     * 
     * @return ServerUrls 
     * 
     * @throws JSONException
     */
    public static ServerUrls parseUrlData(String content) throws JSONException {
        
        if(content == null || "".equals(content.trim())){
            return null;
        }
        
        LogUtil.logInfo(TAG, "getLmmobUrlDataFromJson()");
        JSONObject jb = new JSONObject(content);

        LogUtil.logInfo(TAG, "getLmmobUrlDataFromJson() -- the jb is:" + jb);

        JSONObject urlJson = (JSONObject) jb.get("server");
        ServerUrls urlData = null;
        if (urlJson != null) {
            String fw = urlJson.getString("fw");
            String api = urlJson.getString("api");
            String stat = urlJson.getString("stat");
            String advt = urlJson.getString("advt");
            long interval = urlJson.getInt("ttl") * 1l * 24l * 60l * 60l * 1000l;

            long updateInterval = System.currentTimeMillis() + interval;

            urlData = new ServerUrls(fw, api,
                    stat, advt, updateInterval);
        }

        return urlData;
    }
    
    
    /**
     * 获取系统广告类型码
     * 
     * @param json json字符串
     * 
     * @return
     */
    private static AdTypeInfo parseAdType(String json) {

        if(json == null || "".equals(json.trim())){
            return null;
        }
        
        LogUtil.logInfo(TAG, "getAdTypeFromJson():" + json);
        
        AdTypeInfo ct = null;
        
        // 系统类型的判断
        try {
            JSONObject jo = new JSONObject(json);
            if(jo ==null){
                return null;
            }
            ct = new AdTypeInfo();
            
            
            try {
                int code = jo.getInt("type");
                ct.setCode(code);
                
            } catch (JSONException e) {
                LogUtil.logException(e);
            }

            try {
                JSONObject m = jo.getJSONObject("size");
                
                if(m !=null){

                    String w = m.getString("w");
                    String h = m.getString("h");
                    
                    if(w !=null && !w.equals("")){
                        ct.setWidth(Integer.parseInt(w));
                    }
                    if(h !=null && !h.equals("")){
                        ct.setHeight(Integer.parseInt(h));
                    }
                    
                }
            } catch (JSONException e) {
                LogUtil.logException(e);
            }

            
            try {
                String label = jo.getString("FW_PV");
                ct.setLabel(label);
                
            } catch (JSONException e) {
                LogUtil.logException(e);
            }

      

        } catch (JSONException e) {

            LogUtil.logException(e);

        }
        return ct;
    }
    


}
