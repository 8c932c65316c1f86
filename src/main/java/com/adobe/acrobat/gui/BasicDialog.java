/*
 * A dialog with an OK and Cancel button panel.
 */
package com.adobe.acrobat.gui;

import com.adobe.pe.awt.BaseDialog;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;

/**
 * Adds a Cancel button next to BaseDialog's OK button in a right-aligned panel.
 */
public class BasicDialog extends BaseDialog {

	protected Button cancel = new Button("Cancel");
	protected Panel okCancelPanel = new Panel(new FlowLayout(FlowLayout.RIGHT));

	public BasicDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		// ok is inherited from BaseDialog.
		okCancelPanel.add(ok);
		okCancelPanel.add(cancel);
		// Cancel is routed to this dialog's actionPerformed; OK gets key handling and the window
		// gets the dialog's window listener.
		cancel.addActionListener(this);
		ok.addKeyListener(this);
		addWindowListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		// Cancel calls cancel(), and every other source goes to BaseDialog's own handling.
		if (e.getSource() == cancel) {
			cancel();
		} else {
			super.actionPerformed(e);
		}
	}
}
