/*
 * The view of one annotation on a visible page, drawn from its appearance stream.
 */
package com.adobe.acrobat.gui;

import com.adobe.acrobat.bytearray.MemByteArray;
import com.adobe.acrobat.page.ContentArray;
import com.adobe.acrobat.pdf.AppearancePainting;
import com.adobe.acrobat.pdf.VAnnotBoundingBox;
import com.adobe.acrobat.pdfobjstore.PDFDict;
import com.adobe.acrobat.pdfobjstore.PDFDirectObj;
import com.adobe.acrobat.pdfobjstore.PDFReference;
import com.adobe.acrobat.pdfobjstore.PDFUnfilteredStreamFactory;
import com.adobe.acrobat.sidecar.AffineTransform;
import com.adobe.acrobat.sidecar.FloatRect;
import com.adobe.pe.awt.VRectangle;
import com.adobe.pe.notify.Requester;
import com.adobe.pe.painting.Painting;
import com.adobe.pe.painting.VPainting;

import java.awt.Rectangle;

import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceEntry;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;

/**
 * Subclasses can change the bounds, the transform and the painting; this base class draws the
 * annotation's appearance stream in its Rect.
 */
public class AnnotView extends Ornament {

	protected final VisiblePage vp;
	protected final String componentName;
	protected final PDFReference annotRef;
	protected VRectangle vBounds;
	protected VPainting vPainting;

	protected AnnotView(VisiblePage vp, String componentName, PDFReference annotRef,
			Requester rqstr) throws Exception {
		super(vp.pv);
		this.vp = vp;
		this.componentName = componentName;
		this.annotRef = annotRef;
	}

	/**
	 * Maps the annotation's user space to galley pixels through the visible page's transform.
	 */
	protected AffineTransform annotTransform(Requester rqstr) throws Exception {
		return vp.vGalleyTransform.affineTransformValue(rqstr);
	}

	private FloatRect annotRect(Requester rqstr) throws Exception {
		// The Rect is read through VAnnotBoundingBox for this reference each time it is asked for.
		return VAnnotBoundingBox.getVAnnotBoundingBox(annotRef).floatRectValue(rqstr);
	}

	protected FloatRect annotBoundsUserSpace(Requester rqstr) throws Exception {
		return annotRect(rqstr);
	}

	/** The annotation's Rect in device space; subclasses that change the user space bounds use it. */
	protected Rectangle annotBoundsDeviceSpace(Requester rqstr) throws Exception {
		// The Rect's corners are transformed and then enclosed in an integer rectangle. This uses
		// annotRect, not annotBoundsUserSpace, so an override of the user-space bounds does not
		// change the result.
		return annotRect(rqstr).transformRect(annotTransform(rqstr)).toEnclosingRect();
	}

	/** Whether the bit is set in the annotation's F flags. */
	protected boolean getFlag(int flagBit, Requester rqstr) throws Exception {
		PDFDict d = annotRef.dictValue(rqstr);
		// F is read as a number and truncated to int before masking, and a missing F means no
		// flags. For example, F = 4 gives true for flagBit 4 and false for flagBit 2.
		return d.hasKey("F") && (((int) d.get("F").floatValue(rqstr)) & flagBit) != 0;
	}

	/** The down appearance while highlighted, else the normal one. */
	protected Painting createPainting(Requester rqstr, boolean hilite) throws Exception {
		return createAppearancePainting(rqstr, hilite ? "D" : "N");
	}

	/** The painting of the named appearance (N or D), the normal one when it is missing. */
	protected Painting createAppearancePainting(Requester rqstr, String name) throws Exception {
		PDAnnotation annot = PDAnnotation.createAnnotation(
			annotRef.dictValue(rqstr).getCOSDictionary());
		// The down stream is used only when D is asked for and the annotation has a down
		// appearance; otherwise the normal one is used. With no AP at all the result is null.
		PDAppearanceStream s = annot.getAppearance() == null ? null
			: "D".equals(name) && annot.getAppearance().getDownAppearance() != null
				? appearanceStream(annot, "D") : appearanceStream(annot, "N");
		// With no stream the painting is null, and paint then draws nothing for this annotation.
		if (s == null) {
			return null;
		}
		// The stream's contents are read fully into memory and served from there.
		byte[] data = s.getContents().readAllBytes();
		ContentArray contents = new ContentArray(
			new PDFDirectObj(null, new PDFDict(s.getCOSObject())),
			new PDFUnfilteredStreamFactory(new MemByteArray(data), 0, data.length, true),
			s.getResources() == null ? null : new PDFDict(s.getResources().getCOSObject()));
		// The matrix's six values are passed in PDF order a, b, c, d, e, f: scaleX, shearY,
		// shearX, scaleY, translateX, translateY.
		java.awt.geom.AffineTransform m = s.getMatrix().createAffineTransform();
		// The BBox is passed as its lower-left and upper-right corners.
		PDRectangle b = s.getBBox();
		return new AppearancePainting(annotTransform(rqstr), annotBoundsUserSpace(rqstr), contents,
			new AffineTransform(m.getScaleX(), m.getShearY(), m.getShearX(), m.getScaleY(),
				m.getTranslateX(), m.getTranslateY()),
			new FloatRect(b.getLowerLeftX(), b.getLowerLeftY(), b.getUpperRightX(), b.getUpperRightY()),
			rqstr);
	}

	/**
	 * A stream entry is used directly. A subdictionary entry is looked up by the annotation's
	 * appearance state (AS), and with no AS the result is null.
	 */
	private static PDAppearanceStream appearanceStream(PDAnnotation annot, String name) {
		PDAppearanceEntry entry = "D".equals(name) ? annot.getAppearance().getDownAppearance()
			: annot.getAppearance().getNormalAppearance();
		if (entry == null) {
			return null;
		}
		if (entry.isStream()) {
			return entry.getAppearanceStream();
		}
		return annot.getAppearanceState() == null ? null
			: entry.getSubDictionary().get(annot.getAppearanceState());
	}

	/**
	 * Created on first use and cached; it always paints with hilite false, which means the normal
	 * appearance.
	 */
	public VPainting getVPainting() {
		if (vPainting == null) {
			vPainting = new VPainting() {
				public Painting computePainting(Requester r) throws Exception {
					return createPainting(r, false);
				}
			};
		}
		return vPainting;
	}
}
