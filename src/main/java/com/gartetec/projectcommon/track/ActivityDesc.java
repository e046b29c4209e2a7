/*
 * Runtime-retained annotation for classes that attaches a page id, a page name and an optional
 * description, readable by reflection while the app runs.
 */
package com.gartetec.projectcommon.track;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityDesc {
    /**
     * page's desc
     */
    String description() default "";

    /**
     * pageId and pageName have no default, so each annotated class must supply both.
     */
    String pageId();

    /**
     * page's name
     */
    String pageName();
}
