/*
 * A ByteArraySource over bytes already in memory.
 */
package com.adobe.acrobat.file;

import com.adobe.acrobat.bytearray.ByteArray;
import com.adobe.acrobat.bytearray.MemByteArray;

import java.net.URL;

public class MemByteArraySource extends ByteArraySource {

	private final byte[] data;

	public MemByteArraySource(byte[] data) {
		this.data = data;
	}

	/**
	 * Bytes held only in memory have no URL.
	 */
	public URL getURL() {
		return null;
	}

	public ByteArray getByteArray() {
		// Each call wraps the same array in a new MemByteArray, whose getByteArraySource is null
		// rather than this source.
		return new MemByteArray(data);
	}
}
