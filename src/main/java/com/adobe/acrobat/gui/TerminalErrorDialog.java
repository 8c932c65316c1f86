/*
 * Shows an error the program cannot go on from; OK ends the program when exit is set.
 */
package com.adobe.acrobat.gui;

public class TerminalErrorDialog extends ErrorDialog {

	private final boolean exit;

	public TerminalErrorDialog(Exception e, boolean exit) {
		super(null, e);
		this.exit = exit;
	}

	protected void ok() {
		super.ok();
		if (exit) {
			System.exit(1);
		}
	}

	protected void cancel() {
		ok();
	}
}
