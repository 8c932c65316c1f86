/*
 * A point with float coordinates.
 */
package com.adobe.acrobat.sidecar;

import java.awt.Point;
import java.awt.geom.Point2D;

public class FloatPoint {

	public float x;
	public float y;

	public FloatPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public FloatPoint(Point p) {
		this(p.x, p.y);
	}

	/** The point transformed, translation included. */
	public FloatPoint transform(AffineTransform t) {
		Point2D p = t.transform(new Point2D.Float(x, y), null);
		return new FloatPoint((float) p.getX(), (float) p.getY());
	}
}
