/*
 * A bookmark of the document outline, with its title and children; the root has no title.
 */
package com.adobe.acrobat;

import com.adobe.acrobat.pdfobjstore.PDFObjStore;

import java.util.Vector;

import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

/**
 * The whole outline tree is built eagerly when the root is constructed.
 */
public class PDFBookmark {

	private final String title;
	private final Vector children = new Vector();

	public PDFBookmark(PDFObjStore store) {
		// A null store gives a root with no title and no children; so does a document whose
		// catalog has no outline.
		this(null, store == null ? null : store.getDocument().getDocumentCatalog().getDocumentOutline());
	}

	private PDFBookmark(String title, PDOutlineNode node) {
		this.title = title;
		if (node != null) {
			// Each child's constructor recurses into its own items, so every level of the outline
			// is read here.
			for (PDOutlineItem item : node.children()) {
				children.addElement(new PDFBookmark(item.getTitle(), item));
			}
		}
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The live Vector is returned, so whatever a caller changes in it changes this bookmark.
	 */
	public Vector getChildren() {
		return children;
	}
}
