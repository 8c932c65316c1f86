/*
 * A top-level viewer window: the menu bar of the commands and a ViewerPanel. Shown windows are
 * registered with the Viewer, and closing one unregisters it.
 */
package com.adobe.acrobat.gui;

import com.adobe.acrobat.Viewer;
import com.adobe.acrobat.util.Util;
import com.adobe.pe.awt.PEFrame;
import com.adobe.pe.notify.Transaction;

import java.awt.BorderLayout;

public class ViewerFrame extends PEFrame {

	private boolean registered;

	public ViewerFrame(AcroViewContext context, Transaction t) {
		this(context, new ViewerPanel(context), t);
	}

	public ViewerFrame(AcroViewContext context, ViewerPanel panel, Transaction t) {
		super(Util.getDialogString("Main:ViewerName"));
		setMenuBar(CommandRegistry.buildMenuBar(context));
		add(panel, BorderLayout.CENTER);
		setSize(680, 860);
	}

	public void show() {
		if (!registered) {
			registered = true;
			Viewer.registerViewerWindow(this);
		}
		super.show();
	}

	public void close(Transaction t) {
		dispose();
		if (registered) {
			registered = false;
			Viewer.unregisterViewerWindow(this);
		}
	}
}
