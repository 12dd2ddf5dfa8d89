/*
 * Builds an AdWebView with neither a context nor a configuration.
 */
package com.youdao.sdk.mobileads;

public class EmptyWebView extends AdWebView {
    protected EmptyWebView() {
        super(null, null);
    }
}
