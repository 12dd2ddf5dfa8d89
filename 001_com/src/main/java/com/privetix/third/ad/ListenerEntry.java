package com.privetix.third.ad;

class ListenerEntry {
    final NetworkMonitor owner;
	private NetworkChangeListener listener;
	private String tag;
    ListenerEntry(NetworkMonitor owner) {
        this.owner = owner;
    }
    public String getTag(){
    	return tag;
    }
    public void setListener(NetworkChangeListener listener){
    	this.listener = listener;
    }
    public void setTag(String tag){
    	this.tag = tag;
    }
    public NetworkChangeListener getListener(){
    	return this.listener;
    }
}
