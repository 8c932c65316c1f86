/*
 * Makes views for Popup annotations; they draw nothing, the note they belong to opens them.
 */
package com.adobe.acrobat.gui;

import com.adobe.acrobat.pdfobjstore.PDFReference;
import com.adobe.pe.notify.Requester;
import com.adobe.pe.painting.Painting;
import com.adobe.pe.painting.VPainting;

class PopupAnnotViewFactory extends AnnotViewFactory {

	public AnnotView createAnnotView(VisiblePage vp, String componentName,
			PDFReference annotRef, Requester rqstr) throws Exception {
		return new AnnotView(vp, componentName, annotRef, rqstr) {
			public VPainting getVPainting() {
				return new VPainting() {
					public Painting computePainting(Requester r) {
						return null;
					}
				};
			}
		};
	}
}
