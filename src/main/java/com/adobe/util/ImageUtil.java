/*
 * Keeps the root components registered while they hold images.
 */
package com.adobe.util;

import java.awt.Component;
import java.util.Vector;

public class ImageUtil {

	private static final Vector roots = new Vector();

	public static synchronized void registerRootComponent(Component c) {
		if (!roots.contains(c)) {
			roots.addElement(c);
		}
	}

	public static synchronized void unregisterRootComponent(Component c) {
		roots.removeElement(c);
	}
}
