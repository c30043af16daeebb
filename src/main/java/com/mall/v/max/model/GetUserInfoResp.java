/*
 * User-info response whose data is parsed straight into UserInfoVo, the type DataSaver stores.
 */
package com.mall.v.max.model;

import com.mall.v.max.vo.UserInfoVo;

public class GetUserInfoResp extends BaseResp {

    public UserInfoVo data;
}
