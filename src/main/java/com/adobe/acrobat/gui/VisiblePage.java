/*
 * The page the galley shows: its user-to-device transform and the views of its annotations
 * that have a registered factory.
 */
package com.adobe.acrobat.gui;

import com.adobe.acrobat.pdfobjstore.PDFDict;
import com.adobe.acrobat.pdfobjstore.PDFReference;
import com.adobe.acrobat.sidecar.AffineTransform;
import com.adobe.pe.notify.Requester;

import java.util.Vector;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPage;

public class VisiblePage {

	public final PageView pv;
	public final VGalleyTransform vGalleyTransform = new VGalleyTransform();
	final Vector annotViews = new Vector();
	private final PDPage page;

	VisiblePage(GalleyView pv, PDPage page, Requester rqstr) throws Exception {
		this.pv = pv;
		this.page = page;
		COSArray annots = page.getCOSObject().getCOSArray(COSName.ANNOTS);
		for (int i = 0; annots != null && i < annots.size(); i++) {
			PDFReference ref = new PDFReference(annots.get(i));
			PDFDict dict = ref.dictValue(rqstr);
			AnnotViewFactory f = AnnotViewFactory.getFactory(
				dict.hasKey("Subtype") ? dict.get("Subtype").stringValue(rqstr) : null);
			if (f != null) {
				annotViews.addElement(f.createAnnotView(this, "annot" + i, ref, rqstr));
			}
		}
	}

	/** User space of the page to the galley's pixels. */
	public class VGalleyTransform {
		public AffineTransform affineTransformValue(Requester rqstr) {
			return ((GalleyView) pv).galleyTransform(page);
		}
	}
}
