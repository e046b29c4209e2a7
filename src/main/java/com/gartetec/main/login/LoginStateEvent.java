/*
 * Carries whether a member is logged in; LoginActivity posts one on EventBus when destroyed.
 */
package com.gartetec.main.login;

import java.io.Serializable;

/**
 * 登录状态变化的消息定义，在LoginActivity被关闭时发送
 */
public class LoginStateEvent implements Serializable {
    public boolean loggedIn;

    public LoginStateEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
