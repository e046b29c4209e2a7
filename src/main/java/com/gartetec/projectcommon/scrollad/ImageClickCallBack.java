package com.gartetec.projectcommon.scrollad;

/**
 * The name the home page uses for {@link ImageClickCallback}.
 */
public interface ImageClickCallBack extends ImageClickCallback {
}
