/*
 * Shows an error message with an OK button that closes it.
 */
package com.adobe.acrobat.gui;

import com.adobe.pe.awt.BaseDialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

public class ErrorDialog extends BaseDialog {

	public ErrorDialog(Frame parent, Exception e) {
		// Uses the message, or the exception's toString when the message is null.
		this(parent, String.valueOf(e.getMessage() != null ? e.getMessage() : e));
	}

	public ErrorDialog(Frame parent, String message) {
		// The dialog is not modal.
		super(parent, "Error", false);
		add(new Label(message), BorderLayout.CENTER);
		Panel p = new Panel();
		p.add(ok);
		add(p, BorderLayout.SOUTH);
		addWindowListener(this);
		// The dialog is packed and shown by its constructor, so callers only need to construct it.
		pack();
		setVisible(true);
	}
}
