/*
 * A content stream: its dictionary, its data and the resources its operators name.
 */
package com.adobe.acrobat.page;

import com.adobe.acrobat.pdfobjstore.PDFDict;
import com.adobe.acrobat.pdfobjstore.PDFDirectObj;
import com.adobe.acrobat.pdfobjstore.PDFUnfilteredStreamFactory;

public class ContentArray {

	private final PDFDirectObj streamDict;
	private final PDFUnfilteredStreamFactory streamFactory;
	private final PDFDict resources;

	public ContentArray(PDFDirectObj streamDict, PDFUnfilteredStreamFactory streamFactory,
			PDFDict resources) {
		this.streamDict = streamDict;
		this.streamFactory = streamFactory;
		this.resources = resources;
	}

	public byte[] getContents() {
		return streamFactory.getBytes();
	}

	/** The resources, or null. */
	public PDFDict getResources() {
		return resources;
	}
}
