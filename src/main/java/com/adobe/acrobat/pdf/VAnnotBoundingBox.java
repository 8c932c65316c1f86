/*
 * An annotation's Rect in user space, upright.
 */
package com.adobe.acrobat.pdf;

import com.adobe.acrobat.pdfobjstore.PDFArray;
import com.adobe.acrobat.pdfobjstore.PDFReference;
import com.adobe.acrobat.sidecar.FloatRect;
import com.adobe.pe.notify.Requester;

public class VAnnotBoundingBox {

	private final PDFReference annotRef;

	private VAnnotBoundingBox(PDFReference annotRef) {
		this.annotRef = annotRef;
	}

	public static VAnnotBoundingBox getVAnnotBoundingBox(PDFReference annotRef) {
		// Each call makes a new wrapper; nothing is cached.
		return new VAnnotBoundingBox(annotRef);
	}

	public FloatRect floatRectValue(Requester rqstr) throws Exception {
		// The Rect is read again on each call, and it must be an array of at least four numbers.
		PDFArray r = annotRef.dictValue(rqstr).get("Rect").arrayValue(rqstr);
		// upright orders the corners, so Rect [100 50 20 10] becomes (20, 10, 100, 50).
		return new FloatRect(r.get(0).floatValue(rqstr), r.get(1).floatValue(rqstr),
			r.get(2).floatValue(rqstr), r.get(3).floatValue(rqstr)).upright();
	}
}
