package com.privetix.third.cocoad;

/**
 * Read by AnnotationFieldMapper.isIgnored through included().
 */
public @interface DbColumn {
    public boolean included();
}
