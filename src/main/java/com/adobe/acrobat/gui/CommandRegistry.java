/*
 * The viewer's commands by name, their menus and keys; disallowed commands are left out of the
 * menus and are not run.
 */
package com.adobe.acrobat.gui;

import com.adobe.acrobat.file.URLByteArraySourceSpace;
import com.adobe.pe.awt.PEFrame;
import com.adobe.pe.notify.Transaction;
import com.adobe.pe.notify.TransactionExecutionContext;
import com.adobe.pe.notify.Transactor;
import com.adobe.pe.util.PEUtil;
import com.adobe.util.Log;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Vector;

public class CommandRegistry {

	/**
	 * Kept in order: this order sets the order of menu items, and the first verb that matches a
	 * key wins.
	 */
	private static final Vector verbs = new Vector();
	/**
	 * Disallowed names are replaced as a whole set by setDisallowedCommands.
	 */
	private static final Vector disallowed = new Vector();

	static {
		verbs.addElement(new SimpleUIVerb("Open", "File", KeyEvent.VK_O, true) {
			void execute(Transaction t, AcroViewContext c) throws Exception {
				Frame f = frameOf(c);
				// A file dialog needs a parent frame, so a new Frame stands in when the view is
				// not inside one.
				FileDialog fd = new FileDialog(f != null ? f : new Frame(), "Open", FileDialog.LOAD);
				fd.setVisible(true);
				// Cancelling the dialog leaves getFile null, and the document stays as it was.
				if (fd.getFile() != null) {
					c.setByteArraySource(t, URLByteArraySourceSpace.createURLByteArraySource(
						new File(fd.getDirectory(), fd.getFile()).toURI().toURL()));
				}
			}
		});
		verbs.addElement(new SimpleUIVerb("Print", "File", KeyEvent.VK_P, true) {
			void execute(Transaction t, AcroViewContext c) throws Exception {
				// Prints every page; with no document the page count is 0, and printPages returns
				// before printing because there is no store.
				c.printPages(t, 1, c.getPageView().getNumPages(t));
			}
		});
		verbs.addElement(new SimpleUIVerb("Close", "File", KeyEvent.VK_W, true) {
			void execute(Transaction t, AcroViewContext c) {
				// Closes only when the view sits in a PEFrame; otherwise nothing happens.
				if (frameOf(c) instanceof PEFrame) {
					((PEFrame) frameOf(c)).close(t);
				}
			}
		});
		// A step of 0 means go to the absolute page in to. First page gives max(1, MIN_VALUE) = 1;
		// Last page's MAX_VALUE is cut down to the page count by setCurrentPage.
		verbs.addElement(new PageVerb("First page", KeyEvent.VK_HOME, 0, Integer.MIN_VALUE));
		verbs.addElement(new PageVerb("Previous page", KeyEvent.VK_PAGE_UP, -1, 0));
		verbs.addElement(new PageVerb("Next page", KeyEvent.VK_PAGE_DOWN, 1, 0));
		verbs.addElement(new PageVerb("Last page", KeyEvent.VK_END, 0, Integer.MAX_VALUE));
		// The two factors undo each other: a scale of 1.0 zoomed in becomes 1.25, and zoomed out
		// again becomes 1.0.
		verbs.addElement(new ZoomVerb("Zoom in", KeyEvent.VK_EQUALS, 1.25f));
		verbs.addElement(new ZoomVerb("Zoom out", KeyEvent.VK_MINUS, 0.8f));
		verbs.addElement(new SimpleUIVerb("About", "Help", KeyEvent.VK_F1, false) {
			void execute(Transaction t, AcroViewContext c) {
				new AboutDialog(frameOf(c));
			}
		});
	}

	/** Moves by a step of pages, or to a far end. */
	static class PageVerb extends SimpleUIVerb {
		private final int step, to;

		PageVerb(String name, int key, int step, int to) {
			super(name, "View", key, false);
			this.step = step;
			this.to = to;
		}

		void execute(Transaction t, AcroViewContext c) {
			GalleyView g = c.getGalleyView();
			// Steps are relative to the current page, and setCurrentPage clamps them; for example,
			// Next page on page 10 of 10 asks for 11 and stays on 10.
			g.setCurrentPage(t, step != 0 ? g.getCurrentPage(t) + step : Math.max(1, to));
		}
	}

	/** Multiplies the scale. */
	static class ZoomVerb extends SimpleUIVerb {
		private final float factor;

		ZoomVerb(String name, int key, float factor) {
			super(name, "View", key, true);
			this.factor = factor;
		}

		void execute(Transaction t, AcroViewContext c) {
			// setScale ignores a scale that is not positive.
			c.getGalleyView().setScale(t, c.getGalleyView().getScale() * factor);
		}
	}

	static Frame frameOf(AcroViewContext c) {
		return PEUtil.getFrame(c.getPageView().getDisplayComponent());
	}

	public static void setDisallowedCommands(String[] ids) {
		// Clears the set and then fills it again; a null array leaves no command disallowed.
		disallowed.removeAllElements();
		for (int i = 0; ids != null && i < ids.length; i++) {
			disallowed.addElement(ids[i]);
		}
	}

	static SimpleUIVerb allowedVerb(String name) {
		for (int i = 0; i < verbs.size(); i++) {
			SimpleUIVerb v = (SimpleUIVerb) verbs.elementAt(i);
			// Names must match exactly; a known but disallowed name returns null, just as an
			// unknown one does.
			if (v.name.equals(name)) {
				return disallowed.contains(name) ? null : v;
			}
		}
		return null;
	}

	/** Runs the named command in the execution context; a disallowed or unknown one is not run. */
	public static void executeCommand(TransactionExecutionContext exContext,
			final AcroViewContext context, String name) throws Exception {
		// The allowed check runs on every call, so disallowing a command also stops menu items
		// that were built earlier.
		final SimpleUIVerb v = allowedVerb(name);
		if (v == null) {
			Log.log("Command not run: " + name);
			return;
		}
		// The verb runs inside a new transactor committed through exContext; with an
		// AcroViewContext it runs at once.
		new Transactor() {
			protected void buildChanges(Transaction t) throws Exception {
				v.execute(t, context);
			}
		}.commit(exContext);
	}

	/** The key event that runs the named command, or null. */
	public static KeyEvent makeKeyEvent(Component source, String name) {
		SimpleUIVerb v = allowedVerb(name);
		if (v == null || source == null) {
			return null;
		}
		// Adds Ctrl only for verbs that need it; for example, Next page gives KEY_PRESSED with
		// PAGE_DOWN and no modifiers.
		return new KeyEvent(source, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
			v.ctrl ? KeyEvent.CTRL_DOWN_MASK : 0, v.keyCode, KeyEvent.CHAR_UNDEFINED);
	}

	/** The name of the allowed command bound to the key, or null. */
	static String commandForKey(KeyEvent e) {
		// The Ctrl state must match exactly, so Ctrl+PageDown does not run Next page, while other
		// modifiers such as Shift are not checked.
		boolean ctrl = (e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) != 0;
		for (int i = 0; i < verbs.size(); i++) {
			SimpleUIVerb v = (SimpleUIVerb) verbs.elementAt(i);
			if (v.keyCode == e.getKeyCode() && v.ctrl == ctrl && !disallowed.contains(v.name)) {
				return v.name;
			}
		}
		return null;
	}

	/** The allowed command names of one menu. */
	static Vector commandNames(String menu) {
		Vector names = new Vector();
		for (int i = 0; i < verbs.size(); i++) {
			SimpleUIVerb v = (SimpleUIVerb) verbs.elementAt(i);
			// A null menu collects allowed commands from every menu.
			if ((menu == null || v.menu.equals(menu)) && !disallowed.contains(v.name)) {
				names.addElement(v.name);
			}
		}
		return names;
	}

	static MenuBar buildMenuBar(final AcroViewContext context) {
		MenuBar bar = new MenuBar();
		String[] menus = { "File", "View", "Help" };
		for (int m = 0; m < menus.length; m++) {
			Menu menu = new Menu(menus[m]);
			Vector names = commandNames(menus[m]);
			for (int i = 0; i < names.size(); i++) {
				final String name = (String) names.elementAt(i);
				// Never null here, since commandNames returned only allowed names.
				SimpleUIVerb v = allowedVerb(name);
				// Ctrl verbs get a menu shortcut; the others show their key's text in the label.
				MenuItem item = v.ctrl ? new MenuItem(name, new MenuShortcut(v.keyCode))
					: new MenuItem(name + "  (" + KeyEvent.getKeyText(v.keyCode) + ")");
				item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The command is looked up by name on each click.
						run(context, name);
					}
				});
				menu.add(item);
			}
			bar.add(menu);
		}
		return bar;
	}

	static void run(AcroViewContext context, String name) {
		try {
			// The context serves as both the execution context and the target; any failure is
			// shown in an error dialog.
			executeCommand(context, context, name);
		} catch (Exception ex) {
			new ErrorDialog(frameOf(context), ex);
		}
	}
}
