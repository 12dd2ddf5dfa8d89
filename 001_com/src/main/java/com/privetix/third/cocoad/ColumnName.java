package com.privetix.third.cocoad;

/**
 * Marks a field for mapping. An empty name means the column uses the field's own name.
 */
public @interface ColumnName {
	 String name();
}
