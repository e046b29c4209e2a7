package com.gartetec.track;

/**
 * 埋点任务
 * 
 */
public interface TrackTask {
    //追踪任务
    void execute();
}
