/*
 * Sets the document source of a viewer context.
 */
package com.adobe.acrobat;

import com.adobe.acrobat.file.ByteArraySource;
import com.adobe.acrobat.gui.AcroViewContext;
import com.adobe.pe.notify.Transaction;
import com.adobe.pe.notify.Transactor;

/**
 * Unlike the other transactors here, this one targets a view context directly rather than a
 * Viewer.
 */
class SetByteArraySourceTransactor extends Transactor {

	private final AcroViewContext context;
	private final ByteArraySource bas;

	SetByteArraySourceTransactor(AcroViewContext context, ByteArraySource bas) {
		this.context = context;
		this.bas = bas;
	}

	protected void buildChanges(Transaction t) throws Exception {
		// Opens the new source, resets the page view to the first page, and only then closes the
		// previous document.
		context.setByteArraySource(t, bas);
	}
}
