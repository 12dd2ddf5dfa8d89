package com.ralnevio.v4.ad;

import java.util.regex.Pattern;

/**
 * Checks of what the user types into the login and register forms.
 */
public class Validator {

	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * 邮箱格式是否正确，如 name@site.com
	 */
	public static boolean isValidEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
