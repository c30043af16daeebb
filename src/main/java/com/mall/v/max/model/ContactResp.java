/*
 * Response whose data carries a single content string.
 */
package com.mall.v.max.model;

public class ContactResp extends BaseResp {

    public DataBean data;

    public static class DataBean {
        public String content;
    }
}
