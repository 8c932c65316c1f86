/*
 * A PDF array over a PDFBox COSArray.
 */
package com.adobe.acrobat.pdfobjstore;

import org.apache.pdfbox.cos.COSArray;

public class PDFArray extends PDFObj {

	public PDFArray(COSArray array) {
		this.cos = array;
	}

	public int size() {
		return ((COSArray) cos).size();
	}

	public PDFReference get(int i) {
		return new PDFReference(((COSArray) cos).get(i));
	}
}
