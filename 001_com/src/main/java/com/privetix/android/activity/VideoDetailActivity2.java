package com.privetix.android.activity;

/**
 * 视频详情页（Android 4.0 以下的系统），与 VideoDetailActivity3 相同
 */
public class VideoDetailActivity2 extends VideoDetailActivity3 {
}
