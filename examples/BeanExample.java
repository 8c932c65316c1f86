/*
 * Embeds the Viewer bean in a Frame and calls its API, printing what comes back.
 * Run: java -cp "target/classes:target/lib/*" examples/BeanExample.java file.pdf [named-destination]
 */
import com.adobe.acrobat.PDFBookmark;
import com.adobe.acrobat.Viewer;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

public class BeanExample {

	public static void main(String[] args) throws Exception {
		Frame frame = new Frame("Bean example");
		Viewer viewer = new Viewer();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				viewer.destroy();
				System.exit(0);
			}
		});
		frame.add(viewer);
		// The viewer is activated before the frame is shown and before any document is set.
		viewer.activate();
		frame.setSize(700, 800);
		frame.setVisible(true);
		// The path is turned into a file: URI string, which is the form setDocumentURL is given
		// here.
		viewer.setDocumentURL(new File(args[0]).toURI().toString());
		System.out.println("Document: " + viewer.getDocumentURL());
		System.out.println("Pages: " + viewer.getPageCount());
		// Asks for the last page, and the next line prints the page the viewer reports afterwards.
		viewer.renderPage(viewer.getPageCount());
		System.out.println("Current page after renderPage: " + viewer.getCurrentPage());
		// The optional second argument is a named destination to go to.
		if (args.length > 1) {
			viewer.gotoNamedDest(args[1]);
			System.out.println("Current page after gotoNamedDest: " + viewer.getCurrentPage());
		}
		viewer.zoomTo(1.5);
		print(viewer.getRootBookmark(), "");
		viewer.setProperty("Example", "yes");
		System.out.println("Property Example: " + viewer.getProperty("Example"));
		System.out.println(viewer.getAppletInfo());
	}

	/**
	 * Walks the outline depth-first and prints each child's title, indented two spaces per level;
	 * the root's own title is never printed. The cast is needed because getChildren returns a raw
	 * Vector.
	 */
	static void print(PDFBookmark bookmark, String indent) {
		for (Object child : bookmark.getChildren()) {
			System.out.println(indent + "Bookmark: " + ((PDFBookmark) child).getTitle());
			print((PDFBookmark) child, indent + "  ");
		}
	}
}
