/*
 * A PDF dictionary over a PDFBox COSDictionary.
 */
package com.adobe.acrobat.pdfobjstore;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;

public class PDFDict extends PDFObj {

	public PDFDict(COSDictionary dict) {
		this.cos = dict;
	}

	/**
	 * Keys and values are paired by index, so values must have at least as many entries as keys. A
	 * repeated key keeps its last value.
	 */
	public PDFDict(String[] keys, PDFObj[] values) {
		COSDictionary dict = new COSDictionary();
		for (int i = 0; i < keys.length; i++) {
			// toCOS gives a PDFString a COSString built from its bytes; any other wrapper passes
			// its own COS value.
			dict.setItem(COSName.getPDFName(keys[i]), toCOS(values[i]));
		}
		this.cos = dict;
	}

	public COSDictionary getCOSDictionary() {
		return (COSDictionary) cos;
	}

	public boolean hasKey(String key) {
		// Keys are given without the leading slash, e.g. "Subtype".
		return getCOSDictionary().containsKey(COSName.getPDFName(key));
	}

	/** The value under the key, or null. */
	public PDFReference get(String key) {
		COSBase v = getCOSDictionary().getItem(COSName.getPDFName(key));
		// The value is wrapped unresolved; an indirect object is followed only when the
		// PDFReference is used.
		return v == null ? null : new PDFReference(v);
	}
}
