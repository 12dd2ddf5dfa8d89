/*
 * Big-picture style; bigLargeIcon takes effect only when hasLargeIcon is set.
 */
package com.privetix.third.cocoad;

import android.graphics.Bitmap;

public class NotificationPictureStyle extends NotificationStyle {
    Bitmap bigLargeIcon;
    boolean hasLargeIcon;
    Bitmap bigPicture;
}
