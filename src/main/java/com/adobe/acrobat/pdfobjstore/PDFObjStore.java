/*
 * The objects of one PDF document: its bytes, read from a ByteArraySource, parsed by PDFBox.
 */
package com.adobe.acrobat.pdfobjstore;

import com.adobe.acrobat.bytearray.ByteArray;
import com.adobe.acrobat.file.ByteArraySource;
import com.adobe.pe.notify.Requester;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

public class PDFObjStore {

	private final ByteArray bytes;
	private final PDDocument document;

	public PDFObjStore(ByteArraySource source) throws Exception {
		bytes = source.getByteArray();
		document = Loader.loadPDF(bytes.getBytes(0, bytes.getLength()));
	}

	public PDDocument getDocument() {
		return document;
	}

	public VByteArray getVByteArray() {
		return new VByteArray();
	}

	public void close() throws Exception {
		document.close();
	}

	/** The document's bytes. */
	public class VByteArray {
		public ByteArray byteArrayValue(Requester rqstr) {
			return bytes;
		}
	}
}
