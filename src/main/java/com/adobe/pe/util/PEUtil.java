/*
 * Small AWT helpers.
 */
package com.adobe.pe.util;

import java.awt.Component;
import java.awt.Frame;

public class PEUtil {

	/** The Frame that holds the component, or null. */
	public static Frame getFrame(Component c) {
		while (c != null && !(c instanceof Frame)) {
			c = c.getParent();
		}
		return (Frame) c;
	}
}
