/*
 * The party that asks V-type values for their current state. It keeps the objects it asked, so
 * that a caller can let go of them all at once when it is done.
 */
package com.adobe.pe.notify;

import java.util.Vector;

public class Requester {

	private final Vector requestees = new Vector();

	/** Records an object this requester asked for a value. */
	public void addRequestee(Object o) {
		requestees.addElement(o);
	}

	/** Lets go of every object asked so far. */
	public void releaseRequestees() {
		requestees.removeAllElements();
	}
}
