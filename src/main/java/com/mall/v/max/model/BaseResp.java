/*
 * Status-and-message envelope that every response type here extends.
 */
package com.mall.v.max.model;

public class BaseResp {
    public String msg;

    public String status;

    public boolean isSuccess() {
        // Success only for status exactly "200"; null or any other code fails.
        return "200".equals(status);
    }
}
