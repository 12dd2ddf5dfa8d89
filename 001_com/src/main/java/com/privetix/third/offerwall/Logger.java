package com.privetix.third.offerwall;

import android.util.Log;

/**
 * The data API's log, under the tag of the class that writes.
 */
class Logger {
    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    void info(String message) {
        Log.i(tag, message);
    }

    void e(String message) {
        Log.e(tag, message);
    }

    void error(String message) {
        Log.e(tag, message);
    }
}
