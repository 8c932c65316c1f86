/*
 * A Frame that closes itself, within a transaction, when its window is closed.
 */
package com.adobe.pe.awt;

import com.adobe.pe.notify.Transaction;
import com.adobe.pe.notify.Transactor;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class PEFrame extends Frame {

	public PEFrame(String title) {
		super(title);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					new Transactor() {
						protected void buildChanges(Transaction t) {
							close(t);
						}
					}.commit();
				} catch (Exception ex) {
					dispose();
				}
			}
		});
	}

	public void close(Transaction t) {
		dispose();
	}
}
