/*
 * Goes to a page of the viewer's document.
 */
package com.adobe.acrobat;

import com.adobe.pe.notify.Transaction;
import com.adobe.pe.notify.Transactor;

class Viewer$4 extends Transactor {

	private final int page;
	private final Viewer viewer;

	Viewer$4(int page, Viewer viewer) {
		this.page = page;
		this.viewer = viewer;
	}

	protected void buildChanges(Transaction t) throws Exception {
		viewer.context.getGalleyView().setCurrentPage(t, page);
	}
}
