/*
 * The data of a stream that needs no decoding: a range of a ByteArray.
 */
package com.adobe.acrobat.pdfobjstore;

import com.adobe.acrobat.bytearray.ByteArray;

public class PDFUnfilteredStreamFactory {

	private final ByteArray data;
	private final int offset;
	private final int length;

	/** @param ownsData whether the stream is the only user of the data */
	public PDFUnfilteredStreamFactory(ByteArray data, int offset, int length, boolean ownsData) {
		this.data = data;
		this.offset = offset;
		this.length = length;
	}

	public byte[] getBytes() {
		return data.getBytes(offset, length);
	}
}
