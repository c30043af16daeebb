/*
 * Process-wide static holder for the user token, initially an empty string.
 */
package com.mall.v.max.util;

public class UserConstant {
    public static String userToken = "";// 用户令牌
}
