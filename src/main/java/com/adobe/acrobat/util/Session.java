/*
 * The environment the viewer runs in: a browser's JVM or a plain one.
 */
package com.adobe.acrobat.util;

import com.adobe.acrobat.Viewer;

public class Session {

	private static Session theSession;

	private final String vendor = System.getProperty("java.vendor", "");

	public static synchronized Session getTheSession() {
		if (theSession == null) {
			theSession = new Session();
		}
		return theSession;
	}

	public boolean isIE() {
		return vendor.startsWith("Microsoft");
	}

	public boolean isNetscape() {
		return vendor.startsWith("Netscape");
	}

	/** The base URL the resources are read from, ending in a slash. */
	public String getApplicationBaseURLAsString() throws Exception {
		String dir = Util.getBaseResourceDirectory();
		if (dir != null) {
			return new java.io.File(dir).toURI().toURL().toString();
		}
		return Viewer.class.getResource("resources/").toString();
	}
}
