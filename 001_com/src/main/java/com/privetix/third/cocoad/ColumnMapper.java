package com.privetix.third.cocoad;

import android.text.TextUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * Mapper keyed on ColumnName. No annotated field is ever ignored.
 */
public class ColumnMapper extends AnnotatedDbMapper {

	protected boolean shouldIgnore(ColumnName columnName) {
		return false;
	}

	/**
	 * An empty name() falls back to the field name, e.g. createTime with name "" maps to column
	 * createTime.
	 */
	protected String resolveColumnName(ColumnName an, Field field) {
		String columnName = an.name();
		String fieldName = field.getName();
		return TextUtils.isEmpty(columnName) ? fieldName : columnName;
	}

	@Override
	protected boolean isIgnored(Annotation annotation) {
		return shouldIgnore((ColumnName) annotation);
	}

	@Override
	protected String getColumnName(Annotation annotation, Field field) {
		return resolveColumnName((ColumnName) annotation, field);
	}

}
