/*
 * Goes to a named destination of the viewer's document.
 */
package com.adobe.acrobat;

import com.adobe.acrobat.util.Util;
import com.adobe.pe.notify.Transaction;
import com.adobe.pe.notify.Transactor;

/**
 * Keeps the destination name as raw bytes and turns it into a string only when the transaction
 * builds its changes.
 */
class GotoNamedDestTransactor extends Transactor {

	private final Viewer viewer;
	private final byte[] name;

	GotoNamedDestTransactor(Viewer viewer, byte[] name) {
		this.viewer = viewer;
		this.name = name;
	}

	protected void buildChanges(Transaction t) throws Exception {
		// gotoNamedDest throws when the name is not found, and that fails the transaction.
		viewer.context.getGalleyView().gotoNamedDest(t, Util.stringFromRawBytes(name));
	}
}
