/*
 * Serializable set of app-wide configuration strings, mostly target URLs and image links; every
 * field is a String that stays null until assigned, with no defaults or checks.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class Applications implements Serializable {
	
	public String botton_target_url;	// 底部连接
	public String wechat_develop_id;
	public String wechat_official_accounts_id;
	public String botton_images;		// 底部二维码图片链接
	
	public String quote_attention_imges;	// 行情关注图片
	public String gainer_high;	
	public String message_target_url;
	public String product_target;
	public String cdkey_target_url;
	public String polling_target_url;
	public String calf_title;	
	public String register_target_url;
	public String title_image_url;
	public String customer_service_target_url;
	
}
