/*
 * Carries a new title and back-key callback, the same pair NaviEntity holds.
 */
package com.gartetec.hybrid.entity.navi;

public class SetTitleEntity {
    public String title;
    public String backKeyCallback;
}
