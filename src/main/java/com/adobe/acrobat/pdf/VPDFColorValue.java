/*
 * A colour given as a PDF array: one component is gray, three are RGB, four are CMYK.
 */
package com.adobe.acrobat.pdf;

import com.adobe.acrobat.pdfobjstore.PDFArray;
import com.adobe.acrobat.pdfobjstore.PDFReference;
import com.adobe.pe.notify.Requester;

import java.awt.Color;

public class VPDFColorValue {

	private final PDFReference colorRef;

	private VPDFColorValue(PDFReference colorRef) {
		this.colorRef = colorRef;
	}

	public static VPDFColorValue getVPDFColorValue(PDFReference colorRef) {
		return new VPDFColorValue(colorRef);
	}

	public ColorValue colorValue(Requester rqstr) throws Exception {
		// The array is read again on each call, and its length picks the colour model in
		// getRGBColor.
		PDFArray a = colorRef.arrayValue(rqstr);
		float[] c = new float[a.size()];
		for (int i = 0; i < c.length; i++) {
			c[i] = a.get(i).floatValue(rqstr);
		}
		return new ColorValue(c);
	}

	/** The components of one colour. */
	public static class ColorValue {
		private final float[] c;

		ColorValue(float[] c) {
			this.c = c;
		}

		/**
		 * Color's float constructor needs every component in 0 to 1; a value outside that range
		 * throws IllegalArgumentException.
		 */
		public Color getRGBColor() {
			switch (c.length) {
				case 1:
					return new Color(c[0], c[0], c[0]);
				case 3:
					return new Color(c[0], c[1], c[2]);
				case 4:
					// Each channel is (1 - ink) times (1 - black). For example, C=0, M=1, Y=1,
					// K=0.5 gives red 0.5, green 0, blue 0.
					return new Color((1 - c[0]) * (1 - c[3]), (1 - c[1]) * (1 - c[3]),
						(1 - c[2]) * (1 - c[3]));
				default:
					// Any other component count, such as 0, 2 or 5, gives yellow.
					return Color.yellow;
			}
		}
	}
}
