/*
 * Declares three click kinds; ordinal values follow the declared order.
 */
package com.privetix.third.cocoad;

enum ClickType {
	TYPE_UNKNOWN, TYPE_USERCLICK, TYPE_TRICKY
}
