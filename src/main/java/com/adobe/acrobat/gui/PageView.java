/*
 * The view of a document's pages.
 */
package com.adobe.acrobat.gui;

import com.adobe.pe.notify.Requester;
import com.adobe.pe.notify.Transaction;

import java.awt.Component;

public interface PageView {

	/** The current page, counted from 1; 0 without a document. */
	int getCurrentPage(Requester r) throws Exception;

	int getNumPages(Requester r) throws Exception;

	void setScale(Transaction t, float scale) throws Exception;

	Component getDisplayComponent();
}
