/*
 * Keeps one lazily created shared instance that holds a single callback. openMvpActivity starts
 * MvpActivity and stores the callback; after that, notifyUserInfo and notifyLogout forward to it.
 * Before any callback is stored, both notifications are dropped without error.
 */
package com.ralnevio.v4.base;

import android.content.Context;
import android.content.Intent;

import com.privetix.android.lib.mvp.activity.MvpActivity;
import com.privetix.android.lib.mvp.entity.UserExtraInfo;
import com.privetix.android.lib.mvp.entity.UserInfo;

/**
 * 在Activity和Fragment之间传递用户信息、登出等通知
 */
public class UserInfoManager {
    /**
     * 单例
     */
    private static UserInfoManager instance = null;
    /**
     * 用户信息回调接口
     */
    private UserInfoCallback callback;

    private UserInfoManager() {

    }

    public static UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    /**
     * 打开分发器并设置回调接口
     * @param callback 回调接口
     */
    public void openMvpActivity(Context context, UserInfoCallback callback) {
        context.startActivity(new Intent(context, MvpActivity.class));
        // The callback is stored after the start request, and each call replaces the previous one,
        // so only the most recent caller hears later notifications.
        this.callback = callback;
    }

    /**
     * 通知显示用户信息，在使用@openMvpActivity方法打开分发器后调用
     * @param userInfo 用户信息
     * @param extraInfo 钱币等动态信息
     */
    public void notifyUserInfo(UserInfo userInfo, UserExtraInfo extraInfo) {
        if (callback != null) {
            callback.onUserInfo(userInfo, extraInfo);
        }
    }

    /**
     * Like notifyUserInfo, it does nothing while no callback has been stored.
     */
    public void notifyLogout() {
        if (callback != null) {
            callback.onLogout();
        }
    }

    /**
     * 登录信息回调接口
     */
    public static interface UserInfoCallback {
        void onUserInfo(UserInfo userInfo, UserExtraInfo extraInfo);
        void onLogout();
    }
}
