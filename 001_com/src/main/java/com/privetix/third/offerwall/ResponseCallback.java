package com.privetix.third.offerwall;

/**
 * Gets the answer of one request of the data API, on the main thread.
 */
public interface ResponseCallback {

    void onResponse(Response response);

    void onError(ErrorInfo error);
}
