/*
 * Resources, dialog strings, images and raw byte strings.
 */
package com.adobe.acrobat.util;

import com.adobe.acrobat.Viewer;

import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class Util {

	private static String baseResourceDirectory;
	private static Properties dialogStrings;

	public static void setBaseResourceDirectory(String dir) {
		baseResourceDirectory = dir;
	}

	public static String getBaseResourceDirectory() {
		return baseResourceDirectory;
	}

	/** A resource from the base resource directory when one is set, else from the classes. */
	public static InputStream getResourceAsStream(String name) {
		try {
			if (baseResourceDirectory != null) {
				return new FileInputStream(new File(baseResourceDirectory, name));
			}
			return Viewer.class.getResourceAsStream("resources/" + name);
		} catch (Exception e) {
			return null;
		}
	}

	public static synchronized String getDialogString(String key) {
		if (dialogStrings == null) {
			dialogStrings = new Properties();
			try (InputStream in = getResourceAsStream("dialogs.properties")) {
				dialogStrings.load(in);
			} catch (Exception e) {
				com.adobe.util.Log.log("No dialog strings: " + e);
			}
		}
		return dialogStrings.getProperty(key, key);
	}

	public static Image getMyImage(String name) {
		URL url = Viewer.class.getResource("resources/" + name);
		return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
	}

	public static void waitForImage(Component c, Image image) {
		if (image == null) {
			return;
		}
		MediaTracker tracker = new MediaTracker(c);
		tracker.addImage(image, 0);
		try {
			tracker.waitForID(0);
		} catch (InterruptedException e) {
		}
	}

	/** Whether a font able to show Japanese text is present. */
	public static boolean hasInternationalFonts() {
		return new Font("Dialog", Font.PLAIN, 12).canDisplay('\u3042');
	}

	/** Each char's low byte. */
	public static byte[] rawBytesFromString(String s) {
		byte[] b = new byte[s.length()];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) s.charAt(i);
		}
		return b;
	}

	/** Each byte as the char of the same value. */
	public static String stringFromRawBytes(byte[] b) {
		char[] c = new char[b.length];
		for (int i = 0; i < b.length; i++) {
			c[i] = (char) (b[i] & 0xFF);
		}
		return new String(c);
	}
}
