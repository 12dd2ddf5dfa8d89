// Stand-in for the shared base library's event statistics com.privetix.base.tools.b.a_2: the app
// counts an event by its id with a(id) and b(id); no statistics service is joined, so nothing is sent.
package com.privetix.base.tools.b;

public class a_2 {

	public static void a(String eventId) {
	}

	public static void b(String eventId) {
	}
}
