/*
 * Holder whose two fields JsonField binds to the keys "api" and "result".
 */
package com.ralvato.weipan.entity;

import com.app.commonlibrary.json.JsonField;

public class ApiResponse {
	@JsonField(name = "api")
	public String apiName;
	@JsonField(name = "result")
	public String resultName;
}
