/*
 * Supplies AnnotatedDbMapper with the DbColumn rules: a field's column name is its Java field
 * name, and a field is ignored when its DbColumn has included set to false.
 */
package com.privetix.third.cocoad;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class AnnotationFieldMapper extends AnnotatedDbMapper {

    @Override
    protected String getColumnName(Annotation annotation,Field field){
        // The annotation must be a DbColumn, or this cast throws ClassCastException.
        return getColumnName((DbColumn) annotation, field);
    }

    protected String getColumnName(DbColumn column, Field field) {
        return field.getName();
    }

    @Override
    protected boolean isIgnored(Annotation annotation) {
        return !isIncluded((DbColumn)annotation);
    }

    protected boolean isIncluded(DbColumn column) {
        return column.included();
    }

}
