/*
 * A PDF object held directly, not through an indirect reference, with the store it belongs to.
 */
package com.adobe.acrobat.pdfobjstore;

public class PDFDirectObj extends PDFObj {

	private final PDFObjStore store;
	private final PDFObj obj;

	public PDFDirectObj(PDFObjStore store, PDFObj obj) {
		this.store = store;
		this.obj = obj;
		this.cos = toCOS(obj);
	}

	public PDFObj getObj() {
		return obj;
	}
}
