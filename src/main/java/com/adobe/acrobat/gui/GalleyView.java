/*
 * Draws the current page of the document (PDFBox renders it) and the views of its annotations,
 * and routes hover, mouse and key events to them and to the commands.
 */
package com.adobe.acrobat.gui;

import com.adobe.acrobat.RenderingObserver;
import com.adobe.acrobat.sidecar.AffineTransform;
import com.adobe.pe.awt.MouseTransactionClient;
import com.adobe.pe.notify.Requester;
import com.adobe.pe.notify.Transaction;
import com.adobe.pe.notify.Transactor;
import com.adobe.pe.painting.Painting;
import com.adobe.util.Log;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.AnnotationFilter;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.rendering.PDFRenderer;

public class GalleyView extends Canvas implements PageView {

	/**
	 * Pixels around the page; paint's drawing offset and galleyTransform both use it, so pages and
	 * annotations line up.
	 */
	static final int MARGIN = 10;

	private final AcroViewContext context;
	/**
	 * Zero-based; getCurrentPage adds 1.
	 */
	private int pageIndex;
	private float scale = 1.0f;
	private PDFRenderer renderer;
	/**
	 * The cached rendering; null means it is redrawn on the next paint or size query.
	 */
	private BufferedImage image;
	/**
	 * Built together with the image and dropped on every page or document change.
	 */
	private VisiblePage visiblePage;
	private RenderingObserver observer;
	/**
	 * The annotation view that took control on a press; it gets the drags and the release until
	 * then.
	 */
	private MouseTransactionClient mouseClient;
	private String status = "";

	/** Runs the command bound to a key. */
	final KeyListener keys = new KeyAdapter() {
		public void keyPressed(KeyEvent e) {
			// Consumes the event only when a command is bound to the key; failures are logged, not
			// shown.
			String name = CommandRegistry.commandForKey(e);
			if (name != null) {
				e.consume();
				try {
					CommandRegistry.executeCommand(context, context, name);
				} catch (Exception ex) {
					Log.log("Command " + name + " failed: " + ex);
				}
			}
		}
	};

	GalleyView(AcroViewContext context) {
		this.context = context;
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addKeyListener(keys);
		MouseAdapter mouse = new MouseAdapter() {
			public void mouseMoved(MouseEvent e) {
				// Codes passed to mouse: 0 move, 1 press, 2 drag, 3 release.
				transact(e, 0);
			}

			public void mousePressed(MouseEvent e) {
				// Takes focus so the key listener receives keys after a click.
				requestFocus();
				transact(e, 1);
			}

			public void mouseDragged(MouseEvent e) {
				transact(e, 2);
			}

			public void mouseReleased(MouseEvent e) {
				transact(e, 3);
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		Transaction.addStrobe(new Runnable() {
			public void run() {
				repaint();
			}
		});
	}

	/**
	 * Each mouse event runs as its own transaction through the context, and failures are only
	 * logged.
	 */
	private void transact(final MouseEvent e, final int what) {
		try {
			new Transactor() {
				protected void buildChanges(Transaction t) throws Exception {
					mouse(t, e, what);
				}
			}.commit(context);
		} catch (Exception ex) {
			Log.log("Mouse event failed: " + ex);
		}
	}

	private void mouse(Transaction t, MouseEvent e, int what) throws Exception {
		if (what == 0) {
			AnnotView v = annotViewAt(t, e);
			// The status text comes from the view only when mouseHover returns true and the view
			// has a status string; otherwise it is cleared.
			status = v != null && v.mouseHover(t, e.getPoint()) && v.getStatusVString() != null
				? v.getStatusVString().stringValue(t) : "";
			Cursor c = v == null ? null : v.getCursor(t);
			// Falls back to the hand cursor when there is no view or the view gives no cursor.
			setCursor(c != null ? c : Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		} else if (what == 1) {
			AnnotView v = annotViewAt(t, e);
			// The view may take control of the gesture; when none does, later drags and releases
			// are ignored.
			mouseClient = v == null ? null : v.wantsMouseTransactionControl(t, e);
			if (mouseClient != null) {
				mouseClient.mousePressed(t, e.getPoint());
			}
		} else if (mouseClient != null && what == 2) {
			mouseClient.mouseDragged(t, e.getPoint());
		} else if (mouseClient != null) {
			// The client is cleared before mouseReleased, so a release that throws still ends the
			// gesture.
			MouseTransactionClient c = mouseClient;
			mouseClient = null;
			c.mouseReleased(t, e.getPoint());
		}
	}

	private AnnotView annotViewAt(Requester r, MouseEvent e) throws Exception {
		if (visiblePage == null) {
			return null;
		}
		// Searches from the last view, so the one drawn on top wins where views overlap.
		for (int i = visiblePage.annotViews.size() - 1; i >= 0; i--) {
			AnnotView v = (AnnotView) visiblePage.annotViews.elementAt(i);
			// Views with null bounds are skipped.
			Rectangle b = v.getVBounds().rectangleValue(r);
			if (b != null && b.contains(e.getPoint())) {
				return v;
			}
		}
		return null;
	}

	/** The text the status bar shows for the hovered annotation. */
	public String getStatus() {
		return status;
	}

	private PDDocument document() {
		return context.getPDFObjStore(null) == null ? null
			: context.getPDFObjStore(null).getDocument();
	}

	void documentChanged(Transaction t) {
		// A new document starts at its first page.
		pageIndex = 0;
		PDDocument doc = document();
		renderer = new PDFRenderer(doc);
		// PDFBox draws only annotations whose Subtype has no registered factory; the others are
		// drawn by their annot views, so no annotation is drawn twice.
		renderer.setAnnotationsFilter(new AnnotationFilter() {
			public boolean accept(PDAnnotation a) {
				return AnnotViewFactory.getFactory(a.getSubtype()) == null;
			}
		});
		pageChanged(t);
	}

	/** Tells the views of the page that is left that they won't be drawn again. */
	private void pageChanged(Requester r) {
		// Every view of the old page is told it is invisible before the page is dropped.
		for (int i = 0; visiblePage != null && i < visiblePage.annotViews.size(); i++) {
			((AnnotView) visiblePage.annotViews.elementAt(i)).isInvisible(r);
		}
		visiblePage = null;
		changed();
	}

	private void changed() {
		image = null;
		// Invalidating and validating the parent lets the layout pick up the new preferred size.
		invalidate();
		if (getParent() != null) {
			getParent().validate();
		}
	}

	public int getCurrentPage(Requester r) {
		// Returns 0 while there is no document.
		return document() == null ? 0 : pageIndex + 1;
	}

	public int getNumPages(Requester r) {
		return document() == null ? 0 : document().getNumberOfPages();
	}

	/** Goes to the page (from 1), kept within the document's pages. */
	public void setCurrentPage(Transaction t, int page) {
		int n = getNumPages(t);
		// Clamps to 1..n, so page 0 gives index 0 and page 99 in a 10-page document gives index 9;
		// with no document the index is 0.
		int index = Math.max(0, Math.min(page, n) - 1);
		// Moving to the current page does nothing, so its views are kept.
		if (index != pageIndex) {
			pageIndex = index;
			pageChanged(t);
		}
	}

	public float getScale() {
		return scale;
	}

	public void setScale(Transaction t, float scale) {
		// A scale that is not positive, or is unchanged, is ignored.
		if (scale > 0 && scale != this.scale) {
			this.scale = scale;
			changed();
		}
	}

	/** Goes to the page of a destination in the catalog's Dests or the Names tree. */
	public void gotoNamedDest(Transaction t, String name) throws Exception {
		PDDocument doc = document();
		PDDestination dest = doc == null ? null
			: doc.getDocumentCatalog().findNamedDestinationPage(
				new org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination(name));
		// A missing document or name, or a destination that is not a page destination, throws.
		if (!(dest instanceof PDPageDestination)) {
			throw new Exception("Named destination '" + name + "' not found.");
		}
		// retrievePageNumber counts from 0, hence the + 1.
		setCurrentPage(t, ((PDPageDestination) dest).retrievePageNumber() + 1);
	}

	public Component getDisplayComponent() {
		return this;
	}

	/** Calls the observer once the current page is drawn; at once when it already is. */
	public synchronized void setRenderingObserver(RenderingObserver o) {
		observer = o;
		if (o != null) {
			// Draws the page now, on the calling thread, then reports at once; paint reports again
			// after each later draw.
			pageImage();
			o.renderingDone();
		}
	}

	/** User space to the galley's pixels, turned by the page's Rotate as PDFBox draws it. */
	AffineTransform galleyTransform(PDPage page) {
		// Maps PDF user space, where y points up, to pixels, where y points down, offset by the
		// crop box and the margin. For example, at scale 1 with a crop box of 0 0 612 792 and no
		// rotation, user point (0, 792) maps to pixel (10, 10).
		PDRectangle box = page.getCropBox();
		float s = scale;
		switch (page.getRotation()) {
		case 90:
			return new AffineTransform(0, s, s, 0, MARGIN - box.getLowerLeftY() * s,
				MARGIN - box.getLowerLeftX() * s);
		case 180:
			return new AffineTransform(-s, 0, 0, s, MARGIN + box.getUpperRightX() * s,
				MARGIN - box.getLowerLeftY() * s);
		case 270:
			return new AffineTransform(0, -s, -s, 0, MARGIN + box.getUpperRightY() * s,
				MARGIN + box.getUpperRightX() * s);
		default:
			return new AffineTransform(s, 0, 0, -s, MARGIN - box.getLowerLeftX() * s,
				MARGIN + box.getUpperRightY() * s);
		}
	}

	private synchronized BufferedImage pageImage() {
		// Renders only when there is no cached image and a document is open; PDFBox's scale 1 is
		// one pixel per point.
		if (image == null && document() != null) {
			try {
				image = renderer.renderImage(pageIndex, scale);
				if (visiblePage == null) {
					// The annotation views of the page are built once, together with its first
					// image.
					visiblePage = new VisiblePage(this, document().getPage(pageIndex), null);
				}
			} catch (Exception e) {
				// On failure the image stays null, so the next call tries again.
				Log.log("Page " + (pageIndex + 1) + " not drawn: " + e);
			}
		}
		return image;
	}

	public Dimension getPreferredSize() {
		BufferedImage img = pageImage();
		// Without an image the size is 400 x 400; otherwise it adds the margin on each side, so
		// 612 x 792 becomes 632 x 812.
		return img == null ? new Dimension(400, 400)
			: new Dimension(img.getWidth() + 2 * MARGIN, img.getHeight() + 2 * MARGIN);
	}

	public void paint(Graphics g) {
		BufferedImage img = pageImage();
		if (img == null) {
			return;
		}
		g.drawImage(img, MARGIN, MARGIN, null);
		for (int i = 0; visiblePage != null && i < visiblePage.annotViews.size(); i++) {
			try {
				// A view that fails to paint is logged and skipped, and the rest are still drawn.
				Painting p = ((AnnotView) visiblePage.annotViews.elementAt(i)).getVPainting()
					.paintingValue(null);
				if (p != null) {
					p.draw(g);
				}
			} catch (Exception e) {
				Log.log("Annotation not drawn: " + e);
			}
		}
		// The observer is read once into a local, so a concurrent change between the check and the
		// call cannot lead to a null call.
		RenderingObserver o = observer;
		if (o != null) {
			o.renderingDone();
		}
	}
}
