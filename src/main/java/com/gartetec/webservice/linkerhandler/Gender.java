package com.gartetec.webservice.linkerhandler;

/**
 * 性别
 */
public interface Gender {
    /**
     * Codes are strings, with MALE "1" and FEMALE "0"; compare with equals().
     */
    String MALE = "1";  // '男'
    String FEMALE = "0";    // '女'
}
