/*
 * The modal license agreement: Accept records it in the preferences, Decline leaves it
 * unaccepted. Either answer closes the dialog and its owner frame.
 */
package com.adobe.acrobat.gui;

import com.adobe.acrobat.util.Util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;

/**
 * Modal dialog: in AWT, showing it blocks the caller until actionPerformed disposes it, so the
 * answer is already stored when the caller goes on.
 */
public class LicAgreement extends Dialog implements ActionListener {

	private final Frame owner;
	private final Button accept = new Button("Accept");
	private final Button decline = new Button("Decline");

	public LicAgreement(Frame owner) {
		super(owner, "License Agreement", true);
		this.owner = owner;
		// If the license text cannot be read, the dialog still opens, with an empty text area.
		TextArea text = new TextArea(licenceText(), 20, 70, TextArea.SCROLLBARS_VERTICAL_ONLY);
		text.setEditable(false);
		add(text, BorderLayout.CENTER);
		Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(accept);
		buttons.add(decline);
		add(buttons, BorderLayout.SOUTH);
		accept.addActionListener(this);
		decline.addActionListener(this);
		pack();
	}

	private static String licenceText() {
		// Try-with-resources closes the stream, and any exception while opening or reading, a null
		// stream included, falls through to the empty text below.
		try (InputStream in = Util.getResourceAsStream("license.txt")) {
			return new String(in.readAllBytes(), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == accept) {
			// The flag must be set before writePrefs, because writePrefs saves the value it reads
			// from this flag.
			ReaderPrefs.setUserAcceptedLicAgreement(true);
			ReaderPrefs.writePrefs();
		}
		// Decline only reaches this line, so the flag keeps whatever initialize loaded. Both
		// answers dispose the dialog first and then the owner frame.
		dispose();
		owner.dispose();
	}
}
