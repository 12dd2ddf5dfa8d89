package com.privetix.third.offerwall;

/**
 * One offer of the list.
 */
public class ItemInfo {
    public String id;
    public String name;
}
