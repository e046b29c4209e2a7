package com.gartetec.train.home;

import com.gartetec.train.oldandnew.TrainOldInfo;

/**
 * 改签跳转火车票首页参数
 */
public class TrainHomeParams extends BaseTrainHomeParams {


    /**
     * 改签所需参数
     */
    public TrainOldInfo oldAndNewParams;


}
