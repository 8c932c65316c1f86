/*
 * A painting computed from computePainting whenever it is asked for.
 */
package com.adobe.pe.painting;

import com.adobe.pe.notify.Requester;

public abstract class VPainting {

	public abstract Painting computePainting(Requester rqstr) throws Exception;

	public Painting paintingValue(Requester rqstr) throws Exception {
		return computePainting(rqstr);
	}
}
