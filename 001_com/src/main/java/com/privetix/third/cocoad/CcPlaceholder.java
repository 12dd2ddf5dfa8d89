/*
 * An empty public class with no fields or methods.
 */
package com.privetix.third.cocoad;

public class CcPlaceholder
{
}
