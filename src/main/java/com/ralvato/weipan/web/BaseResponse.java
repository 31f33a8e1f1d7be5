/*
 * Reply envelope shared by all requests: status code, message and result payload as text.
 */
package com.ralvato.weipan.web;

import com.app.commonlibrary.json.JsonField;

public class BaseResponse {
    @JsonField(name = "code")
    public String code;

    @JsonField(name = "msg")
    public String msg;

    @JsonField(name = "result")
    public String result;

}
