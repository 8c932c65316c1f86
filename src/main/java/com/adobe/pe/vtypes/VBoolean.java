/*
 * A boolean value: either set within a transaction, or computed by a subclass's computeBoolean.
 */
package com.adobe.pe.vtypes;

import com.adobe.pe.notify.Requester;
import com.adobe.pe.notify.Transaction;

public class VBoolean {

	private boolean value;

	public VBoolean() {
	}

	public VBoolean(boolean value) {
		this.value = value;
	}

	protected boolean computeBoolean(Requester rqstr) throws Exception {
		return value;
	}

	public boolean booleanValue(Requester rqstr) throws Exception {
		return computeBoolean(rqstr);
	}

	public void setBooleanValue(Transaction t, boolean value) {
		this.value = value;
	}
}
