/*
 * A command of the user interface: its name, menu, label and key, and what it does.
 */
package com.adobe.acrobat.gui;

import com.adobe.pe.notify.Requester;
import com.adobe.pe.notify.Transaction;
import com.adobe.pe.vtypes.VBoolean;

public abstract class SimpleUIVerb {

	final String name;
	final String menu;
	final int keyCode;
	final boolean ctrl;

	SimpleUIVerb(String name, String menu, int keyCode, boolean ctrl) {
		this.name = name;
		this.menu = menu;
		this.keyCode = keyCode;
		this.ctrl = ctrl;
	}

	abstract void execute(Transaction t, AcroViewContext context) throws Exception;

	/** Whether the context has a document open. */
	public static VBoolean getVDocIsOpenBoolean(final AcroViewContext context) {
		return new VBoolean() {
			protected boolean computeBoolean(Requester r) {
				return context.getPDFObjStore(r) != null;
			}
		};
	}
}
