/*
 * Request body with a phone number and a code, both Strings, set through setters and then
 * serialized.
 */
package com.veltazo.app.fm.bean.register;

/**
 * 发送短信验证码的请求体
 */
public class MsgCode {
    private String phone;
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
