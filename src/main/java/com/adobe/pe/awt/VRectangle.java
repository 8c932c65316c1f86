/*
 * A rectangle computed from computeRectangle whenever it is asked for.
 */
package com.adobe.pe.awt;

import com.adobe.pe.notify.Requester;

import java.awt.Rectangle;

public abstract class VRectangle {

	protected abstract Rectangle computeRectangle(Requester rqstr) throws Exception;

	public Rectangle rectangleValue(Requester rqstr) throws Exception {
		return computeRectangle(rqstr);
	}
}
