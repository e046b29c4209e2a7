/*
 * Holds the member profile that the response bodies of several member actions extend. It and its
 * nested address type implement Serializable, so both can go through Java serialization.
 */
package com.gartetec.webservice.memberhandler;

import java.io.Serializable;

/**
 * 会员信息
 */
public class MemberInfo implements Serializable {

    /**
     * Each region comes as an id paired with its name, from province down to county.
     */
    public static class AddressDetail implements Serializable {
        public String provinceId;
        public String province;
        public String cityId;
        public String city;
        public String countyId;
        public String county;// 县（区）
    }

    public String memberId;// 会员编号
    public String aliasName;// 呢称
    public String fullName;// 真实姓名
    public String mobileNo;// 常用手机号码
    public String gender;// 性别(1.男 2.女)
    public String birthday;// 出生日期(yyyy-MM-dd)
    public String email;// 电子邮箱
    public AddressDetail addressDetail;// 自己的地址信息类
    public String headImage;// 头像
    public String signature;// 个性签名
    public String level;// 等级
    public String levelName;// 等级名称
    public String memberTypeId;// 会员类型
    public String loginName;
    public String authorizeCode;// 用户授权码
}
