/*
 * Carries the 1/0 login flag both on the class and inside ResParams.
 */
package com.gartetec.hybrid.entity.userinfo;

public class IsLoginEntity {

    public static class ResParams {
        /** 是否登录。1：登录；0：未登录 */
        public int isLogin;
    }

    /** 是否登录。1：登录；0：未登录 */
    public int isLogin;
}
