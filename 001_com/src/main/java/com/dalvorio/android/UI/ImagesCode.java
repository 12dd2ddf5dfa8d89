/*
 * Collects the asset path constants used to load images; AdAdapter picks between the two tip
 * frames and MissionAdapter between the number and tip icons.
 */
package com.dalvorio.android.UI;

/**
 * Asset paths passed to DalvorioUtils.getImageFromAssetsFile. They are relative to the assets
 * folder and must match the file names exactly, including the ".9.png" ending of FRAME_PROGRESS_2.
 */
public class ImagesCode {
	public final static String BTN_BACK = "images/btn_back.png";
	public final static String BTN_DOWNLOAD_1 = "images/btn_download_1.png";
	public final static String BTN_DOWNLOAD_3 = "images/btn_download_3.png";
	
	public final static String DIAN = "images/dian.png";
	public final static String DIAN_DOWN = "images/dian_down.png";
	
	public final static String FRAME_COMPLETE = "images/frame_complete.png";
	public final static String FRAME_LINE = "images/frame_line.png";
	public final static String FRAME_PROGRESS_1 = "images/frame_progress_1.png";
	public final static String FRAME_PROGRESS_2 = "images/frame_progress_2.9.png";
	/**
	 * FRAME_TIP_2 backs the tip when a row has an addition line, and FRAME_TIP_1 backs it
	 * otherwise.
	 */
	public final static String FRAME_TIP_1 = "images/frame_tip_1.png";
	public final static String FRAME_TIP_2 = "images/frame_tip_2.png";
	public final static String FRAME_TOP = "images/frame_top.png";
	
	public final static String ICON_FLASH = "images/icon_flash.png";
	public final static String ICON_GS = "images/icon_gs.png";
	public final static String ICON_HOT = "images/icon_hot.png";
	public final static String ICON_NEW = "images/icon_new.png";
	/**
	 * The _2 number and tip icons are used for rows with mission_status 1, and the _1 icons for
	 * rows with any other status.
	 */
	public final static String ICON_NUM_1 = "images/icon_num_1.png";
	public final static String ICON_NUM_2 = "images/icon_num_2.png";
	public final static String ICON_TIP_1 = "images/icon_tip_1.png";
	public final static String ICON_TIP_2 = "images/icon_tip_2.png";

}
