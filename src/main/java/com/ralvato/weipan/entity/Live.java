package com.ralvato.weipan.entity;

import java.io.Serializable;

/**
 * Serializable live entry made of four Strings, each null until assigned.
 */
public class Live implements Serializable {

	/** 状态 */
	public String flag;
	/** 直播图片的连接地址 */
	public String img_url;
	/** 直播的地址 */
	public String live_url;
	/** 点击图片跳转的地址 */
	public String h5_url;

}
