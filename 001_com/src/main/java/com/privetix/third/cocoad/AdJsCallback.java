package com.privetix.third.cocoad;

/**
 * A page's callback for the coco://task action.
 */
public interface AdJsCallback {
}
