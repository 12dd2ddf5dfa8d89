/*
 * Runnable that has the manager reload pending download requests from its database, doing nothing
 * unless external storage is mounted.
 */
package com.privetix.third.cocoad;

class DownloadCheckTask implements Runnable {

    final DownloadManager2 manager;

    DownloadCheckTask(DownloadManager2 manager){
        this.manager = manager;
    }

    @Override
    public void run(){
        if(DeviceUtils.isExternalStorageMounted()){
            manager.queryPendingRequestsFromDb();
        }
    }

}
