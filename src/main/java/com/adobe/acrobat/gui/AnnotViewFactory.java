/*
 * Makes the views of annotations; factories are registered by annotation Subtype.
 */
package com.adobe.acrobat.gui;

import com.adobe.acrobat.pdfobjstore.PDFReference;
import com.adobe.pe.notify.Requester;

import java.util.Hashtable;

public abstract class AnnotViewFactory {

	private static final Hashtable factories = new Hashtable();

	public abstract AnnotView createAnnotView(VisiblePage vp, String componentName,
		PDFReference annotRef, Requester rqstr) throws Exception;

	public static void registerFactory(String subtype, AnnotViewFactory factory) {
		factories.put(subtype, factory);
	}

	/** The factory for the Subtype, or null. */
	public static AnnotViewFactory getFactory(String subtype) {
		return subtype == null ? null : (AnnotViewFactory) factories.get(subtype);
	}
}
