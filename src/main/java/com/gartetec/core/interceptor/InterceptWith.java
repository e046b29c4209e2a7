/*
 * Runtime-visible annotation for classes that lists Interceptor subclasses under either value or
 * interceptors, both empty by default. Subclasses of an annotated class inherit it.
 */
package com.gartetec.core.interceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InterceptWith {

    Class<? extends Interceptor>[] value() default {};

    Class<? extends Interceptor>[] interceptors() default {};
}
