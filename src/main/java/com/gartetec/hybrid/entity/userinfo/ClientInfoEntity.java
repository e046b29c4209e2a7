/*
 * Exposes ClientInfo both directly and inside ResParams, so either shape can carry it.
 */
package com.gartetec.hybrid.entity.userinfo;

import com.gartetec.hybrid.entity.base.ClientInfo;

public class ClientInfoEntity {
    public static class ResParams {
        /** 客户端信息 */
        public ClientInfo clientInfo;
    }
    /** 客户端信息 */
    public ClientInfo clientInfo;
}
