/*
 * Reports a login outcome, compared against LoginResult codes, plus client info after login.
 */
package com.gartetec.hybrid.entity.userinfo;

import com.gartetec.hybrid.entity.base.ClientInfo;

public class LoginEntity {

    public interface LoginResult {
        /** 登录成功 */
        int SUCCESS = 0;
        /** 主动取消登录 */
        int CANCELED = 1;
    }

    /** 登录结果 */
    public int loginResult;

    /** 登录完成后客户端信息 */
    public ClientInfo clientInfo;
}
