package com.privetix.third.cocoad;

/**
 * The host that shows an ad (the app passes none).
 */
public interface AdHost {
}
