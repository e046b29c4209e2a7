/*
 * Marks a field as referring to another entity type; target is required and must be a DbEntity
 * subclass.
 */
package com.gartetec.lightdao.annotation;

import app.database.DbEntity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Foreign {
    Class<? extends DbEntity> target();
}
