package com.cyravio.db.dao;

/**
 * The server's setting of an ad type: the address that its ads' picture paths are under.
 */
public class Setting {

	private final String resourcesAddr;

	public Setting(String resourcesAddr) {
		this.resourcesAddr = resourcesAddr;
	}

	public String getResourcesAddr() {
		return resourcesAddr;
	}
}
