/*
 * The state one viewer shows: its document and the page view; transactions run here directly.
 */
package com.adobe.acrobat.gui;

import com.adobe.acrobat.file.ByteArraySource;
import com.adobe.acrobat.pdfobjstore.PDFObjStore;
import com.adobe.pe.notify.Requester;
import com.adobe.pe.notify.Transaction;
import com.adobe.pe.notify.TransactionExecutionContext;
import com.adobe.pe.notify.Transactor;

import java.awt.print.PrinterJob;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;

import org.apache.pdfbox.printing.PDFPageable;

public class AcroViewContext implements TransactionExecutionContext {

	static {
		// Runs once, when the class loads and before any GalleyView builds its renderer's
		// annotation filter.
		NotesAnnotViewFactory.register();
	}

	private PDFObjStore store;
	private final GalleyView galleyView;

	public AcroViewContext(Transaction t) {
		galleyView = new GalleyView(this);
	}

	/**
	 * Runs the transactor at once, on the calling thread, with this context as its execution
	 * context.
	 */
	public void execute(Transactor transactor) throws Exception {
		transactor.run(this);
	}

	/**
	 * The same GalleyView serves as both the page view and the galley view.
	 */
	public PageView getPageView() {
		return galleyView;
	}

	public GalleyView getGalleyView() {
		return galleyView;
	}

	/** The open document, or null. */
	public PDFObjStore getPDFObjStore(Requester r) {
		return store;
	}

	public void setByteArraySource(Transaction t, ByteArraySource bas) throws Exception {
		// The new store is opened and the view is told before the old store is closed, so if
		// opening throws, both keep the old document.
		PDFObjStore old = store;
		store = new PDFObjStore(bas);
		galleyView.documentChanged(t);
		if (old != null) {
			old.close();
		}
	}

	/** Prints pages from..to (from 1); the print dialog first unless AcrobatSilentPrint is set. */
	public void printPages(Transaction t, int from, int to) throws Exception {
		// With no document open, nothing is printed and no dialog is shown.
		if (store == null) {
			return;
		}
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPageable(new PDFPageable(store.getDocument()));
		HashPrintRequestAttributeSet attrs = new HashPrintRequestAttributeSet();
		// The range counts pages from 1; for example, the Print command passes 1 to the page
		// count.
		attrs.add(new PageRanges(from, to));
		boolean silent = "true".equalsIgnoreCase(
			ReaderPrefs.getClientProperties().getProperty("AcrobatSilentPrint"));
		// In silent mode the dialog is skipped; otherwise the job prints only if the user
		// confirms, and the dialog may change attrs first.
		if (silent || job.printDialog(attrs)) {
			job.print(attrs);
		}
	}
}
