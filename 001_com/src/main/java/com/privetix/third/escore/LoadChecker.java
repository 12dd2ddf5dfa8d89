/*
 * isLoaded reports whether a file under the image cache directory exists with at least index
 * bytes. The path is made canonical first, so a name that resolves outside the cache directory,
 * such as "../x.apk", or that fails to resolve returns false.
 */
package com.privetix.third.escore;

import java.io.File;
import java.io.IOException;

class LoadChecker {
    final WActivity activity;

    LoadChecker(WActivity activity) {
        this.activity = activity;
    }

    public boolean isLoaded(int index, String file) {
        String base = ImageCache.getCacheDirectory(activity.context);
        String img = base + file;
        File f = new File(img);
        try {
            String basePath = new File(base).getCanonicalPath();
            String filePath = f.getCanonicalPath();
            if (!filePath.startsWith(basePath + File.separator)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        return f.exists() && f.length() >= index;
    }
}
