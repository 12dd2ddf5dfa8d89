/*
 * Empty class with no fields or methods.
 */
package com.cyravio.activity;

class Placeholder {
}
