/*
 * Login response carrying the token and its expiry time, both as strings.
 */
package com.mall.v.max.model;

public class LoginResp extends BaseResp {

    public DataBean data;

    public static class DataBean {
        public String expires_time;
        public String token;
    }
}
