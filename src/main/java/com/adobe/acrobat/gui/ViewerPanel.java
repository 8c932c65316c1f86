/*
 * The tool bar, the scrolled page view and the status bar of one viewer.
 */
package com.adobe.acrobat.gui;

import com.adobe.pe.notify.Transaction;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class ViewerPanel extends Panel {

	private final AcroViewContext context;
	private final Panel toolbar = new Panel(new FlowLayout(FlowLayout.LEFT));
	private final Panel statusbar = new Panel(new BorderLayout());
	private final Label pageLabel = new Label("", Label.LEFT);
	private final Label statusLabel = new Label("", Label.RIGHT);

	public ViewerPanel(final AcroViewContext context) {
		super(new BorderLayout());
		this.context = context;
		// Each command name becomes one tool bar button labelled with that name.
		Vector names = CommandRegistry.commandNames(null);
		for (int i = 0; i < names.size(); i++) {
			// The name is a final local, so each listener captures its own name and runs only that
			// command.
			final String name = (String) names.elementAt(i);
			Button b = new Button(name);
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					CommandRegistry.run(context, name);
				}
			});
			toolbar.add(b);
		}
		ScrollPane scroller = new ScrollPane();
		scroller.setBackground(getDesktopColor());
		// The galley view scrolls inside the ScrollPane whenever it is larger than the visible
		// area.
		scroller.add(getGalleyView());
		// The same key listener goes on both the scroller and the panel, so keys reach the galley
		// view whichever of the two has focus.
		scroller.addKeyListener(getGalleyView().keys);
		addKeyListener(getGalleyView().keys);
		statusbar.add(pageLabel, BorderLayout.WEST);
		statusbar.add(statusLabel, BorderLayout.CENTER);
		add(toolbar, BorderLayout.NORTH);
		add(scroller, BorderLayout.CENTER);
		add(statusbar, BorderLayout.SOUTH);
		// The labels are refreshed only through this strobe, which calls synchVisibilityState.
		Transaction.addStrobe(new Runnable() {
			public void run() {
				synchVisibilityState();
			}
		});
	}

	public static Color getDesktopColor() {
		return Color.gray;
	}

	public GalleyView getGalleyView() {
		return context.getGalleyView();
	}

	/** Shows the current page, the page count and the status text. */
	public void synchVisibilityState() {
		GalleyView g = getGalleyView();
		// For example, page 3 of a 12-page document shows "3 of 12".
		pageLabel.setText(g.getCurrentPage(null) + " of " + g.getNumPages(null));
		statusLabel.setText(g.getStatus());
		// The label texts change width, so the panel is laid out again.
		validate();
	}

	public void removeToolbar() {
		remove(toolbar);
	}

	public void removeStatusbar() {
		remove(statusbar);
	}
}
