/*
 * Stand-in for Umeng social's SHARE_MEDIA (com.umeng.socialize.bean.SHARE_MEDIA): the share platforms; no
 * platform is set up here, so there are none.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
}
