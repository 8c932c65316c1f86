/*
 * Stand-in for the browser security class of the same name, which only a browser's JVM has.
 * It names the permissions the viewer asks for.
 */
package com.ms.security;

public class PermissionID {

	public static final PermissionID SYSTEM = new PermissionID("SYSTEM");

	private final String name;

	private PermissionID(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
