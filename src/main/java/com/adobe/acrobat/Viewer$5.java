/*
 * Goes to a named destination of the viewer's document.
 */
package com.adobe.acrobat;

import com.adobe.acrobat.util.Util;
import com.adobe.pe.notify.Transaction;
import com.adobe.pe.notify.Transactor;

class Viewer$5 extends Transactor {

	private final byte[] name;
	private final Viewer viewer;

	Viewer$5(byte[] name, Viewer viewer) {
		this.name = name;
		this.viewer = viewer;
	}

	protected void buildChanges(Transaction t) throws Exception {
		viewer.context.getGalleyView().gotoNamedDest(t, Util.stringFromRawBytes(name));
	}
}
