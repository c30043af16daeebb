/*
 * Plain public-field holder for a user's profile values, with no validation.
 */
package com.mall.v.max.vo;

public class UserInfoVo {
    public String avatar;
    public String nickname;
    public String phone;
    public int sex;
    public String real_name;
    public String uid;
}
