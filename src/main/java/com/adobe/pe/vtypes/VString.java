/*
 * A string value computed from computeString whenever it is asked for.
 */
package com.adobe.pe.vtypes;

import com.adobe.pe.notify.Requester;

public abstract class VString {

	protected abstract String computeString(Requester rqstr) throws Exception;

	public String stringValue(Requester rqstr) throws Exception {
		return computeString(rqstr);
	}
}
