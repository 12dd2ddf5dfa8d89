/*
 * Stand-in for Umeng social's SocializeEntity (com.umeng.socialize.bean.SocializeEntity): the shared item a
 * share result refers to.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
