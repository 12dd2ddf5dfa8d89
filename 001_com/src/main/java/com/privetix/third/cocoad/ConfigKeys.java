package com.privetix.third.cocoad;

/**
 * The SDK's own configuration keys.
 */
public enum ConfigKeys {
	appIdentifier, appVersion, channel
}
