/*
 * The font families this machine offers, gathered once, and the frame that reports on them.
 */
package com.adobe.acrobat.util;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

public class FontCache {

	private static FontCache theFontCache;

	private String[] families;
	private Frame reporterFrame;

	public static synchronized FontCache getTheFontCache() {
		if (theFontCache == null) {
			theFontCache = new FontCache();
		}
		return theFontCache;
	}

	/** Gathers the font families, again when rebuild is set. */
	public synchronized void buildCache(boolean rebuild) {
		if (families == null || rebuild) {
			families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		}
	}

	public void setReporterFrame(Frame f) {
		reporterFrame = f;
	}
}
