/*
 * Sets one of the viewer's properties.
 */
package com.adobe.acrobat;

import com.adobe.pe.notify.Transaction;
import com.adobe.pe.notify.Transactor;

import java.util.Hashtable;

class SetPropertyTransactor extends Transactor {

	private final Viewer viewer;
	private final String key;
	private final String val;

	SetPropertyTransactor(Viewer viewer, String key, String val) {
		this.viewer = viewer;
		this.key = key;
		this.val = val;
	}

	protected void buildChanges(Transaction t) throws Exception {
		// The single pair is wrapped in a table so it goes through the same setProperties path as
		// a whole set. Hashtable throws NullPointerException on a null key or value.
		Hashtable props = new Hashtable();
		props.put(key, val);
		viewer.setProperties(t, props);
	}
}
