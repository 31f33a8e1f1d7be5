package com.ralvato.weipan.entity;

import com.app.commonlibrary.annotation.FieldKey;

public class ApiResponse {
	@FieldKey(key = "api")
	public String apiName;
	@FieldKey(key = "result")
	public String resultName;
}
