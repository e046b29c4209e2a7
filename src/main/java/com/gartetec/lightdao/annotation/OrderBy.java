/*
 * Runtime-visible type annotation carrying a required ordering clause string; no default is given.
 */
package com.gartetec.lightdao.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface OrderBy {

    String clause();

}
