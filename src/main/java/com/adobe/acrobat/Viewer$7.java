/*
 * Sets one of the viewer's properties.
 */
package com.adobe.acrobat;

import com.adobe.pe.notify.Transaction;
import com.adobe.pe.notify.Transactor;

import java.util.Hashtable;

class Viewer$7 extends Transactor {

	private final String key;
	private final Viewer viewer;
	private final String val;

	Viewer$7(String key, Viewer viewer, String val) {
		this.key = key;
		this.viewer = viewer;
		this.val = val;
	}

	protected void buildChanges(Transaction t) throws Exception {
		Hashtable props = new Hashtable();
		props.put(key, val);
		viewer.setProperties(t, props);
	}
}
