package com.gartetec.webservice.linkerhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.LinkerHandler;

/**
 * 用户中心 添加常用旅客
 */
public class AddLinker extends LinkerHandler {

    /**
     * Compare ResBody.code with this to detect an ID number already saved; same value as
     * UpdateLinker.CODE_ID_REPEAT.
     */
    public static final String CODE_ID_REPEAT = "100";// 重复添加身份证

    @Override
    public
    @NonNull
    String getActionName() {
        return "addlinker";
    }

    /**
     * Extends StudentInfoBean so the student fields are part of the same request body as the
     * passenger fields.
     */
    public static class ReqBody extends StudentInfoBean {
        @Nullable
        public String memberId; // 用户id
        public String fullName; // 姓名
        public String gender; // 性别
        public String birthday; // 生日（yyyyMMdd）
        /**
         * 乘客类型 {@link com.gartetec.webservice.linkerhandler.PassengerType#ADULT} ||
         * {@link com.gartetec.webservice.linkerhandler.PassengerType#CHILD} ||
         * {@link com.gartetec.webservice.linkerhandler.PassengerType#STUDENT} ||
         * {@link com.gartetec.webservice.linkerhandler.PassengerType#FREECHILD}
         */
        public int passengerType;
        /**
         * 身份类型 {@link Linker#IDENTITY_TYPE_NONE} || {@link Linker#IDENTITY_TYPE_STUDENT} ||
         * {@link Linker#IDENTITY_TYPE_SOLDIER} || {@link Linker#IDENTITY_TYPE_DISABILITY}
         */
        public int identityType;
        public Certificate identityInfo; // 证件信息
        public String mobile; // 手机
        public String email; // 邮箱
        public String address; // 地址
    }

    /**
     * code is text such as "101"; compare with equals rather than as a number, since "000" depends
     * on its leading zeros.
     */
    public static class ResBody {
        /**
         * 范围Code(101:个人中心用不存在该代码)
         * 000、进入常用旅客列表(加载数据)
         * 100、已有身份，不能添加
         * 101、保存成功
         * 103、保存失败
         */
        public String code; // 返回码
        public Linker linker; // 常用旅客
    }
}
