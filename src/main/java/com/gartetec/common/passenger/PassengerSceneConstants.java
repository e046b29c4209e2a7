/*
 * Scene codes 1 to 3 for PassengerParams.sceneType, whose default of 0 matches none of them.
 */
package com.gartetec.common.passenger;

/**
 * 乘车人场景
 */
public interface PassengerSceneConstants {

    int SCENE_ONE = 1;
    int SCENE_TWO = 2;
    int SCENE_THREE = 3;

}
