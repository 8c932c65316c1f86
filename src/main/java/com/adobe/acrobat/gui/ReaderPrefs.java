/*
 * The reader's preferences, kept in acrobat.properties in the user's home directory, the proxy
 * settings of the running JVM, and the client properties set through the bean.
 */
package com.adobe.acrobat.gui;

import com.adobe.pe.notify.Transaction;
import com.adobe.pe.vtypes.VBoolean;
import com.adobe.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Properties;

public class ReaderPrefs {

	/**
	 * These three hold defaults until initialize overwrites them from the file, and writePrefs
	 * saves exactly these three.
	 */
	public static VBoolean fShowOpenDialogOnStartup = new VBoolean(false);
	public static String fHelpFileURL = "help.pdf";
	private static boolean fLicAgreementAccepted = false;

	/**
	 * Copies of JVM system properties taken when initialize runs, or empty when a property is
	 * unset; changing them here does not change the JVM's settings.
	 */
	public static String fFtpProxyHost_system = "";
	public static String fFtpProxyPort_system = "";
	public static boolean fFtpProxySet_system = false;
	public static String fHttpNonProxyHosts_system = "";
	public static String fHttpProxyHost_system = "";
	public static String fHttpProxyPort_system = "";

	private static boolean enableProxySettings = false;
	/**
	 * One shared set of client properties; setClientProperties merges into it and
	 * getClientProperties hands out this same object.
	 */
	private static final Properties clientProperties = new Properties();

	/**
	 * A new File is built on each call, under the user.home system property.
	 */
	static File prefsFile() {
		return new File(System.getProperty("user.home"), "acrobat.properties");
	}

	/** Loads the preferences file and the JVM's proxy settings. */
	public static void initialize() {
		Properties p = new Properties();
		// If there is no file, p stays empty and every key below takes its default.
		if (prefsFile().exists()) {
			try (InputStream in = new FileInputStream(prefsFile())) {
				p.load(in);
			} catch (Exception e) {
				// A read error is only logged; any key that was not loaded falls back to its
				// default.
				Log.log("Preferences not read: " + e);
			}
		}
		fShowOpenDialogOnStartup.setBooleanValue(null,
			Boolean.parseBoolean(p.getProperty("ShowOpenDialogOnStartup", "false")));
		fHelpFileURL = p.getProperty("HelpFileURL", "help.pdf");
		fLicAgreementAccepted = Boolean.parseBoolean(p.getProperty("LicAgreementAccepted", "false"));

		fFtpProxyHost_system = System.getProperty("ftpProxyHost", "");
		fFtpProxyPort_system = System.getProperty("ftpProxyPort", "");
		// Boolean.getBoolean reads the system property ftpProxySet and is true only when it is
		// "true", ignoring case.
		fFtpProxySet_system = Boolean.getBoolean("ftpProxySet");
		fHttpNonProxyHosts_system = System.getProperty("http.nonProxyHosts", "");
		fHttpProxyHost_system = System.getProperty("http.proxyHost", "");
		fHttpProxyPort_system = System.getProperty("http.proxyPort", "");
	}

	public static void writePrefs() {
		// A fresh Properties holds only these three keys, so the saved file is replaced by them
		// and no other keys survive a write.
		Properties p = new Properties();
		try {
			p.setProperty("ShowOpenDialogOnStartup",
				String.valueOf(fShowOpenDialogOnStartup.booleanValue(null)));
			p.setProperty("HelpFileURL", fHelpFileURL);
			p.setProperty("LicAgreementAccepted", String.valueOf(fLicAgreementAccepted));
			try (OutputStream out = new FileOutputStream(prefsFile())) {
				p.store(out, "Viewer preferences");
			}
		} catch (Exception e) {
			// Failures are logged, not thrown, so callers cannot tell whether the file was
			// written.
			Log.log("Preferences not written: " + e);
		}
	}

	public static boolean hasUserAcceptedLicAgreement() {
		return fLicAgreementAccepted;
	}

	/**
	 * Changes only the in-memory flag; it persists only once writePrefs runs.
	 */
	static void setUserAcceptedLicAgreement(boolean accepted) {
		fLicAgreementAccepted = accepted;
	}

	public static void setEnableProxySettings(boolean enable) {
		enableProxySettings = enable;
	}

	public static boolean getEnableProxySettings() {
		return enableProxySettings;
	}

	/**
	 * Returns the shared object itself, so a caller's changes are seen by every other user.
	 */
	public static Properties getClientProperties() {
		return clientProperties;
	}

	public static void setClientProperties(Transaction trans, Hashtable props) {
		// putAll adds keys and replaces ones already present; keys from earlier calls are never
		// removed.
		clientProperties.putAll(props);
	}
}
