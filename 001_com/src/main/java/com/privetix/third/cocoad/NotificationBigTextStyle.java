/*
 * Big-text style holding the long text that replaces the body when expanded.
 */
package com.privetix.third.cocoad;

public class NotificationBigTextStyle extends NotificationStyle {
    CharSequence text;
}
