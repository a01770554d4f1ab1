/*
 * Holds a created order's number and a nested Params block with the values a client needs to start
 * a payment. All Params values are strings, and which ones are filled depends on launch_type.
 * Field names copy the JSON keys in snake case so Gson maps them by name. The one exception is
 * packageValue, which is mapped through its annotation.
 */
package com.rallalio.mylibrary.bean.v2;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of order creation: the order number and what the client needs to open the payment,
 * chosen by params.launch_type. Read-only.
 */
public class OrderCreateResponse {

    private String order_no;
    private Params params;

    public String getOrder_no() {
        return order_no;
    }

    public Params getParams() {
        return params;
    }

    /**
     * Gson fills only the keys the server sends, so a field for another launch type stays null.
     */
    public static class Params {
        /**
         * Read by callers to pick which group of the fields below applies. The shown code attaches
         * no fixed list of values to it.
         */
        private String launch_type;
        /**
         * appid through sign carry the same names as the fields of a WeChat SDK app-payment
         * request.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        // "package" is a Java keyword, so the field takes another name.
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        /**
         * Kept as text, exactly as sent, rather than parsed into a number.
         */
        private String timestamp;
        private String sign;
        private String mini_program_id;
        private String mini_program_path;
        /**
         * The fields from here on cover the other launch types: a mini program target, an order
         * string, an Alipay scheme or H5 address, and a plain link.
         */
        private String order_string;
        private String alipay_scheme;
        private String alipay_h5_url;
        private String open_link;

        public String getLaunch_type() {
            return launch_type;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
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

        public String getMini_program_id() {
            return mini_program_id;
        }

        public String getMini_program_path() {
            return mini_program_path;
        }

        public String getOrder_string() {
            return order_string;
        }

        public String getAlipay_scheme() {
            return alipay_scheme;
        }

        public String getAlipay_h5_url() {
            return alipay_h5_url;
        }

        public String getOpen_link() {
            return open_link;
        }
    }
}
