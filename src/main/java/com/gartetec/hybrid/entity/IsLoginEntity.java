/*
 * Response shape that reports login state as an integer flag.
 */
package com.gartetec.hybrid.entity;

/**
 * isLogin的Entity
 */
public class IsLoginEntity {

    public static class ResParams {
        public int isLogin; // 0:未登录;1:已登录
    }
}
