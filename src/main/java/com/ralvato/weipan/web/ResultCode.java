/*
 * Fixed status codes with the message shown for each; getEnum turns a reply code back into a
 * constant.
 */
package com.ralvato.weipan.web;

/**
 * 结果码
 */
public enum ResultCode {

    // 请求成功（网络、json格式、code一切正常）
    SUCCESS("200", "成功"),
    // Token有误，登录过期
    TOKEN_ERROR_FIRST_REASON("1078", "登录过期，请重新登录"),
    TOKEN_ERROR_SECOND_REASON("1031", "登录过期，请重新登录"),
    // 暂无数据
    NO_DATA("10001", "暂无数据"),
    // 网络不给力
    NET_ERROR("10002","网络不给力，请稍后重试。"),
    // 系统维护中
    UNKOWN("88888", "系统维护中");

    public String code;
    public String msg;

    ResultCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Matches codes by equality; null or unlisted codes, such as "404", fall back to UNKOWN.
     */
    public static ResultCode getEnum(String codeValue) {
        for (ResultCode rc : ResultCode.values()) {
            if (rc.code.equals(codeValue)) {
                return rc;
            }
        }
        // 默认为系统维护
        return UNKOWN;
    }
}
