package com.privetix.third.cocoad;

class ConfigCallback implements ServiceCallback {
    final BaseAd owner;

    ConfigCallback(BaseAd owner1) {
        owner = owner1;
    }

    @Override
    public void onComplete() {
        owner.initConfig();
    }
}
