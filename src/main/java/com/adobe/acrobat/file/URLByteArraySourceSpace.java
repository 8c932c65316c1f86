/*
 * Makes ByteArraySources that read a URL: http:, file: and ftp: through the URL's own protocol
 * handler.
 */
package com.adobe.acrobat.file;

import com.adobe.acrobat.bytearray.ByteArray;
import com.adobe.acrobat.bytearray.MemByteArray;

import java.io.InputStream;
import java.net.URL;

public class URLByteArraySourceSpace {

	public static ByteArraySource createURLByteArraySource(final URL url) {
		return new ByteArraySource() {
			public URL getURL() {
				return url;
			}

			public ByteArray getByteArray() throws Exception {
				try (InputStream in = url.openStream()) {
					return new MemByteArray(in.readAllBytes(), this);
				}
			}
		};
	}
}
