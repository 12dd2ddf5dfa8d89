package com.ralnevio.v4.ad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SignatureEncoderTest {

	@Test
	public void encodesMd5AsLowercaseHexWithLeadingZeros() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", SignatureEncoder.encode("abc".getBytes()));
		// This digest holds the bytes 0x00, 0x04 and 0x09, each of which must keep its leading zero.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", SignatureEncoder.encode(new byte[0]));
	}
}
