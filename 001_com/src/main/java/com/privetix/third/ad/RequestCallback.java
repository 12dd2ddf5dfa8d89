package com.privetix.third.ad;

/**
 * 请求失败/请求成功回调接口
 */
public interface RequestCallback {
    /**
     * 请求成功
     * 
     * @param msg
     *            返回的消息
     * @param action
     *            请求动作
     * @param info
     *            请求信息
     */
    public void requestSuccess(Object msg, String action, Object info);

    /**
     * 请求失败
     * 
     * @param rType
     *            表示请求类型
     * @param errType
     *            错误类型
     * @param errorMsg
     *            错误信息
     * @param info
     *            请求信息
     * @param action
     *            请求动作
     */
    public void requestFailed(int rType, int errType, String errorMsg, Object info, String action);
}
