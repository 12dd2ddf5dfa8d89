package com.cyravio.util;

import java.lang.reflect.Field;

/**
 * Sets a field that a class keeps to itself; a field it lacks is left alone.
 */
public class ReflectUtil {

	public static void setFieldValue(Object object, String name, Object value) {
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				field.set(object, value);
				return;
			} catch (Exception e) {
				// not in this class: look in its parent
			}
		}
	}
}
