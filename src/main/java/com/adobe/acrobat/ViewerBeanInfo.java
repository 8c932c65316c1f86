/*
 * Describes a viewer component to JavaBeans builder tools: a bean descriptor with a localized
 * display name, 16- and 32-pixel color icons, and a fixed list of seventeen public methods found
 * by reflection. Class objects are looked up by name on first use and kept in static fields, so
 * later lookups reuse them. A missing class surfaces as NoClassDefFoundError and a missing method
 * as Error. A mismatch between this list and the viewer class therefore fails as soon as a tool
 * asks for method descriptors, rather than being skipped.
 */
package com.adobe.acrobat;

import com.adobe.acrobat.util.Util;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.MethodDescriptor;
import java.beans.SimpleBeanInfo;

public class ViewerBeanInfo extends SimpleBeanInfo {

    /**
     * Cached viewer class, null until getBeanDescriptor or getMethodDescriptors first fills it.
     */
    static Class viewerClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
     * the message. This lets the lazy-caching expressions below call it with no try block of their
     * own.
     */
    static Class classForName(String classname) {
        try {
            return Class.forName(classname);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Builds a fresh descriptor on each call. The display name comes from the dialog string table
     * under the key Main:ViewerName, not from the class name.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor beanDescriptor =
            new BeanDescriptor((viewerClass != null) ? viewerClass
                : (viewerClass = classForName("com.adobe.acrobat.Viewer")));
        beanDescriptor.setDisplayName(Util.getDialogString("Main:ViewerName"));
        return beanDescriptor;
    }

    /**
     * Only the two color kinds yield an image; the monochrome kinds and any other value return
     * null, which tells the tool there is no icon of that kind. loadImage resolves the path as a
     * resource relative to this class and also returns null if the file is absent.
     */
    public Image getIcon(int iconKind) {
        Image i = null;
        if (iconKind == BeanInfo.ICON_COLOR_16x16)
            i = loadImage("resources/icon16.gif");
        else if (iconKind == BeanInfo.ICON_COLOR_32x32)
            i = loadImage("resources/icon32.gif");
        return i;
    }

    /**
     * Parameter-type caches, filled the same lazy way as viewerClass.
     */
    static Class stringClass;
    static Class hashtableClass;
    static Class inputStreamClass;

    /**
     * getMethod matches exactly these parameter types. Primitive parameters must therefore be
     * given as Integer.TYPE, Double.TYPE and so on, not as wrapper classes. For example,
     * setProperty(String, String) is found only through twoStrings, and printPages(int, int) only
     * through twoInts.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        Class[] nothing = {};
        Class[] aString = { (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))) };
        Class[] twoStrings = { (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
                (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))) };
        Class[] anInt = { Integer.TYPE };
        Class[] twoInts = { Integer.TYPE, Integer.TYPE };
        Class[] aLong = { Long.TYPE };
        Class[] aDouble = { Double.TYPE };
        Class[] aBoolean = { Boolean.TYPE };
        Class[] aHashtable = {
            (hashtableClass != null ? hashtableClass : (hashtableClass = classForName("java.util.Hashtable"))) };
        // The class of a byte array is byte[] whatever its length, so a one-element array serves
        // to obtain it.
        Class[] aByteArray = { new byte[1].getClass() };
        Class[] aInputStream = {
            (inputStreamClass != null ? inputStreamClass : (inputStreamClass = classForName("java.io.InputStream"))) };
        // Any lookup failure, such as NoSuchMethodException after a method is renamed or its
        // parameter list changes, aborts the whole list through the Error below. No partial array
        // is ever returned.
        try {
            MethodDescriptor getAppletInfo =
                new MethodDescriptor((viewerClass != null ? viewerClass
                    : (viewerClass = classForName("com.adobe.acrobat.Viewer")))
                    .getMethod("getAppletInfo", nothing));
            MethodDescriptor getParameterInfo =
                new MethodDescriptor((viewerClass != null ? viewerClass
                    : (viewerClass = classForName("com.adobe.acrobat.Viewer")))
                    .getMethod("getParameterInfo", nothing));
            MethodDescriptor getDocumentURL =
                new MethodDescriptor((viewerClass != null ? viewerClass
                    : (viewerClass = classForName("com.adobe.acrobat.Viewer")))
                    .getMethod("getDocumentURL", nothing));
            MethodDescriptor setDocumentURL =
                new MethodDescriptor((viewerClass != null ? viewerClass
                    : (viewerClass = classForName("com.adobe.acrobat.Viewer")))
                    .getMethod("setDocumentURL", aString));
            MethodDescriptor setDocumentByteArray =
                new MethodDescriptor((viewerClass != null ? viewerClass
                    : (viewerClass = classForName("com.adobe.acrobat.Viewer")))
                    .getMethod("setDocumentByteArray", aByteArray));
            MethodDescriptor setDocumentInputStream =
                new MethodDescriptor((viewerClass != null ? viewerClass
                    : (viewerClass = classForName("com.adobe.acrobat.Viewer")))
                    .getMethod("setDocumentInputStream", aInputStream));
            MethodDescriptor renderPage =
                new MethodDescriptor((viewerClass != null ? viewerClass
                    : (viewerClass = classForName("com.adobe.acrobat.Viewer")))
                    .getMethod("renderPage", anInt));
            MethodDescriptor getCurrentPage =
                new MethodDescriptor((viewerClass != null ? viewerClass
                    : (viewerClass = classForName("com.adobe.acrobat.Viewer")))
                    .getMethod("getCurrentPage", nothing));
            MethodDescriptor getPageCount =
                new MethodDescriptor((viewerClass != null ? viewerClass
                    : (viewerClass = classForName("com.adobe.acrobat.Viewer")))
                    .getMethod("getPageCount", nothing));
            MethodDescriptor gotoNamedDest =
                new MethodDescriptor((viewerClass != null ? viewerClass
                    : (viewerClass = classForName("com.adobe.acrobat.Viewer")))
                    .getMethod("gotoNamedDest", aString));
            MethodDescriptor execMenuItem =
                new MethodDescriptor((viewerClass != null ? viewerClass
                    : (viewerClass = classForName("com.adobe.acrobat.Viewer")))
                    .getMethod("execMenuItem", aString));
            MethodDescriptor zoomTo =
                new MethodDescriptor((viewerClass != null ? viewerClass
                    : (viewerClass = classForName("com.adobe.acrobat.Viewer")))
                    .getMethod("zoomTo", aDouble));
            MethodDescriptor printAll =
                new MethodDescriptor((viewerClass != null ? viewerClass
                    : (viewerClass = classForName("com.adobe.acrobat.Viewer")))
                    .getMethod("printAll", nothing));
            MethodDescriptor printPages =
                new MethodDescriptor((viewerClass != null ? viewerClass
                    : (viewerClass = classForName("com.adobe.acrobat.Viewer")))
                    .getMethod("printPages", twoInts));
            MethodDescriptor setProperty =
                new MethodDescriptor((viewerClass != null ? viewerClass
                    : (viewerClass = classForName("com.adobe.acrobat.Viewer")))
                    .getMethod("setProperty", twoStrings));
            MethodDescriptor getProperty =
                new MethodDescriptor((viewerClass != null ? viewerClass
                    : (viewerClass = classForName("com.adobe.acrobat.Viewer")))
                    .getMethod("getProperty", aString));
            MethodDescriptor getProperties =
                new MethodDescriptor((viewerClass != null ? viewerClass
                    : (viewerClass = classForName("com.adobe.acrobat.Viewer")))
                    .getMethod("getProperties", nothing));

            // A new viewer method is exposed to tools only if it is both looked up above and added
            // to this array.
            MethodDescriptor methodDescriptors[] = { getAppletInfo, getParameterInfo, getDocumentURL, setDocumentURL,
                setDocumentByteArray, setDocumentInputStream, renderPage, getCurrentPage, getPageCount, gotoNamedDest,
                execMenuItem, zoomTo, printAll, printPages, setProperty, getProperty, getProperties };
            return methodDescriptors;
        } catch (Exception e) {
            throw new Error("Missing method: " + e);
        }

    }
}
