package com.adobe.acrobat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.acrobat.gui.GalleyView;
import com.adobe.acrobat.gui.LicAgreement;
import com.adobe.acrobat.gui.ViewerFrame;
import com.adobe.acrobat.util.QuickSort;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs as a user runs them; the licence is accepted through the dialog's own button. */
public class ViewerTest {

	static File pdf;

	@BeforeClass
	public static void acceptLicence() throws Exception {
		File home = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", home.getPath());
		pdf = new File(home, "three.pdf");
		try (PDDocument d = new PDDocument()) {
			for (int i = 0; i < 3; i++) {
				d.addPage(new PDPage());
			}
			d.save(pdf);
		}
		Thread main = new Thread(() -> Viewer.main(new String[] { pdf.getPath() }));
		main.start();
		Window lic = waitFor(LicAgreement.class);
		Button accept = find(lic, "Accept");
		EventQueue.invokeLater(() -> accept.dispatchEvent(
			new ActionEvent(accept, ActionEvent.ACTION_PERFORMED, "Accept")));
		main.join(30000);
		assertTrue(new File(home, "acrobat.properties").exists());
	}

	static Window waitFor(Class type) throws Exception {
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return w;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError(type + " not shown");
	}

	static Button find(Container c, String label) {
		for (Component k : c.getComponents()) {
			if (k instanceof Button && label.equals(((Button) k).getLabel())) {
				return (Button) k;
			}
			if (k instanceof Container && find((Container) k, label) != null) {
				return find((Container) k, label);
			}
		}
		return null;
	}

	static GalleyView galley(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof GalleyView) {
				return (GalleyView) k;
			}
			if (k instanceof Container && galley((Container) k) != null) {
				return galley((Container) k);
			}
		}
		return null;
	}

	@Test
	public void desktopProgramShowsTheFileAndMovesBetweenPages() throws Exception {
		Window frame = waitFor(ViewerFrame.class);
		GalleyView g = galley(frame);
		assertEquals(3, g.getNumPages(null));
		assertEquals(1, g.getCurrentPage(null));
		Button next = find(frame, "Next page");
		EventQueue.invokeAndWait(() -> next.dispatchEvent(
			new ActionEvent(next, ActionEvent.ACTION_PERFORMED, "Next page")));
		assertEquals(2, g.getCurrentPage(null));
	}

	@Test
	public void quickSortSortsAndAcceptsAnEmptyRange() {
		String[] a = { "os.name=x", "java.version=17", "user.dir=/", "ftpProxySet=false" };
		QuickSort.sort(a, 0, a.length - 1);
		assertEquals("[ftpProxySet=false, java.version=17, os.name=x, user.dir=/]",
			java.util.Arrays.toString(a));
		QuickSort.sort(new String[0], 0, -1);
	}
}
