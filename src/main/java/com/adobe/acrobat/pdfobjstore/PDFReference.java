/*
 * A PDF value as found in a dictionary or array; indirect objects are followed on each use.
 */
package com.adobe.acrobat.pdfobjstore;

import com.adobe.pe.notify.Requester;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.cos.COSObject;
import org.apache.pdfbox.cos.COSString;

public class PDFReference extends PDFObj {

	public PDFReference(COSBase cos) {
		this.cos = cos;
	}

	/** The direct value. */
	public COSBase getCOS() {
		return cos instanceof COSObject ? ((COSObject) cos).getObject() : cos;
	}

	public PDFDict dictValue(Requester rqstr) throws Exception {
		return new PDFDict((COSDictionary) getCOS());
	}

	public PDFArray arrayValue(Requester rqstr) throws Exception {
		return new PDFArray((COSArray) getCOS());
	}

	public float floatValue(Requester rqstr) throws Exception {
		return ((COSNumber) getCOS()).floatValue();
	}

	/** A string's text as PDFString decodes it, or a name's text. */
	public String stringValue(Requester rqstr) throws Exception {
		COSBase v = getCOS();
		if (v instanceof COSName) {
			return ((COSName) v).getName();
		}
		return new PDFString(((COSString) v).getBytes()).stringValue();
	}

	public PDFReference pdfReferenceValue(Requester rqstr) {
		return this;
	}
}
