/*
 * Fetches the predownload ad list at most once per day and hands it to the manager. A timestamp
 * file in the external directory marks the last successful fetch; when the manager judges it to be
 * from today, the stored list is loaded without a network call. Otherwise the list is requested
 * over HTTP, each ad gets predownload tracking parameters and is inserted into the record store,
 * and loadPreDownloadList runs.
 */
package com.privetix.third.cocoad;

import java.io.File;

public class PredownloadListTask implements Runnable {

    final DownloadManager2 manager;
    private String packageName;
    private String appVersion;

    public PredownloadListTask(DownloadManager2 manager, String packageName, String appVersion){
        this.manager = manager;
        this.packageName = packageName;
        this.appVersion = appVersion;
    }

    @Override
    public void run(){
        Logger.d("CoCoAdSDK-DownloadManager", "begin get predownload list.");
        String sdcardDir = DeviceUtils.getExternalDir();
        // Without an external directory nothing is fetched or loaded.
        if(sdcardDir == null){
            Logger.d("CoCoAdSDK-DownloadManager", "sdcard not exits or make dirs failed.");
        }else{
            String predownloadListFile = (sdcardDir + File.separator + Constants.PREDOWNLOAD_LIST_FILE);
            if(!manager.isPreDownloadedToday(predownloadListFile)){
                String url = UrlBuilder.buildPredownloadUrl(packageName, appVersion);
                try {
                    String response = (String) HttpClient2.getInstance(manager.context).request(String.class, url, "GET", null);
                    AdListResponse adResp = new AdListResponse();
                    adResp.parse(response);
                    if(adResp != null && adResp.getResult()){
                        Logger.d("CoCoAdSDK-DownloadManager", "get predown list return.");
                        // The timestamp is written only after a successful result, so a failed
                        // fetch leaves the day unmarked.
                        manager.writeTimestamp(predownloadListFile);
                        AdRecordStore mAdRecordsStore = new AdRecordStore();
                        for (AdData adData : adResp.getAds()) {
                            // Example: adType 3 turns url 'x?a=1' into 'x?a=1&pred=1&adtype=3';
                            // params records the host package and version.
                            adData.url = adData.url + "&pred=1&adtype=" + adData.adType;
                            adData.params = "pid=" + packageName + "&appv=" + appVersion;
                            mAdRecordsStore.insert(adData);
                        }
                        manager.loadPreDownloadList();
                    }
                } catch (CcExp e) {
                    e.printStackTrace();
                }
            }else{
                Logger.d("CoCoAdSDK-DownloadManager", "today has get list yet.");
                manager.loadPreDownloadList();
            }
        }
    }

}
