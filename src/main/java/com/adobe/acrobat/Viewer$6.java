/*
 * Prints pages of the viewer's document; silently when the properties ask for it.
 */
package com.adobe.acrobat;

import com.adobe.pe.notify.Transaction;
import com.adobe.pe.notify.Transactor;

import java.util.Properties;

class Viewer$6 extends Transactor {

	private final int to;
	private final Properties props;
	private final int from;
	private final Viewer viewer;

	Viewer$6(int to, Properties props, int from, Viewer viewer) {
		this.to = to;
		this.props = props;
		this.from = from;
		this.viewer = viewer;
	}

	protected void buildChanges(Transaction t) throws Exception {
		viewer.setProperties(t, props);
		viewer.context.printPages(t, from, to);
	}
}
