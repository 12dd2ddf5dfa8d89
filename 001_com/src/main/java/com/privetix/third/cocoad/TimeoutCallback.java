/*
 * Called by the countdown on every tick once its seconds have reached zero.
 */
package com.privetix.third.cocoad;

public interface TimeoutCallback {
    public abstract void onTimeout();
}
