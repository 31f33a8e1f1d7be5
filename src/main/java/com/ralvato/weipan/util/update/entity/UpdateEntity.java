/*
 * Carries update details from UpdateCallback to Activity_Auto_Update inside an Intent Bundle; its
 * defaults stay in place for any field that is never assigned.
 */
package com.ralvato.weipan.util.update.entity;

import java.io.Serializable;

/**
 * 返回的更新样式及数据
 *
 */
public class UpdateEntity implements Serializable {
	
	public String version_name = "";
	public String info_url = "";
	public String info_html = "";
	public String download_url = "";
	public String update_title = "暂无内容";
	public String update_text = "暂无内容";
	/**
	 * Activity_Auto_Update treats "1" as a forced update and "0" as an optional one.
	 */
	public String update_force = "0";
	public String apk = "http://api.update-server.example/system/update";
}
