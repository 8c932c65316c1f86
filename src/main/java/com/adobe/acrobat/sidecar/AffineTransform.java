/*
 * A user-to-device transform, built on java.awt.geom.AffineTransform.
 */
package com.adobe.acrobat.sidecar;

import java.awt.geom.NoninvertibleTransformException;

public class AffineTransform extends java.awt.geom.AffineTransform {

	/**
	 * The arguments are in PDF matrix order a b c d h v, which matches AWT's m00 m10 m01 m11 m02
	 * m12.
	 */
	public AffineTransform(double a, double b, double c, double d, double h, double v) {
		super(a, b, c, d, h, v);
	}

	public static AffineTransform getIdentityMatrix() {
		return new AffineTransform(1, 0, 0, 1, 0, 0);
	}

	public AffineTransform getInverse() throws AffineException {
		try {
			// The inverse is copied into this subclass so that callers get this type.
			java.awt.geom.AffineTransform inv = createInverse();
			// The getters run in constructor order: scale x, shear y, shear x, scale y, then the
			// two translations.
			return new AffineTransform(inv.getScaleX(), inv.getShearY(), inv.getShearX(),
				inv.getScaleY(), inv.getTranslateX(), inv.getTranslateY());
		} catch (NoninvertibleTransformException e) {
			// A singular transform, such as one with a zero scale, is reported as an
			// AffineException with the same message.
			throw new AffineException(e.getMessage());
		}
	}
}
