package com.gartetec.webservice.linkerhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.LinkerHandler;

/**
 * 用户中心 修改常用旅客信息
 */
public class UpdateLinker extends LinkerHandler {

    /**
     * "100" means the ID number is already held; same value as AddLinker.CODE_ID_REPEAT.
     */
    public static final String CODE_ID_REPEAT = "100";  //重复添加身份证

    @Override
    public
    @NonNull
    String getActionName() {
        return "updatelinker";
    }

    /**
     * Same fields as AddLinker.ReqBody plus linkerId, which selects the record to change.
     */
    public static class ReqBody extends StudentInfoBean {
        @Nullable
        public String memberId; // 用户id
        public String linkerId; // 乘客Id
        public Certificate identityInfo; // 证件信息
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
        public String mobile; // 手机
        public String email; // 邮箱
        public String address; // 地址
    }

    /**
     * code is text such as "101"; compare with equals so "000" keeps its leading zeros.
     * description holds the message for that code, and linker the updated record.
     */
    public static class ResBody {
        /** 范围Code(101:个人中心用不存在该代码)
         * 000、进入常用旅客列表(加载数据)
         * 100、已有身份，不能添加
         * 101、保存成功
         * 103、保存失败
         */
        public String code;// 返回码
        public String description;// 返回码描述
        public Linker linker;// 修改后的乘机人对象元素
    }
}
