/*
 * Something drawn in device space within its bounds.
 */
package com.adobe.pe.painting;

import java.awt.Graphics;
import java.awt.Rectangle;

public abstract class Painting {

	public abstract Rectangle getBounds();

	public abstract void draw(Graphics g);
}
