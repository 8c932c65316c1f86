/*
 * Drives the viewer end to end through three ways of running it: the desktop program started by
 * main, a bean fed document bytes, and an applet given a hand-made stub. Setup runs once before
 * all tests: it points user.home at a fresh temporary directory, writes a three-page file there,
 * starts main, presses Accept on the license window and keeps the viewer frame that follows in
 * desktop, which several tests then share. Clicks and events go through the AWT event thread, and
 * windows are found by polling, so checks read state only after the queue has run the posted work.
 * Documents are built in memory with PDFBox.
 */
package com.adobe.acrobat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.acrobat.gui.AboutDialog;
import com.adobe.acrobat.gui.AnnotViewFactory;
import com.adobe.acrobat.gui.ErrorDialog;
import com.adobe.acrobat.gui.GalleyView;
import com.adobe.acrobat.gui.LicAgreement;
import com.adobe.acrobat.gui.NotesAnnotViewFactory;
import com.adobe.acrobat.gui.NotesFrame;
import com.adobe.acrobat.gui.ReaderPrefs;
import com.adobe.acrobat.gui.ViewerFrame;
import com.adobe.acrobat.gui.CommandRegistry;
import com.adobe.acrobat.pdfobjstore.PDFString;
import com.adobe.acrobat.util.QuickSort;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.SequenceInputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Optional;
import java.util.Vector;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationPopup;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.BeforeClass;
import org.junit.Test;

/** The viewer as a user runs it; the license is accepted through the dialog's own button. */
public class ViewerTest {

	/**
	 * Written once in setup; applet() resolves its page URLs against this file's directory.
	 */
	static File pdf;
	/**
	 * Shared by the tests that act on the desktop program, so state such as its current page
	 * carries over from one to another.
	 */
	static Window desktop;

	@BeforeClass
	public static void acceptLicence() throws Exception {
		// A fresh user.home means no preferences file exists yet; after Accept, acrobat.properties
		// must appear in this directory.
		File home = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", home.getPath());
		pdf = new File(home, "three.pdf");
		try (PDDocument d = new PDDocument()) {
			for (int i = 0; i < 3; i++) {
				d.addPage(new PDPage());
			}
			d.save(pdf);
		}
		// main runs on its own thread so this thread can find the license window and press Accept;
		// join then waits up to 30 seconds for main to return.
		Thread main = new Thread(() -> Viewer.main(new String[] { pdf.getPath() }));
		main.start();
		click(find(waitFor(LicAgreement.class), "Accept"));
		main.join(30000);
		assertTrue(new File(home, "acrobat.properties").exists());
		desktop = waitFor(ViewerFrame.class);
	}

	/** Three pages, an outline, the destination "two" and, on page 1, two text notes. */
	static byte[] book() throws Exception {
		try (PDDocument d = new PDDocument()) {
			PDDocumentOutline outline = new PDDocumentOutline();
			d.getDocumentCatalog().setDocumentOutline(outline);
			COSDictionary dests = new COSDictionary();
			for (int i = 1; i <= 3; i++) {
				PDPage p = new PDPage();
				d.addPage(p);
				PDPageFitDestination dest = new PDPageFitDestination();
				dest.setPage(p);
				PDOutlineItem item = new PDOutlineItem();
				item.setTitle("Chapter " + i);
				item.setDestination(dest);
				outline.addLast(item);
				// Page 2's destination is named two and the others p1 and p3; the bean test looks
				// up two and also a name not in this tree.
				dests.setItem(i == 2 ? "two" : "p" + i, dest);
			}
			// Nested under the first chapter, giving the bookmark tree a second level.
			PDOutlineItem section = new PDOutlineItem();
			section.setTitle("Section 1.1");
			outline.getFirstChild().addLast(section);
			d.getDocumentCatalog().getCOSObject().setItem(COSName.DESTS, dests);
			// The contents hold a check mark outside Latin-1, which the note window must show
			// unchanged.
			PDAnnotationText alice = note("Alice", "H\u00e9llo \u2713", 100);
			alice.setColor(new PDColor(new float[] { 0, 0, 1 }, PDDeviceRGB.INSTANCE));
			// The popup is linked both ways, Parent on the popup and Popup on the note, and is
			// also added to the page, so page 1 carries three annotations.
			PDAnnotationPopup popup = new PDAnnotationPopup();
			popup.setRectangle(new PDRectangle(200, 300, 250, 150));
			popup.getCOSObject().setItem(COSName.PARENT, alice);
			alice.getCOSObject().setItem(COSName.POPUP, popup);
			d.getPage(0).getAnnotations().addAll(
				Arrays.asList(alice, popup, note("Bob", "Second", 400)));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			d.save(out);
			return out.toByteArray();
		}
	}

	/**
	 * Builds a 20-by-20 text note with its lower left corner at (x, 600) and the author written
	 * straight into the T entry.
	 */
	static PDAnnotationText note(String author, String text, int x) {
		PDAnnotationText n = new PDAnnotationText();
		n.setRectangle(new PDRectangle(x, 600, 20, 20));
		n.getCOSObject().setString(COSName.T, author);
		n.setContents(text);
		return n;
	}

	/**
	 * activate is called before the frame is shown and the document bytes are set, so each caller
	 * gets a displayed viewer holding the three-page book.
	 */
	static Viewer bean(Viewer v) throws Exception {
		Frame f = new Frame();
		f.add(v);
		v.activate();
		f.setSize(700, 900);
		f.setVisible(true);
		v.setDocumentByteArray(book());
		return v;
	}

	/**
	 * Posts the event for the event thread to deliver later; a caller that needs its effect first
	 * flushes the queue with an empty invokeAndWait.
	 */
	static void click(Button b) {
		EventQueue.invokeLater(() -> b.dispatchEvent(
			new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
	}

	/**
	 * Dispatches the events in order on the event thread and returns only once all of them have
	 * been handled.
	 */
	static void onEventThread(Component c, java.awt.AWTEvent... events) throws Exception {
		EventQueue.invokeAndWait(() -> Arrays.stream(events).forEach(c::dispatchEvent));
	}

	/**
	 * Checks every 100 ms up to 300 times, so a window gets about 30 seconds to show before the
	 * test fails.
	 */
	static Window waitFor(Class type) throws Exception {
		for (int i = 0; i < 300; i++) {
			Optional<Window> w = showing(type).findFirst();
			if (w.isPresent()) {
				return w.get();
			}
			Thread.sleep(100);
		}
		throw new AssertionError(type + " not shown");
	}

	static Button find(Container c, String label) {
		return (Button) find(c, k -> k instanceof Button && label.equals(((Button) k).getLabel()));
	}

	static Component find(Container c, Class type) {
		return find(c, type::isInstance);
	}

	/**
	 * Depth first: a match is returned without looking inside it, otherwise containers are
	 * searched recursively; null means nothing below c matches.
	 */
	static Component find(Container c, Predicate<Component> wanted) {
		for (Component k : c.getComponents()) {
			Component found = wanted.test(k) ? k
				: k instanceof Container ? find((Container) k, wanted) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Only showing windows count, so disposed dialogs and hidden frames are left out.
	 */
	static Stream<Window> showing(Class type) {
		return Arrays.stream(Window.getWindows()).filter(w -> type.isInstance(w) && w.isShowing());
	}

	/**
	 * No modifiers, a click count of 1 and no popup trigger, stamped with the current time.
	 */
	static MouseEvent mouse(Component c, int id, int x, int y) {
		return new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false);
	}

	@Test
	public void desktopProgramShowsTheFileAndMovesBetweenPages() throws Exception {
		GalleyView g = (GalleyView) find(desktop, GalleyView.class);
		assertEquals(3, g.getNumPages(null));
		assertEquals(1, g.getCurrentPage(null));
		click(find(desktop, "Next page"));
		// The empty task runs only after the earlier posted click, since the queue is first in,
		// first out.
		EventQueue.invokeAndWait(() -> { });
		assertEquals(2, g.getCurrentPage(null));
		click(find(desktop, "Last page"));
		// After Last page there is no later page, so Next page must leave it at 3; one Zoom in
		// must give a scale of 1.25.
		click(find(desktop, "Next page"));
		click(find(desktop, "Zoom in"));
		EventQueue.invokeAndWait(() -> { });
		assertEquals(3, g.getCurrentPage(null));
		assertEquals(1.25f, g.getScale(), 0.001f);
		// The key event the registry builds for First page must act like the button.
		onEventThread(g, CommandRegistry.makeKeyEvent(g, "First page"));
		assertEquals(1, g.getCurrentPage(null));
	}

	@Test
	public void optionWithoutValuePrintsUsageAndExitsWithOne() throws Exception {
		// Runs in a separate JVM because the expected exit status 1 comes from ending that
		// process; stderr is merged so the usage text is captured.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
			System.getProperty("java.class.path"), Viewer.class.getName(), "-r")
			.redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(1, p.waitFor());
		assertTrue(out, out.startsWith("usage:"));
	}

	@Test
	public void missingFileShowsAnErrorAndTheWindowStays() throws Exception {
		// Called on this thread, so main must return while its error dialog is still to be found
		// by waitFor.
		Viewer.main(new String[] { "no-such.pdf" });
		Window error = waitFor(ErrorDialog.class);
		assertEquals("File 'no-such.pdf' not found.", ((Label) find(error, Label.class)).getText());
		error.dispose();
		assertTrue(desktop.isShowing());
	}

	@Test
	public void preferencesAreWrittenAndReadBack() {
		ReaderPrefs.fHelpFileURL = "other.pdf";
		// Written as other.pdf and then changed in memory; initialize must restore other.pdf from
		// the file, and the license accepted in setup must survive the reload.
		ReaderPrefs.writePrefs();
		ReaderPrefs.fHelpFileURL = "help.pdf";
		ReaderPrefs.initialize();
		assertEquals("other.pdf", ReaderPrefs.fHelpFileURL);
		assertTrue(ReaderPrefs.hasUserAcceptedLicAgreement());
	}

	@Test
	public void beanOpensPagesDestinationsAndBookmarks() throws Exception {
		Viewer v = bean(new Viewer());
		assertEquals("", v.getDocumentURL());
		byte[] book = book();
		// The bytes arrive split at offset 100 across two streams, so reading must carry on past
		// the end of the first.
		v.setDocumentInputStream(new SequenceInputStream(new ByteArrayInputStream(book, 0, 100),
			new ByteArrayInputStream(book, 100, book.length - 100)));
		assertEquals(3, v.getPageCount());
		v.gotoNamedDest("two");
		assertEquals(2, v.getCurrentPage());
		v.renderPage(3);
		assertEquals(3, v.getCurrentPage());
		Vector chapters = v.getRootBookmark().getChildren();
		assertEquals("Chapter 3", ((PDFBookmark) chapters.get(2)).getTitle());
		assertEquals("Section 1.1", ((PDFBookmark) ((PDFBookmark) chapters.get(0))
			.getChildren().get(0)).getTitle());
		// An unknown name leaves the page as it was; the failure surfaces only on the next
		// renderPage, as an exception with the message checked below.
		v.gotoNamedDest("nowhere");
		assertEquals(3, v.getCurrentPage());
		try {
			v.renderPage(3);
			throw new AssertionError("no exception");
		} catch (Exception e) {
			assertEquals("Named destination 'nowhere' not found.", e.getMessage());
		}
	}

	@Test
	public void disallowedCommandIsNotRun() throws Exception {
		try {
			// Next page is disallowed when the viewer is built, so running it keeps page 1 while
			// Last page still works.
			Viewer v = bean(new Viewer(new String[] { "Next page" }));
			v.execMenuItem("Next page");
			assertEquals(1, v.getCurrentPage());
			v.execMenuItem("Last page");
			assertEquals(3, v.getCurrentPage());
		} finally {
			// The disallowed list is reset in finally so it cannot reach other tests through the
			// registry.
			CommandRegistry.setDisallowedCommands(null);
		}
	}

	static Viewer applet(String page, String src) throws Exception {
		// The page URL serves as both document and code base; the stub answers only SRC, returns
		// null for every other parameter, and has no applet context.
		URL base = new URL(pdf.getParentFile().toURI().toURL(), page);
		Viewer applet = new Viewer();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) { return "SRC".equals(name) ? src : null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		Frame host = new Frame();
		host.add(applet);
		host.setSize(600, 800);
		host.setVisible(true);
		// Called by hand after the host frame shows, in the order init then start.
		applet.init();
		applet.start();
		return applet;
	}

	@Test
	public void appletShowsSrcInPlaceOrWithTopInItsOwnWindow() throws Exception {
		Viewer applet = applet("page.html", pdf.getName());
		assertEquals(3, applet.getPageCount());
		// SRC is resolved relative to the page URL, so the document URL ends with the file's name.
		assertTrue(applet.getDocumentURL().endsWith("/" + pdf.getName()));
		assertTrue(find(applet, GalleyView.class).isShowing());
		long frames = showing(ViewerFrame.class).count();
		// With TOP=1 in the query and no SRC, one more ViewerFrame must show and the applet itself
		// must hold no GalleyView.
		Viewer top = applet("page.html?TOP=1", null);
		assertEquals(frames + 1, showing(ViewerFrame.class).count());
		assertEquals(null, find(top, GalleyView.class));
		Files.copy(pdf.toPath(), new File(pdf.getParentFile(), "my book.pdf").toPath());
		// SRC may also come percent-encoded in the fragment; %20 decodes to the space in the name
		// of the copy made just before.
		assertEquals(3, applet("page.html#SRC=my%20book.pdf", null).getPageCount());
	}

	@Test
	public void clickOnATextNoteOpensItsWindow() throws Exception {
		Viewer v = bean(new Viewer());
		v.renderPage(1);
		GalleyView g = (GalleyView) find(v, GalleyView.class);
		// Alice's note is at x 100, so x 115 lies 15 units inside it; hovering there must show her
		// name as the status.
		onEventThread(g, mouse(g, MouseEvent.MOUSE_MOVED, 115, 190));
		assertEquals("Alice", g.getStatus());
		onEventThread(g, mouse(g, MouseEvent.MOUSE_PRESSED, 115, 190),
			mouse(g, MouseEvent.MOUSE_RELEASED, 115, 190));
		Window note = waitFor(NotesFrame.class);
		assertEquals("H\u00e9llo \u2713", ((TextArea) find(note, TextArea.class)).getText().trim());
		// x 415 lies inside Bob's note at x 400, opening a second note window; turning the page
		// must close both.
		onEventThread(g, mouse(g, MouseEvent.MOUSE_PRESSED, 415, 190),
			mouse(g, MouseEvent.MOUSE_RELEASED, 415, 190));
		assertEquals(2, showing(NotesFrame.class).count());
		v.execMenuItem("Next page");
		assertEquals(0, showing(NotesFrame.class).count());
	}

	@Test
	public void notesRestOnStringDecodingAndTheFactories() {
		// The FE FF mark selects big-endian UTF-16: 00 48 is H, 00 E9 is é and 27 13 is the check
		// mark, while the odd trailing byte must be dropped.
		byte[] utf16 = { (byte) 0xFE, (byte) 0xFF, 0, 'H', 0, (byte) 0xE9, 0x27, 0x13, 0 };
		assertEquals("H\u00e9\u2713", new PDFString(utf16).stringValue());
		// Without the mark, each byte becomes one character.
		assertEquals("Bob", new PDFString(new byte[] { 'B', 'o', 'b' }).stringValue());
		NotesAnnotViewFactory.register();
		assertTrue(AnnotViewFactory.getFactory("Text") instanceof NotesAnnotViewFactory);
		assertTrue(AnnotViewFactory.getFactory("Popup") != null);
		assertEquals(null, AnnotViewFactory.getFactory("Link"));
	}

	@Test
	public void aboutListsSortedSystemInfoAndClosesOnOkAndEscape() throws Exception {
		click(find(desktop, "About"));
		Window about = waitFor(AboutDialog.class);
		click(find(about, "System Info"));
		Window info = waitFor(AboutDialog.SystemInfo.class);
		// The lines must already be in Arrays.sort order, which for strings is ascending
		// compareTo, the order QuickSort also gives.
		String[] lines = ((TextArea) find(info, TextArea.class)).getText().split("\n");
		String[] sorted = lines.clone();
		Arrays.sort(sorted);
		assertTrue(Arrays.equals(sorted, lines));
		assertTrue(Arrays.stream(lines).anyMatch(l -> l.startsWith("java.version=")));
		click(find(info, "OK"));
		EventQueue.invokeAndWait(() -> { });
		assertTrue(!info.isShowing());
		// Escape is sent as a key release to the About dialog's OK button, and must close the
		// dialog.
		onEventThread(find(about, "OK"), new KeyEvent(find(about, "OK"), KeyEvent.KEY_RELEASED,
			System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
		assertTrue(!about.isShowing());
	}

	@Test
	public void quickSortSortsAndAcceptsAnEmptyRange() {
		String[] a = { "os.name=x", "java.version=17", "user.dir=/", "ftpProxySet=false" };
		// The pivot a[1] is java.version=17; the first pass swaps ftpProxySet=false with os.name=x
		// and ends with j at 0 and i at 2, then sorting 2..3 around user.dir=/ swaps the last two.
		QuickSort.sort(a, 0, a.length - 1);
		assertEquals("[ftpProxySet=false, java.version=17, os.name=x, user.dir=/]",
			Arrays.toString(a));
		// hi -1 is below lo 0, so the call returns before reading any element of the empty array.
		QuickSort.sort(new String[0], 0, -1);
	}
}
