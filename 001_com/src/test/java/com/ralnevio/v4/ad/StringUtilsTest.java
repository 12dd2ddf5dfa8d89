package com.ralnevio.v4.ad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void countsChineseCharactersAsTwo() {
		assertEquals(5, StringUtils.getDisplayLength("ab中c"));
	}

	@Test
	public void truncateKeepsWholeCharactersWithinTheLimit() {
		// 8 Chinese characters fill 16; the ninth would pass it.
		assertEquals("一二三四五六七八", StringUtils.truncate("一二三四五六七八九", 16));
		// "a" plus 7 Chinese characters is 15; the next one would make 17, so it is dropped whole.
		assertEquals("a一二三四五六七", StringUtils.truncate("a一二三四五六七八", 16));
		assertEquals("short", StringUtils.truncate("short", 16));
	}
}
