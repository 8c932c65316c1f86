/*
 * Font set-up for drawing pages: PDFBox maps the document fonts to this machine's fonts.
 */
package com.adobe.acrobat.pdf;

import org.apache.pdfbox.pdmodel.font.FontMappers;

public class PDFFont {

	private static boolean initialized;

	/** Builds the font mapping once, before the first page is drawn. */
	public static synchronized void initPDFFont() {
		if (!initialized) {
			FontMappers.instance();
			initialized = true;
		}
	}
}
