package com.ralnevio.v4.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorTest {

	@Test
	public void acceptsWellFormedEmails() {
		assertTrue(Validator.isValidEmail("user@site.com"));
		assertTrue(Validator.isValidEmail("first.last+tag@mail.example.cn"));
	}

	@Test
	public void rejectsMalformedEmails() {
		assertFalse(Validator.isValidEmail("user"));
		assertFalse(Validator.isValidEmail("user@site"));
		assertFalse(Validator.isValidEmail("@site.com"));
		assertFalse(Validator.isValidEmail("user@@site.com"));
		assertFalse(Validator.isValidEmail("user name@site.com"));
		assertFalse(Validator.isValidEmail(null));
	}
}
