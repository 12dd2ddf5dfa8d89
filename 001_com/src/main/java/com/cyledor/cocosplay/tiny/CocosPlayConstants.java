package com.cyledor.cocosplay.tiny;

/**
 * CocosPlay Tiny用的常量
 *
 */
public final class CocosPlayConstants {

    /** 用于游戏发送消息用*/
    public static final String INTENT_GAME_ACTION = "GAMEACTION";

    /** 用于游戏发送消息用Key*/
    public static final String INTENT_GAME_ACTION_KEY = "game_action_key";

    /** 游戏开始*/
    public static final int INTENT_GAME_ACTION_KEY_GAME_START = 100;

}
