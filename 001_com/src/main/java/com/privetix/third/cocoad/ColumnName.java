package com.privetix.third.cocoad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a field for mapping. An empty name means the column uses the field's own name.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ColumnName {
	 String name();
}
