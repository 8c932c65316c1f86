/*
 * Stand-in for the browser security class of the same name, which only a browser's JVM has.
 * A plain JVM grants the viewer its permissions, so asserting one is only recorded.
 */
package com.ms.security;

import java.util.Vector;

public class PolicyEngine {

	private static final Vector asserted = new Vector();

	public static void assertPermission(PermissionID id) {
		asserted.addElement(id);
	}
}
