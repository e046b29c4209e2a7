package com.gartetec.webservice.linkerhandler;

/**
 *  证件审核状态
 */
public interface CheckStatus {
    /**
     * Values match Linker.checkStatus; 0, the int default, is none of these.
     */
    int PASSED = 1; //已审(验证通过)
    int NOT_PASSED = 2;  //未审(验证不通过)
    int CHECKING = 3;  //审核中
}
