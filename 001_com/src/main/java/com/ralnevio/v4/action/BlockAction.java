package com.ralnevio.v4.action;

/**
 * 
 * @category class
 * @class com.ralnevio.v4.action.BlockAction
 * @description 标记动作
 */
public final class BlockAction extends Action {

}
