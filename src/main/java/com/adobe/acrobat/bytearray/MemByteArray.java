/*
 * A ByteArray held in memory.
 */
package com.adobe.acrobat.bytearray;

import com.adobe.acrobat.file.ByteArraySource;

/**
 * The caller's array is held as given, not copied, so later changes to it show through.
 */
public class MemByteArray extends ByteArray {

	private final byte[] data;
	private final ByteArraySource source;

	public MemByteArray(byte[] data) {
		// Bytes made with this constructor have no source.
		this(data, null);
	}

	public MemByteArray(byte[] data, ByteArraySource source) {
		this.data = data;
		this.source = source;
	}

	public int getLength() {
		return data.length;
	}

	/**
	 * Returns a fresh copy of data[offset .. offset+length-1]; for example, offset 2 and length 3
	 * copy bytes 2, 3 and 4. A range past the end makes arraycopy throw.
	 */
	public byte[] getBytes(int offset, int length) {
		byte[] b = new byte[length];
		System.arraycopy(data, offset, b, 0, length);
		return b;
	}

	public ByteArraySource getByteArraySource() {
		return source;
	}
}
