/*
 * Process-wide static fields shared across threads: ApkDownloader writes the byte counts,
 * UpdateHandler writes progress and the formatted texts, and Service_Update's NotificationHandler
 * reads progress.
 */
package com.ralvato.weipan.util.update.manager;

/**
 * 升级时用于记录更新信息
 *
 */

public class UpdateState {
	public static String versionName = "";

	public static float totalSize;

	public static float downloadedSize;

	public static String totalText;

	public static String downloadedText;

	//进度
	public static int progress;

	public static String infoUrl = "";

	public static String infoHtml = "";

	public static boolean showProgress = false;

	public static String apkFileName = "小牛淘金.apk";

}
