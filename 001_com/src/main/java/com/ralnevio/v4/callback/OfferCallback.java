// The Wanpu offer wall behind this callback is not joined: nothing calls it back.
package com.ralnevio.v4.callback;

/**
 * Handed to the Wanpu offer wall when it opens.
 */
public class OfferCallback {
}
