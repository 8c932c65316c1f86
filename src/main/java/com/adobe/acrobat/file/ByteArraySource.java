/*
 * Where a document's bytes come from.
 */
package com.adobe.acrobat.file;

import com.adobe.acrobat.bytearray.ByteArray;

import java.net.URL;

public abstract class ByteArraySource {

	/** The URL of the source, or null when it has none. */
	public abstract URL getURL();

	/** Reads the whole source. */
	public abstract ByteArray getByteArray() throws Exception;
}
