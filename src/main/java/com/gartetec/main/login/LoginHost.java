package com.gartetec.main.login;

/** 登录页功能承接接口 */

public interface LoginHost {
    /**
     * LoginActivity hands QQ activity results to this listener.
     */
    QQLoginListener getQQLoginListener();

    /** 通过第三方openId登录 */
    void loginByOpenId(String openId, int loginType);

    /** 登录目的，见 {@link LoginPurpose} */
    int loginForWhat();
}
