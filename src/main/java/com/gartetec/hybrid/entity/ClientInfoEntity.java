/*
 * Response shape that wraps the server-side user information in one field.
 */
package com.gartetec.hybrid.entity;

import com.gartetec.hybrid.entity.base.ClientInfo;

/**
 * 获取服务端的用户信息
 */
public class ClientInfoEntity {

    public static class ResParams {
        public ClientInfo clientInfo;
    }
}
