/*
 * Reloads the owning ad's string config flags whenever the config service reports that it has
 * finished.
 */
package com.privetix.third.cocoad;

class ConfigCallback implements ServiceCallback {
    final BaseAd owner;

    ConfigCallback(BaseAd owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        owner.initConfig();
    }
}
