/*
 * Callbacks that report boolean changes in progress state and in availability.
 */
package com.privetix.third.cocoad;

public abstract interface StateListener {
    public abstract void onProgressChanged(boolean progress_state);
    public abstract void onAvailabilityChanged(boolean usable);
}
