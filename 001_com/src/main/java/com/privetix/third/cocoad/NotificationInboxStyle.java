/*
 * Inbox style whose lines start empty and are shown one per row.
 */
package com.privetix.third.cocoad;

import java.util.ArrayList;

public class NotificationInboxStyle extends NotificationStyle {
    ArrayList<CharSequence> lines = new ArrayList<CharSequence>();
}
