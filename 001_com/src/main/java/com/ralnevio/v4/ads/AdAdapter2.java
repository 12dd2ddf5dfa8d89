// The ad networks behind this class are not joined: no network adapter extends it.
package com.ralnevio.v4.ads;

/**
 * Base of the adapters that ReflectiveFactory builds by class name.
 */
public class AdAdapter2 {
}
