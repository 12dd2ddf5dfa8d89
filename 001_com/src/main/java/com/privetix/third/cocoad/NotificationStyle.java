/*
 * Shared title and summary; the summary is used only when hasSummary is true.
 */
package com.privetix.third.cocoad;

public abstract class NotificationStyle {

    boolean hasSummary = false;
    CharSequence title;
    CharSequence summary;
}
