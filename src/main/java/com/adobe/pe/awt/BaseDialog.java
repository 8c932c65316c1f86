/*
 * A Dialog with an OK button that listens to its own actions, keys, mouse and window events.
 * OK or Enter calls ok(), Escape or the close box calls cancel(); both hide and dispose it.
 */
package com.adobe.pe.awt;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class BaseDialog extends Dialog
		implements ActionListener, KeyListener, MouseListener, WindowListener {

	protected Button ok = new Button("OK");

	public BaseDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		ok.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == ok) {
			ok();
		}
	}

	protected void ok() {
		setVisible(false);
		dispose();
	}

	protected void cancel() {
		setVisible(false);
		dispose();
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			ok();
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			cancel();
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/** OK takes the focus, so that Enter and Escape reach the dialog. */
	public void windowActivated(WindowEvent e) {
		ok.requestFocus();
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
		cancel();
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}
}
