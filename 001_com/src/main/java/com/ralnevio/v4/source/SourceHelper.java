package com.ralnevio.v4.source;

/**
 * Kept by the star tab beside its list; the tab calls none of its members.
 */
public class SourceHelper {
}
