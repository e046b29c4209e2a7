package com.gartetec.lightdao.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retention is RUNTIME so the mapping can read these attributes by reflection, and they apply only
 * to fields.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /**
     * column name, empty string by default
     *
     * @return name
     */
    String name() default "";

    /**
     * column is unique
     *
     * @return boolean
     */
    boolean unique() default false;

    /**
     * null disallows null value
     *
     * @return boolean
     */
    boolean notNull() default false;

    /**
     * DEFAULT value of the column. Make sure the column type and value are paired
     *
     * @return String
     */
    String defaultValue() default "";

}
