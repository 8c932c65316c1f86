/*
 * Goes to a page of the viewer's document.
 */
package com.adobe.acrobat;

import com.adobe.pe.notify.Transaction;
import com.adobe.pe.notify.Transactor;

class SetCurrentPageTransactor extends Transactor {

	private final Viewer viewer;
	private final int page;

	SetCurrentPageTransactor(Viewer viewer, int page) {
		this.viewer = viewer;
		this.page = page;
	}

	protected void buildChanges(Transaction t) throws Exception {
		// setCurrentPage clamps to the document's pages, so 0 lands on page 1 and 99 lands on page
		// 10 of a 10-page document.
		viewer.context.getGalleyView().setCurrentPage(t, page);
	}
}
