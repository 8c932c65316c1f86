package com.adobe.acrobat;

import com.adobe.acrobat.bytearray.ByteArray;
import com.adobe.acrobat.file.ByteArraySource;
import com.adobe.acrobat.file.MemByteArraySource;
import com.adobe.acrobat.file.URLByteArraySourceSpace;
import com.adobe.acrobat.gui.AcroViewContext;
import com.adobe.acrobat.gui.CommandRegistry;
import com.adobe.acrobat.gui.ErrorDialog;
import com.adobe.acrobat.gui.LicAgreement;
import com.adobe.acrobat.gui.ReaderPrefs;
import com.adobe.acrobat.gui.SimpleUIVerb;
import com.adobe.acrobat.gui.TerminalErrorDialog;
import com.adobe.acrobat.gui.ViewerFrame;
import com.adobe.acrobat.gui.ViewerPanel;
import com.adobe.acrobat.pdf.PDFFont;
import com.adobe.acrobat.pdfobjstore.PDFObjStore;
import com.adobe.acrobat.util.FontCache;
import com.adobe.util.Log;
import com.adobe.acrobat.util.Session;
import com.adobe.acrobat.util.Util;
import com.adobe.pe.awt.PEFrame;
import com.adobe.pe.notify.Requester;
import com.adobe.pe.notify.Transaction;
import com.adobe.pe.notify.TransactionExecutionContext;
import com.adobe.pe.notify.Transactor;
import com.adobe.util.ImageUtil;
import com.adobe.util.MemUtil;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import netscape.security.PrivilegeManager;

/**
	The Viewer class is meant to be the principal external interface.
	It is a subclass of Applet to allow the viewer to be embedded
	in applets and HTML documents.

	<P>
	  Most of the work of the viewer is done in transactions.
	<P>
*/

public class Viewer extends Applet implements RenderingObserver, ViewerCommand {

	/** The property supplied by the browser through the browser plugin */
	private String pluginSuppliedURL = null;

	/** A reference to the AcroViewContext */
	AcroViewContext context = null;

	/** Indicates if this is topmost parent in a frame hierarchy */
	private boolean toplevel;

	/** Indicates if the viewer is running as an application or an applet */
	private static boolean asApplication = false;

	/** A count of windows on the desktop */
	private static int registeredWindows = 0;

	/** The viewer panel */
	private ViewerPanel viewerPanel = null;

	/** A flag indicating if debugging messages are enabled */
	private static boolean enableDebug = false;

	/** A reference to this viewer's Frame */
	private Frame parentFrame;

	/** A Transaction execution context */
	private BeanClientTransactionExecutionContext beanExContext =
		new BeanClientTransactionExecutionContext();

	//transactor selector:
	static final int kStartApplication = 1;
	static final int kStartApplet = 2;
	static final int kNewWindow = 3;
	static final int kActivate = 4;
	static final int kActivateWithoutBars = 5;

	private String parameterInfo[][];
	private boolean pageRenderingDone;
	private RenderingObserver client;

	/** A table of parameters passed in by way of a URL */
	private Properties urlProperties_;

	/**
		This is the simple viewer constructor.
		It creates the viewer and posts the license agreement
		if it has not been accepted yet.
		<P>
			'beanExContext' is a viewer-internal execution context.
			Public viewer methods execute their transactors using
			this execution context.
		<P>
	*/
	public Viewer() throws Exception {

		createViewer();
		toplevel = false;
		postLicAgreement();

		//-- The desktop color affects the color around the edge of a
		//	 document page.  Given no background color, an applet
		//	 will be filled in with the desktop color.  This makes
		//	 a Viewer match an applet visually.
		setBackground(ViewerPanel.getDesktopColor());
	}

	/**
		This is an internal constructor that only creates the viewer.
		<P>
	*/
	public Viewer(boolean showOpenDialog) throws Exception {
		createViewer();
	}

	/**
		This is the custom options constructor.
		It enables a programmer to specify a list of commands that should
		not be enabled by the viewer.
		<p>
		Note: the disallowed commands should be specified before the Viewer
		is created.
	*/
	public Viewer(String[] disallowedCommands) throws Exception {
		CommandRegistry.setDisallowedCommands(disallowedCommands);
		createViewer();
	}

	/**
		This method will activate a viewer.
	*/
	public void activate() throws Exception {
		new ViewerTransactor(this, kActivate, null).commit();
	}

	/**
		This method will activate a viewer.
	*/
	private void activate(Transaction t) throws Exception {
		if (this.viewerPanel == null) {
			//-- register this instance so disposed resources are freed:
			ImageUtil.registerRootComponent(this);

			this.setLayout(new BorderLayout());
			viewerPanel = new ViewerPanel(context);
			this.add(viewerPanel, BorderLayout.CENTER);
			viewerPanel.synchVisibilityState();
			initFontCache(getFrame());
		}
	}

	/**
		This method will activate a viewer without bars, for use in an AcroBean.
	*/
	public void activateWithoutBars() throws Exception {
		new ViewerTransactor(this, kActivateWithoutBars, null).commit();
	}

	/**
		This method will activate a viewer without tool bar and status bar.
	*/
	private void activateWithoutBars(Transaction t) throws Exception {
		if (this.viewerPanel == null) {
			//-- register this instance so disposed resources are freed:
			ImageUtil.registerRootComponent(this);

			this.setLayout(new BorderLayout());
			viewerPanel = new ViewerPanel(context);
			viewerPanel.removeToolbar();
			viewerPanel.removeStatusbar();
			this.add(viewerPanel, BorderLayout.CENTER);
			initFontCache(getFrame());
		}
	}

	/**
		This method creates a viewer.
		This method is used by all viewer creation methods.
	*/
	private void createViewer() throws Exception {
		Log.clog("* Viewer()");

		ReaderPrefs.initialize();

		PDFFont.initPDFFont();

		Transaction t = new Transaction();
		t.begin(null);
			context = new AcroViewContext(t);
		t.finish();
		Log.clog("Viewer - context created.");
	}

	/**
		The deactivate method is called when the viewer's window is being
		destroyed.

		The deactivate* method is responsible for deregistering
		the viewer (a 'heavyweight' resource) resources.
	*/
	public void deactivate() {
		//-- un-register this instance so disposed resources are freed:
		ImageUtil.unregisterRootComponent(this);

		//-- save reader prefs
		ReaderPrefs.writePrefs();
	}

	/**
		A method to decode special characters that are obscured when
		using a URL

		@param fUrl The URL or path to decode.
		@return A string representing the decoded URL or path.
	*/
	private static String decode(String fUrl) {
		String retStr = "";
		String temp;
		char c;
		try {
			for (int i = 0; i < fUrl.length();) {
				c = fUrl.charAt(i);
				if (c == '%') {
					temp = fUrl.substring(i, i + 3);
					if (temp.equals("%28")) {
						c = '(';
					} else if (temp.equals("%29")) {
						c = ')';
					} else if (temp.equalsIgnoreCase("%3D")) {
						c = '=';
					} else if (temp.equalsIgnoreCase("%2E")) {
						c = '.';
					} else if (temp.equalsIgnoreCase("%2F")) {
						c = '/';
					} else if (temp.equalsIgnoreCase("%3F")) {
						c = '?';
					} else if (temp.equalsIgnoreCase("%3A")) {
						c = ':';
					} else {
						c = (char) Integer.parseInt(temp.substring(1), 16);
					}

					i+=3;
				} else {
					i++;
				}
				retStr = retStr + c;
			}
			return retStr;
		} catch (Exception e) {
			return fUrl;
		}
	}

	/**
		The destroy method ends this viewer's current usage.
		This instance is ready to be garbage collected after this
		call completes.
	*/
	@Override
	public void destroy() {
		this.deactivate();
	}

	/**
		A static method to determine if the Viewer is enabled for debugging.
		@return A boolean value representing whether debugging is enabled.
	*/
	public static boolean enabledDebug() {
		return (enableDebug);
	}

	/**
		The execMenuItem method allows a menu command to be
		executed by name.  These correspond with the Action objects
		installed into the menu bar of the viewer.
		@param commandName The name of a command to be executed.
	*/
	public void execMenuItem(final String commandName) throws Exception {
		//-- determine the type of execution environment
		Session theSession = Session.getTheSession();

		//-- set privileges
		if (theSession.isIE()) {
			PolicyEngine.assertPermission(PermissionID.SYSTEM);
		} else if (theSession.isNetscape()) {
			PrivilegeManager.enablePrivilege("UniversalTopLevelWindow");
		}

		//-- execute the command
		CommandRegistry.executeCommand(beanExContext, context, commandName);
	}

	/**
		Gets information about the Viewer.
		@return An info string.
	*/
	@Override
	public String getAppletInfo() {
		return (Util.getDialogString("Main:ViewerInfo"));
	}

	/**
		Gets the directory where the class loader will look
		for the viewer class (Viewer.class).
		If this is a local application, the URL is taken from
		the session's application base URL.
		Otherwise, if this is a remote application, the code
		base is determined from the super object.
		@return A URL representing the viewer's code base.
	*/
	@Override
	public URL getCodeBase() {
		URL retURL = null;

		if (asApplication) {
			// This is a local application
			try {
				String absPath = Session.getTheSession().getApplicationBaseURLAsString();

				retURL = new URL(absPath);
			} catch (Exception e) {}
		} else {
			// This is an applet
			retURL = super.getCodeBase();
		}

		return retURL;
	}

	/**
		Gets the AcroViewContext in use by this Viewer.
		@return An AcroViewContext object.
	*/
	public AcroViewContext getContext() {
		return (context);
	}

	/**
		Gets the current page number.
		@return A page number representing the index of the current page
		in the document, or 0 if there is no context.
	*/
	public int getCurrentPage() throws Exception {
		if (context != null) {
			return context.getPageView().getCurrentPage(null);
		} else {
			return (0);
		}
	}

	/**
		Gets the document URL.
		Gets a string representing the URL of the document currently being viewed.
		@return A string representing the document URL.
	*/
	public String getDocumentURL() throws Exception {
		PDFObjStore pdobjstore = context.getPDFObjStore(null);
		if (pdobjstore == null) {
			return "";
		}
		ByteArray doc = pdobjstore.getVByteArray().byteArrayValue(null);
		if (doc == null) {
			return "";
		}
		ByteArraySource bas = doc.getByteArraySource();
		if (bas != null) {
			return (bas.getURL().toString());
		}

		return "";
	}

	/**
		This returns the backing frame of the viewer.  This frame is the
		user's responsibility and should be destroyed when a viewer is
		destroyed.
		<P>
		This method will return null if no enclosing Frame is found,
		as would be the case if the Viewer has not been added to a
		container.
	*/
	public Frame getFrame() {
		if (parentFrame == null) {
			Component comp = this.getParent();
			while ((comp != null) && (!(comp instanceof Frame))) {
				comp = comp.getParent();
			}
			parentFrame = (Frame) comp;
		}

		return parentFrame;
	}

	/**
		Gets the number of pages in the current document.
		@return The page count.
	*/
	public int getPageCount() throws Exception {
		if (context != null) {
			return context.getPageView().getNumPages(null);
		} else {
			return (0);
		}
	}

	/**
		Gets the list of the parameters definition supported by Acrobat
		@return A two dimension array containing the parameters definition. The first dimension
        corresponds to the number of parameters supported. Acrobat supports only one parameter
        - SRC. For the format of this two dimension array, look at applet's getParameterInfo().
	*/
	@Override
	public String[][] getParameterInfo() {
		if( parameterInfo == null ) {
			parameterInfo =
				new String[][] { { "SRC", "URL", Util.getDialogString("Main:SRCparam")}};
		}
		return parameterInfo;
	}

	/**
		Gets the Properties in use by this Viewer.
		@return A Properties object.
		@exception If the internal properties cannot be retrieved.
	*/
	public Properties getProperties() throws Exception {
		return ReaderPrefs.getClientProperties();
	}

	/**
		Gets a Property for this Viewer given a key.
		@param key A key to locate the desired value.
		@return The value of the property.
		If the property does not exist, <b>null</b> is returned.
		@exception If the internal properties cannot be retrieved.
	*/
	public String getProperty(String key) throws Exception {
		return getProperties().getProperty(key);
	}

	/**
		Gets this Viewer's root bookmark.
		@return A PDFBookmark object.
	*/
	public PDFBookmark getRootBookmark() throws Exception {
	 	Requester requester = new Requester();

	 	try {
			return new PDFBookmark(getContext().getPDFObjStore(requester));
		} finally {
			requester.releaseRequestees();
		}
	}

	private String getUrlProperty(String key, String defaultValue) {
		return (urlProperties_ == null) ?
			defaultValue : urlProperties_.getProperty(key, defaultValue);
	}

	/**
	Jump to the specified named destination
	@param dest the name of a named destination in the current document
	*/
	public void gotoNamedDest(String dest) throws Exception {
		if (context != null) {
			new GotoNamedDestTransactor(this, Util.rawBytesFromString(dest)).commit(beanExContext);
		}
	}

	/**
		The initialization for the Viewer.
		This method starts the viewer applet and opens its document.
	*/
	@Override
	public void init() {
		Transactor t = new ViewerTransactor(this, kStartApplet, null);
		try {
			t.commit();
			runViewerApplet();
		} catch (Exception ex) {
			new ErrorDialog(getFrame(), ex);
		}
	}

	/**
		Initializes the FontCache.
		@param parentFrame The parent frame of this cache.
	*/
	private void initFontCache(Frame parentFrame) throws Exception {
		FontCache cache = FontCache.getTheFontCache();

		cache.buildCache(false);
		cache.setReporterFrame(parentFrame);
	}

	/**
		The main method for the viewer.
		This will create the viewer as an application, show the viewer,
		and if required, the dialog for open file options.
	*/
	public static void main(String[] args)  {
		ViewerTransactor t = new ViewerTransactor(null, kStartApplication, args);
		try {
			t.commit();
			if (t.viewer != null) {
				t.viewer.showFileDialog();
			}
		} catch (Exception ex) {
			new TerminalErrorDialog(ex, true);
		}
	}

	/**
		Call this method TO OPEN a new Acrobat Viewer window INSTEAD of
		calling 'init' method. Upon successful creation, this method returns a
		non-null handle
	*/
	public Viewer openNewWindow() throws Exception {
		ViewerTransactor t = new ViewerTransactor(null, kNewWindow, null);
		t.commit();
		return t.viewer;
	}

	/**
		A helper method to post copyright and licensing
		issues to the user.
		<P>
		This method checks the posted license agreement flag.
		If the license has not been accepted in the past, the
		license agreement dialog is created and displayed.
	*/
	private void postLicAgreement() throws Exception {
		if (!ReaderPrefs.hasUserAcceptedLicAgreement()) {
			//-- determine the type of execution environment
			Session theSession = Session.getTheSession();

			//-- set privileges
			if (theSession.isIE()) {
				PolicyEngine.assertPermission(PermissionID.SYSTEM);
			} else if (theSession.isNetscape()) {
				PrivilegeManager.enablePrivilege("UniversalTopLevelWindow");
			}

			Frame f = new Frame();
			LicAgreement lic = new LicAgreement( f );
			lic.setVisible(true);
		}
	}

	/**
		Prints all pages of the current document.
	*/
	public void printAll() throws Exception {
		if (context != null) {
			printPages(1, getPageCount());
		}
	}

	/**
		Prints specified pages of the current document.
		@param from The first page to be printed.
		@param to The last page to be printed.
	*/
	public void printPages(int from, int to) throws Exception {
		if (context != null) {

			// Request silent printing
			Properties newProps = new Properties();
			newProps.put("AcrobatSilentPrint", "true");

			// Create a new Transaction
			new PrintPagesTransactor(this, newProps, from, to).commit(beanExContext);
		}
	}

/**
	An internal static method to register a viewer window.
	Currently, a Viewer reference is ignored.
	@param viewer The Viewer to be registered.
*/
	public static synchronized void registerViewerWindow(Frame viewer) {
		registeredWindows++;
	}

	/**
		Renders a given page of the document
		@param page The page number to be rendered.
	*/
	public synchronized void renderPage(int page) throws Exception {
		new SetCurrentPageTransactor(this, page).commit(beanExContext);
		pageRenderingDone = false;
		viewerPanel.getGalleyView().setRenderingObserver(this);
		while (!pageRenderingDone) {
			try {
				wait();
			} catch (InterruptedException ex) {
				break;
			}
		}
		pageRenderingDone = true;
		viewerPanel.getGalleyView().setRenderingObserver(null);
		beanExContext.throwLastException();
		if (client != null) {
			client.renderingDone();
		}
	}

	/**
		Called when the rendering is done.
	*/
	@Override
	public synchronized void renderingDone() {
        pageRenderingDone = true;
        notifyAll();
    }

	/**
		This method runs the viewer as an applet.
	*/

	private void runViewerApplet() throws Exception {

		// Get the default help file path using the base URL if necessary
		this.setHelpFile();

		// The MIME type "uninstall" is recognized but triggers nothing.
		String mimeType = this.getUrlProperty("MIME", getParameter("MIME"));
		if ((mimeType != null) && (mimeType.equalsIgnoreCase("uninstall"))) {
		}

		// Try to find the SRC property in the html edc
		String srcURL = this.getUrlProperty("SRC", getParameter("SRC"));
		// A blank SRC counts as no SRC
		if (srcURL != null && srcURL.trim().length() == 0)
		{ srcURL = null; }
		// The plugin args override the pre-existing ones
		if (pluginSuppliedURL != null)
		{
			srcURL = pluginSuppliedURL;
		}

		//-- if there's no file to open, open welcome.pdf
		if( srcURL == null )  {
			InputStream is = Util.getResourceAsStream("welcome.pdf");
			this.setDocumentInputStream(is);
			if (is != null) {
				is.close();
			}
		} else {
			this.setDocumentURL(srcURL);
		}
	}

	/**
		Sets the source of the document to be viewed, committing the
		change on the given execution context.
	*/
	private void setByteArraySource(TransactionExecutionContext t,
			AcroViewContext context, ByteArraySource bas) throws Exception {
		//-- determine the type of execution environment
		Session theSession = Session.getTheSession();

		//-- set privileges
		if (theSession.isIE()) {
			PolicyEngine.assertPermission(PermissionID.SYSTEM);
		} else if (theSession.isNetscape()) {
			PrivilegeManager.enablePrivilege("UniversalConnect");
		}

		// And execute the Transaction using the execution context t
		new SetByteArraySourceTransactor(context, bas).commit(t);
	}

	private void setDisallowedCommands(String[] ids) throws Exception {
		CommandRegistry.setDisallowedCommands(ids);
	}

	/**
		Sets the document to be viewed.
		This setter provides a byte array as an input source.
		The viewer will process the data given in the byte array.
		@param docByteArray A byte array holding a document.
	*/
	public void setDocumentByteArray(byte [] docByteArray) throws Exception {
		ByteArraySource bas = new MemByteArraySource(docByteArray);
		this.setByteArraySource(beanExContext, context, bas);
	}

	/**
		Sets the document to be viewed.
		This setter provides a byte array source as an input source.
		The viewer will process the data from the byte array source.
		@param bas A byte array source.
	*/
	public void setDocumentByteArraySource(ByteArraySource bas)
			throws Exception {
		this.setByteArraySource(beanExContext, context, bas);
	}

/**
	Sets the current document to an input stream.
	This setter provides an input stream as an input source.
	The viewer will process the data given by the input stream.
	@param docInputStream An input stream holding a document.
*/
	public void setDocumentInputStream (InputStream docInputStream)
			throws Exception {
		if (docInputStream != null) {
			byte[] bytes = MemUtil.allocByte(docInputStream.available());

			int filled = docInputStream.readNBytes(bytes, 0, bytes.length);
			if (filled < bytes.length) {
				byte[] read = MemUtil.allocByte(filled);
				System.arraycopy(bytes, 0, read, 0, filled);
				bytes = read;
			} else {
				int n = 2048;
				for (;;) {
					byte[] temp = MemUtil.allocByte(n);
					int nread = docInputStream.read(temp);
					if (nread != -1) {
						if (bytes == null) {
							bytes = temp;
						} else {
							byte[] total = MemUtil.allocByte(bytes.length + nread);
							System.arraycopy(bytes, 0, total, 0, bytes.length);
							System.arraycopy(temp, 0, total, bytes.length, nread);
							bytes = total;
						}

					} else {
						break;
					}
				}
			}
			setDocumentByteArray(bytes);
		}
	}

	/**
		Sets the document to be viewed.
		This setter provides URL as an input source.
		The viewer will process the data given in the URL source.
		@param urlStr A URL String representing a document.
	*/
	public void setDocumentURL (String urlStr)
			throws Exception {

		URL url=null;

		// Check if running as an applet so we can use
		// the document base URL.
		boolean isCodeBased = true;
		try
		{
			this.getAppletContext();
		}
		catch (NullPointerException ex)
		{
			isCodeBased = false;
		}

		if (isCodeBased)  {
			// the user can specify a file relative to the page
			url = new URL(getDocumentBase(), urlStr);
		}  else {
			// This is an application
			url = new URL(urlStr);
		}

		Log.clog("setDocumentURL: " + url);

		//-- set the source of the document
		ByteArraySource bas =
			URLByteArraySourceSpace.createURLByteArraySource(url);
		setByteArraySource(beanExContext, context, bas);
	}

	/**
		Sets the debugging flag
		@param enableDbg boolean value.
	*/
	static void setEnableDebug(boolean enableDbg) {
		enableDebug = enableDbg;
	}

/**
	Sets this Viewer's parent Frame.
*/
	private void setFrame(Frame parent) {
		parentFrame = parent;
	}

	/**
		Sets the pathname for the current help file.
		If the help file is still the default "help.pdf", it is
		resolved against the code base.
	*/
	private void setHelpFile() throws Exception {
		//-- if there has been no help file specified, use default
		if (ReaderPrefs.fHelpFileURL.trim().equals("help.pdf")) {
			//- initialize relative to the code base:
			URL base = this.getCodeBase();

			if (base != null) {
				ReaderPrefs.fHelpFileURL =
					new URL(base, "help.pdf").toExternalForm();
			}
		}
	}

	/**
	Sets the client properties.
	*/
	void setProperties(Transaction trans, Hashtable props) throws Exception {
		ReaderPrefs.setClientProperties(trans, props);
	}

	/**
	Sets an individual property.
	@key The key.
	@val The Object to be associated with the key.
	*/
	public void setProperty(final String key, final String val) throws Exception {
		new SetPropertyTransactor(this, key, val).commit(beanExContext);
	}

/**
	Sets a RenderingObserver that is called by the viewer when the
	rendering is done.
	@param observer Object wishing to be notified of document rendering.
*/
	synchronized public void setRenderingObserver(RenderingObserver observer) {
        client = observer;
    }

	/**
		Sets URL properties.
		This method allows the URL to contain a list of property key
		and value pairs separated by ampersands
		(e.g: pdfviewer.html?A=B&C=D&E=F)
		@param aURL A URL to be processed.
	*/
	private void setUrlProperties(URL aURL) {
		if (aURL == null) {
			Log.clog("setUrlProperties URL property is null") ;
			return;
		}
		String ref1 = aURL.getRef();
		String ref = (ref1 != null)? decode(ref1) : null;
		if (ref == null || ref.trim().length() <= 0) {
			String file = aURL.getFile();
			int i = file.lastIndexOf('?');
			if (file != null && i != -1) {
				ref = file.substring(i + 1);
			}
		}
		if (ref != null) {
			StringTokenizer st = new StringTokenizer(ref, "&");
			StringBuffer buf = new StringBuffer();
			while (st.hasMoreTokens()) {
				buf.append(st.nextToken()).append ("\r\n");
			}
			try {
				urlProperties_ = new Properties();
				urlProperties_.load(new ByteArrayInputStream(buf.toString().getBytes()));
			} catch (Exception e) {urlProperties_ = null;}
		}
	}

	/**
		Method to display the Open File dialog if the preferences so indicate.
	*/
	void showFileDialog() throws Exception {
		new Transactor() {
			@Override
			public void buildChanges(Transaction trans) throws Exception {

				boolean isOpenDocument =
					SimpleUIVerb.getVDocIsOpenBoolean(Viewer.this.context).booleanValue(trans);

				if (ReaderPrefs.fShowOpenDialogOnStartup.booleanValue(trans)
						&& !isOpenDocument) {
					// Generate the key event bound to the "Open" command
					EventQueue eventQueue =
						Toolkit.getDefaultToolkit().getSystemEventQueue();
					// We want the parent, not the galley view
					Component pnl = Viewer.this.context.getPageView().getDisplayComponent();
					if (pnl != null) {
						pnl = pnl.getParent();
					}
					KeyEvent KeyO = CommandRegistry.makeKeyEvent(pnl, "Open");
					if (pnl != null && eventQueue != null && KeyO != null) {
						eventQueue.postEvent(KeyO);
					}
				}
			}
		}.commit(context);
	}

	/**
		A method to initialize the viewer applet.
		This method can create the viewer in a separate viewer window
			(as a separate Frame), activate it in place, or show the user
			that the viewer cannot be loaded.
	*/
	private void startViewerApplet(Transaction t) throws Exception {
		Log.clog("* Viewer.init");

		initFontCache(getFrame());

		// Set the user properties
		ReaderPrefs.setEnableProxySettings(false);

		// Cache the properties values
		setUrlProperties(getDocumentBase());

		if (!ReaderPrefs.hasUserAcceptedLicAgreement()) {
			this.add (new Label("Sorry you must accept the Lic. agreement; otherwise you cannot run this applet"), "Center");
			return;
		}

		//-- determine the type of execution environment
		Session theSession = Session.getTheSession();

		//-- set privileges
		if (theSession.isIE()) {
			PolicyEngine.assertPermission(PermissionID.SYSTEM);
		} else if (theSession.isNetscape()) {
			PrivilegeManager.enablePrivilege("Netcaster");
		}

		// Set the debug flag at the init time
		setEnableDebug(getUrlProperty("DEBUG", getParameter("DEBUG")) != null);

		// Try to find the TOP property in the html edc
		if (getUrlProperty("TOP", getParameter("TOP")) !=null) {
			new ViewerFrame(getContext(), t).show( );
		} else {
			// Else do an activate() if running in Browser
			activate();
		}
	}

	/**
		A method to initialize the viewer.
		This method creates the Viewer in a frame and opens
		the requested document.
	*/
	private static Viewer startViewerApplication(Transaction t, String[] args) throws Exception {
		// Locals
		String srcFileName = null;
		String logFileName = null;


		String resourceDir = null;
		boolean debug = false;
		boolean verboseLog = false, console = false;

		// Simple cmd line parser
		for (int i = 0; i < args.length; i++) {
			if (args[i].equalsIgnoreCase("-r")) {
				if (++i < args.length)
					resourceDir = args[i];
				else
					usage();
			} else if (args[i].equalsIgnoreCase("-g")) {
				if (++i < args.length)
					logFileName = args[i];
				else
					usage();
			} else if (args[i].equalsIgnoreCase("-d")) {
				debug = true;
			} else if (args[i].equalsIgnoreCase("-v")) {
				verboseLog = true;
			} else if (args[i].equalsIgnoreCase("-console")) {
				console = true;
			} else if (args[i].equalsIgnoreCase("-MIMEUninstall")) {
				// accepted, but has no effect
			} else {
				srcFileName = args[i];
			}
		}

		Util.setBaseResourceDirectory(resourceDir);

		// Set the debug flag at the main startup time
		setEnableDebug(debug);

		// Initialize the Log
		Log.openLog(logFileName);

		Log.setVerboseLogging(verboseLog);
		Log.setDebugLogging(debug);
		Log.setConsole(console);

		// Print out arguments just for fun
		for (int i = 0; i < args.length; i++)
			Log.clog(args[i] + " : " + i);
		Log.clog (srcFileName);

		//-- create the viewer
		Log.clog("*** Viewer.main ***");

		// User properties set for running as a viewer application
		ReaderPrefs.setEnableProxySettings(true);

		Viewer theViewer = new Viewer();
		ViewerFrame frame = new ViewerFrame(theViewer.getContext(), t);
		theViewer.setFrame(frame);
		theViewer.initFontCache(frame);

		// For speed reasons, a Viewer knows if it is a top level window;
		// the help file is resolved against the application's code base
		asApplication = true;

		// Initialize the help file
		theViewer.setHelpFile();

		boolean acceptedLic = ReaderPrefs.hasUserAcceptedLicAgreement();
		if (acceptedLic) {
			// Show the Viewer. Does a 'add notify'
			frame.show();

			if (srcFileName == null || srcFileName.trim().equalsIgnoreCase("null")) {
				InputStream is = Util.getResourceAsStream("splash.pdf");
				if (is != null) {
					theViewer.setDocumentInputStream(is);
					is.close();
				}
			} else if (srcFileName.startsWith("http:") ||
					srcFileName.startsWith("file:") ||
					srcFileName.startsWith("ftp:")) {

				theViewer.setDocumentURL(srcFileName);
			} else {
				InputStream fis = null;
				try {
					fis = new FileInputStream(srcFileName);
				} catch (FileNotFoundException ex) {
					new ErrorDialog(frame,
						"File '" + srcFileName + "' not found." );
				}
				if (fis != null) {
					theViewer.setDocumentInputStream(fis);
					fis.close();
				}
			}

		} else {
			// User did not accept the license agreement
			frame.close(t);
			theViewer = null;
		}
		return theViewer;
	}

	/**
		An internal static method to remove a viewer window.
		When all viewer windows have been removed, this method
		will write the preferences and, when proxy settings are
		enabled, exit the program.
		Currently, a Viewer reference is ignored.
		@param viewer The Viewer to be removed.
	*/
	public static synchronized void unregisterViewerWindow(Frame viewer) {
		registeredWindows--;
		if (registeredWindows==0) {
			if (ReaderPrefs.hasUserAcceptedLicAgreement()) {
				ReaderPrefs.writePrefs();
			}

			if (ReaderPrefs.getEnableProxySettings()) {
				System.exit(0);
			}
		}
	}

	/**
		Prints usage information.
	*/
	private static void usage() {
		System.out.println("usage: com.adobe.acrobat.Viewer [-d] "
				+ " [-r base-directory-of-resources]"
				+ " [-g log-file]"
				+ " [url-to-a-pdf-file-or-absolute-path-name]");
		System.out.println("Options '-d', '-g, and '-r' are for debugging only");
		System.exit(1);
	}

	/**
		The zoomTo method sets the scale for viewing
		content in the viewer.
		@param scale The new scale of the page.
	*/
	public void zoomTo(double scale) throws Exception {
		new Transactor() {
			@Override
			public void buildChanges(Transaction trans) throws Exception {
				Viewer.this.context.getPageView().setScale(trans, (float)scale);
			}
		}.commit(context);
	}

// PRIVATE, INTERNAL CLASSES

	/**
		This class is an internal class to the Viewer.
		It allows the processing of transactions for all
		changes to the viewer structures.
	*/
	static class ViewerTransactor extends Transactor {
        private int selector;
		private String[] args;

        ViewerTransactor(Viewer v, int selector, String[] args) {
            this.viewer = v;
            this.selector = selector;
            this.args = args;
        }

        Viewer viewer = null;

		@Override
		protected final void buildChanges(Transaction t) throws Exception {
			switch (selector) {
                case kStartApplication:
                    viewer = startViewerApplication(t, args);
                    break;
                case kStartApplet:
                    viewer.startViewerApplet(t);
                    break;
				case kNewWindow:
					viewer = new Viewer();
					viewer.activate();
                    PEFrame frame = new ViewerFrame(viewer.context, viewer.viewerPanel, t);
                    viewer.setFrame(frame);
                    frame.show();
                    break;
				case kActivate:
					viewer.activate(t);
					break;
				case kActivateWithoutBars:
					viewer.activateWithoutBars(t);
					break;
			}
		}
	}
}
