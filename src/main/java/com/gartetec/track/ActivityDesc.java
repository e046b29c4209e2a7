/*
 * Runtime annotation read by Tracker.trackActivity; an annotated activity is tracked with a page
 * id built from idPrefix plus idSuffix or the class name.
 */
package com.gartetec.track;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Activity 描述注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityDesc {
    /**
     * 页面的唯一标识
     */
    String pageId();

    /**
     * 页面标签，页面上的标签
     */
    String pageLabel();

    /**
     * When non-empty, this replaces the activity class name after idPrefix in the tracked page id.
     */
    String idSuffix() default "";

    /**
     * 页面ID的前缀
     */
    String idPrefix() default "";

}
