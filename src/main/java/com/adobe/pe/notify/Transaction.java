/*
 * A unit of change. Values are set within a transaction; when it finishes, or when notifyStrobes
 * is called, every registered strobe runs so that views redraw what changed.
 */
package com.adobe.pe.notify;

import java.util.Vector;

public class Transaction extends Requester {

	private static final Vector strobes = new Vector();

	private TransactionExecutionContext context;

	/** Registers a strobe that runs after each transaction. */
	public static void addStrobe(Runnable strobe) {
		strobes.addElement(strobe);
	}

	public void begin(TransactionExecutionContext context) {
		this.context = context;
	}

	public TransactionExecutionContext getContext() {
		return context;
	}

	public void finish() {
		notifyStrobes();
		releaseRequestees();
	}

	public void notifyStrobes() {
		Object[] all = strobes.toArray();
		for (int i = 0; i < all.length; i++) {
			((Runnable) all[i]).run();
		}
	}
}
