/*
 * A sequence of bytes, and the source it was read from, if any.
 */
package com.adobe.acrobat.bytearray;

import com.adobe.acrobat.file.ByteArraySource;

public abstract class ByteArray {

	public abstract int getLength();

	public abstract byte[] getBytes(int offset, int length);

	/** The source the bytes were read from, or null for bytes held only in memory. */
	public abstract ByteArraySource getByteArraySource();
}
