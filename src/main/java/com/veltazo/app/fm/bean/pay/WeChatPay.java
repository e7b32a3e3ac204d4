/*
 * WeChat Pay order response: a code plus the parameters read through getters.
 */
package com.veltazo.app.fm.bean.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单结果：msg 为调起微信支付所需的参数
 */
public class WeChatPay {

    private int code;
    private MsgBean msg;

    public int getCode() {
        return code;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the field is named packageX and SerializedName maps it to
         * the JSON key package for Gson.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * timestamp is a String, not a number.
         */
        private String timestamp;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
