/*
 * Runtime-retained marker; its included flag decides whether AnnotationFieldMapper maps a field.
 */
package com.privetix.third.cocoad;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface DbColumn {
    public boolean included();
}
