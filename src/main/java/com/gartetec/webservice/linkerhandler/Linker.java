package com.gartetec.webservice.linkerhandler;

import android.support.annotation.Nullable;

import com.gartetec.ui.freerecyclerview.BaseItem;

import java.io.Serializable;

/**
 * 常用旅客
 */
public class Linker extends BaseItem implements Serializable {

    /**
     * 身份类型 1 - 学生 2 - 军人 3 - 残疾人
     */
    public static final int IDENTITY_TYPE_NONE = 0; // 没有身份
    public static final int IDENTITY_TYPE_STUDENT = 1; // 学生
    public static final int IDENTITY_TYPE_SOLDIER = 2; // 军人
    public static final int IDENTITY_TYPE_DISABILITY = 3; // 残疾人
    /**
     * PASSENGER_TYPE_* values 0 to 3 match PassengerType, where 3 is both FREECHILD and SOLDIER.
     */
    public static final int PASSENGER_TYPE_ADULT = 0; // 成人
    public static final int PASSENGER_TYPE_CHILD = 1; // 儿童
    public static final int PASSENGER_TYPE_STUDENT = 2; // 学生
    public static final int PASSENGER_TYPE_SOLDIER = 3; // 军人
    /**
     * Starts as an empty Certificate, so equals() can read certNumberTrue without a null check
     * unless a caller sets it to null.
     */
    public Certificate identityInfo = new Certificate(); // 证件信息
    public String linkerId; // 编号
    @Nullable
    public String memberId; // 用户id
    public String fullName; // 姓名
    public String gender; // 性别
    public String birthday; // 生日（yyyyMMdd）
    /**
     * 乘客类型 {@link PassengerType#ADULT} || {@link PassengerType#CHILD} ||
     * {@link PassengerType#STUDENT} || {@link PassengerType#FREECHILD}
     */
    public int passengerType;
    /**
     * 身份类型 {@link Linker#IDENTITY_TYPE_NONE} || {@link Linker#IDENTITY_TYPE_STUDENT} ||
     * {@link Linker#IDENTITY_TYPE_SOLDIER} || {@link Linker#IDENTITY_TYPE_DISABILITY}
     */
    public int identityType;
    public String mobile; // 手机
    public String email; // 邮箱
    public String address; // 地址
    /**
     * Treat null the same as "Y" when checking canBuyNow.
     */
    public String canBuyNow; // 学生票 是否可以购买(null、Y可以购买)
    public String isSupport; //是否支持购票(Y 支持 N 不支持)
    /**
     * 证件审核状态 CheckStatus_实体
     * 1、已审(验证通过)
     * 2、未审(验证不通过)
     * 3、审核中
     */
    public int checkStatus;
    /**
     * 证件审核状态名称 CheckStatus_实体
     * 1、已审(验证通过)
     * 2、未审(验证不通过)
     * 3、审核中
     */
    public String checkStatusName;

    /**
     * 判断逻辑 == 选择使用,而非身份属性是否相等
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        // Equality means the same selectable passenger: saved entries match by linkerId, unsaved
        // ones by certificate number plus name.
        boolean result = false;
        if (obj != null) {
            if (this == obj) {
                result = true;
            } else {
                if (obj instanceof Linker) {
                    Linker other = (Linker) obj;
                    //没有保存User，必须以身份证号为准
                    if (linkerId == null && other.linkerId == null) {
                        // Both unsaved: equal only with equal non-null certNumberTrue and equal
                        // non-null fullName. Two unsaved linkers with the default "" number and
                        // the same name are equal.
                        if (other.identityInfo.certNumberTrue == null
                                && identityInfo.certNumberTrue != null) {
                            //对方证件号为空而本方不为空时不相等
                        } else if (other.identityInfo.certNumberTrue != null
                                && other.identityInfo.certNumberTrue.equals(identityInfo.certNumberTrue)
                                && other.fullName != null
                                && other.fullName.equals(fullName)) {
                            result = true;
                        }
                    } else if (other.linkerId != null) {
                        // Only a non-null linkerId on both sides can match; a saved and an unsaved
                        // linker are never equal.
                        if (other.linkerId.equals(linkerId)) {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

}
