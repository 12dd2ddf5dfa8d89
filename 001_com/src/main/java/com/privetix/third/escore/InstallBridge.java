/*
 * Reports whether a package with the given id is installed, using the WActivity's context.
 */
package com.privetix.third.escore;

class InstallBridge
{
	final WActivity activity;

	InstallBridge(WActivity activity)
	{
		this.activity = activity;
	}

    public boolean isInstalled(String id)
    {
    	return PackageUtils.isPackageInstalled(activity.context, id);
    }
}
