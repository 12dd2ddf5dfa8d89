/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.ralnevio.v4.common;

public class Placeholder {
}
