package com.privetix.third.cocoad;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;

import org.json.JSONObject;

/**
 * Copies annotated entity fields to and from ContentValues, JSON and Cursor rows by reflection.
 * Fields without the annotation returned by getEntityClass are never touched.
 */
public abstract class AnnotatedDbMapper {

	protected final long readLong(Cursor cursor, String columnName) {
		// getColumnIndex gives -1 for an unknown column, and the get call then fails. readField
		// catches that failure and logs it.
		int colId = cursor.getColumnIndex(columnName);
		return cursor.getLong(colId);
	}

	protected final int readInt(Cursor cursor, String columnName) {
		int colId = cursor.getColumnIndex(columnName);
		return cursor.getInt(colId);
	}

	protected final String readString(Cursor cursor, String columnName) {
		int colId = cursor.getColumnIndex(columnName);
		return cursor.getString(colId);
	}

	protected final short readShort(Cursor cursor, String columnName) {
		int colId = cursor.getColumnIndex(columnName);
		return cursor.getShort(colId);
	}

	/**
	 * The annotation class is taken from the first type argument of this subclass's generic
	 * superclass, so the cast needs that superclass to be parameterized.
	 */
	private Class getEntityClass() {
		ParameterizedType superType = (ParameterizedType) this.getClass()
				.getGenericSuperclass();
		return (Class) superType.getActualTypeArguments()[0];
	}

	/**
	 * Each field is written to the JSON object and the ContentValues in one pass. A null entity
	 * yields both of them empty.
	 */
	private RecordBundle buildValues(Object entity) {
		JSONObject json = new JSONObject();
		ContentValues cv = new ContentValues();
		RecordBundle rb = new RecordBundle(this, json, cv);
		if (null == entity) 
			return rb;
		
		// Only fields declared on the entity's own class are seen, not inherited ones.
		Field[] fields = entity.getClass().getDeclaredFields();
		for (Field f : fields) {
			writeField(entity, f, rb, getEntityClass());
		}
		return rb;
	}

	/**
	 * Each call reflects over the whole entity again. toContentValues and toJson share no results.
	 */
	public ContentValues toContentValues(Object entity) {
		RecordBundle rb = buildValues(entity);
		return rb.values;
	}

	public JSONObject toJson(Object entity) {
		RecordBundle rb = buildValues(entity);
		return rb.json;
	}

	protected abstract boolean isIgnored(Annotation annotation);

	protected abstract String getColumnName(Annotation annotation, Field field);

	/**
	 * Fields without the annotation are left unchanged, and so are types other than int, String,
	 * long and short. A failure is logged for that field only.
	 */
	protected void readField(Cursor cursor, Object bean, Field field,
			Class cls) {
		field.setAccessible(true);
		Class type = field.getType();
		Annotation an = field.getAnnotation(cls);
		if (null != an) {
			try {
				String columnName = getColumnName(an, field);
				if (type == int.class || type == Integer.class) {
					field.set(bean, readInt(cursor, columnName));
				} else if (type == String.class) {
					field.set(bean, readString(cursor, columnName));
				} else if (type == long.class || type == Long.class) {
					field.set(bean, readLong(cursor, columnName));
				} else if (type == short.class || type == Short.class) {
					field.set(bean, readShort(cursor, columnName));
				}

			} catch (Exception e) {
				Log.e("AnnotationParse", e.getMessage(), e);
			}
		}
	}

	private void writeField(Object bean, Field field, RecordBundle rb, Class cls) {
		field.setAccessible(true);
		Class type = field.getType();
		Annotation a = field.getAnnotation(cls);
		if ((null != a) && !isIgnored(a)) {
			// A failure here drops only this field, without any log. The remaining fields are
			// still written.
			try {
				String columnName = getColumnName(a, field);
				// A null String is passed on as it is. Null boxed numbers below are skipped
				// entirely.
				if (type == String.class) {
					rb.put(columnName, (String) field.get(bean));
				} else if (type == int.class) {
					rb.put(columnName, field.getInt(bean));
				} else if (type == Integer.class) {
					Integer temp;
					if (null != (temp = (Integer) field.get(bean))) {
						rb.put(columnName, temp.intValue());
					}
				} else if (type == long.class) {
					rb.put(columnName, field.getLong(bean));
				} else if (type == Long.class) {
					Long temp;
					if (null != (temp = (Long) field.get(bean))) {
						rb.put(columnName, temp.longValue());
					}
				} else if (type == double.class) {
					rb.put(columnName, field.getDouble(bean));
				} else if (type == Double.class) {
					Double temp;
					if (null != (temp = (Double) field.get(bean))) {
						rb.put(columnName, temp.doubleValue());
					}
				} else if (type == short.class) {
					rb.put(columnName, field.getShort(bean));
				} else if (type == Short.class) {
					Short temp;
					if (null != (temp = (Short) field.get(bean))) {
						rb.put(columnName, temp.shortValue());
					}
				}

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reads from the cursor's current row, so the caller must have moved it to a row first.
	 */
	public void fromCursor(Cursor cursor, Object bean) {
		Class cls = bean.getClass();
		Field[] fields = cls.getDeclaredFields();
		for (Field field : fields) {
			readField(cursor, bean, field, getEntityClass());
		}

	}

}
