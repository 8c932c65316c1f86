/*
 * A rectangle given by its two corners in float coordinates.
 */
package com.adobe.acrobat.sidecar;

import java.awt.Rectangle;
import java.awt.geom.Point2D;

public class FloatRect {

	private final float x1, y1, x2, y2;

	public FloatRect(float x1, float y1, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	public FloatRect(Rectangle r) {
		this(r.x, r.y, r.x + r.width, r.y + r.height);
	}

	public float getxMin() {
		return Math.min(x1, x2);
	}

	public float getxMax() {
		return Math.max(x1, x2);
	}

	public float getyMin() {
		return Math.min(y1, y2);
	}

	public float getyMax() {
		return Math.max(y1, y2);
	}

	/** The same rectangle with its lower left corner first. */
	public FloatRect upright() {
		return new FloatRect(getxMin(), getyMin(), getxMax(), getyMax());
	}

	/** The upright bounds of the four corners after the transform. */
	public FloatRect transformRect(AffineTransform t) {
		float[] pts = { x1, y1, x2, y1, x2, y2, x1, y2 };
		t.transform(pts, 0, pts, 0, 4);
		float xMin = pts[0], xMax = pts[0], yMin = pts[1], yMax = pts[1];
		for (int i = 2; i < 8; i += 2) {
			xMin = Math.min(xMin, pts[i]);
			xMax = Math.max(xMax, pts[i]);
			yMin = Math.min(yMin, pts[i + 1]);
			yMax = Math.max(yMax, pts[i + 1]);
		}
		return new FloatRect(xMin, yMin, xMax, yMax);
	}

	/** The smallest whole-number rectangle that holds this one. */
	public Rectangle toEnclosingRect() {
		int x = (int) Math.floor(getxMin());
		int y = (int) Math.floor(getyMin());
		return new Rectangle(x, y, (int) Math.ceil(getxMax()) - x, (int) Math.ceil(getyMax()) - y);
	}

	public Rectangle toRect() {
		return new Rectangle((int) getxMin(), (int) getyMin(),
			(int) (getxMax() - getxMin()), (int) (getyMax() - getyMin()));
	}
}
