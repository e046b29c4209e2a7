package com.gartetec.main.login;

/** 登录目的 */
public class LoginPurpose {
    /** 登录后返回主界面 */
    public static final int PURPOSE_MAIN_TAB = 0;
    /** 登录后返回结果 */
    public static final int PURPOSE_RESULT = 1;
}
