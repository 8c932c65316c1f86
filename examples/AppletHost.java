/*
 * Does a browser's part for the Viewer applet: a Frame, an AppletStub and an AppletContext
 * with the parameters and document base given on the command line, then init() and start().
 * Run: java -cp "target/classes:target/lib/*" examples/AppletHost.java document-base-URL [SRC=file.pdf] [TOP=yes] [DEBUG=yes] [MIME=type]
 */
import com.adobe.acrobat.Viewer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

/**
 * Serves as both the stub and the context of the one Viewer it hosts, so getAppletContext returns
 * the host itself and getApplets lists only that viewer.
 */
public class AppletHost implements AppletStub, AppletContext {

	private final URL documentBase;
	private final Properties parameters = new Properties();
	private final Viewer applet;

	AppletHost(String[] args) throws Exception {
		documentBase = new URL(args[0]);
		// Each argument after the document base is NAME=value, split at the first '=' with the
		// name upper-cased; for example "src=a.pdf" is stored as SRC with value a.pdf, and "A=b=c"
		// as A with value b=c. An argument with no '=' makes substring throw.
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			parameters.setProperty(args[i].substring(0, eq).toUpperCase(), args[i].substring(eq + 1));
		}
		applet = new Viewer();
	}

	public static void main(String[] args) throws Exception {
		AppletHost host = new AppletHost(args);
		Frame frame = new Frame("Applet host: " + host.documentBase);
		// Closing the window stops and then destroys the applet before the JVM exits.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				host.applet.stop();
				host.applet.destroy();
				System.exit(0);
			}
		});
		frame.add(host.applet);
		// The stub must be set before init, since the applet's getParameter and getDocumentBase go
		// through it.
		host.applet.setStub(host);
		host.applet.init();
		host.applet.start();
		frame.setSize(700, 800);
		frame.setVisible(true);
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return documentBase; }
	/**
	 * The code base is the document base.
	 */
	public URL getCodeBase() { return documentBase; }
	/**
	 * Upper-casing the name matches the keys stored by the constructor, so SRC, src and Src find
	 * the same value.
	 */
	public String getParameter(String name) { return parameters.getProperty(name.toUpperCase()); }
	public AppletContext getAppletContext() { return this; }
	/**
	 * Resize requests are ignored; the frame keeps the size main gives it.
	 */
	public void appletResize(int width, int height) {}

	/**
	 * No audio clips and no lookup of other applets by name.
	 */
	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton(applet)); }
	/**
	 * Documents the applet asks to show are printed to standard output, not opened.
	 */
	public void showDocument(URL url) { System.out.println("showDocument " + url); }
	public void showDocument(URL url, String target) { System.out.println("showDocument " + url + " " + target); }
	public void showStatus(String status) { System.out.println(status); }
	/**
	 * Streams are not kept: setStream drops them and getStream always returns null.
	 */
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
