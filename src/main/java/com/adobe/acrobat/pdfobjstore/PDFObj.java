/*
 * Base of the PDF object wrappers; each holds the PDFBox COS value it stands for.
 */
package com.adobe.acrobat.pdfobjstore;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSString;

public abstract class PDFObj {

	/** The PDFBox value; a PDFString keeps its own bytes instead. */
	COSBase cos;

	static COSBase toCOS(PDFObj o) {
		return o instanceof PDFString ? new COSString(((PDFString) o).bytesValue()) : o.cos;
	}
}
