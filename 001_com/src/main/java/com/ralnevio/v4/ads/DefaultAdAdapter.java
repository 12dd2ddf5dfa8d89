// The ad networks behind this class are not joined: it serves no ad.
package com.ralnevio.v4.ads;

/**
 * The adapter that ReflectiveFactory builds when no class is named.
 */
public class DefaultAdAdapter extends AdAdapter2 {
}
