/*
 * Prints pages of the viewer's document; silently when the properties ask for it.
 */
package com.adobe.acrobat;

import com.adobe.pe.notify.Transaction;
import com.adobe.pe.notify.Transactor;

import java.util.Properties;

class PrintPagesTransactor extends Transactor {

	private final Viewer viewer;
	private final Properties props;
	private final int from;
	private final int to;

	PrintPagesTransactor(Viewer viewer, Properties props, int from, int to) {
		this.viewer = viewer;
		this.props = props;
		this.from = from;
		this.to = to;
	}

	protected void buildChanges(Transaction t) throws Exception {
		viewer.setProperties(t, props);
		viewer.context.printPages(t, from, to);
	}
}
