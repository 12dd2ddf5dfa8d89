package com.ralnevio.v4.action;

/**
 * 
 * @category class
 * @class com.ralnevio.v4.action.BreakAction
 * @description 中断动作
 */
public final class BreakAction extends Action {

}
