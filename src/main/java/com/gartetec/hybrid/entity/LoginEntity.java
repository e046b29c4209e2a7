/*
 * Response shape for a login attempt: a result code from LoginResult plus the client information.
 */
package com.gartetec.hybrid.entity;

import com.gartetec.hybrid.entity.base.ClientInfo;

/**
 * 登录Entity
 */
public class LoginEntity {

    public static class ResParams {
        public int loginResult; // 0:登录成功,1:登录被取消
        public ClientInfo clientInfo; // 客户端信息
    }

    public interface LoginResult {
        int SUCCESS = 0;
        int CANCELED = 1;
    }
}
