/*
 * Describes a viewer component to JavaBeans builder tools: a bean descriptor with a localized
 * display name, 16- and 32-pixel color icons, and a fixed list of seventeen public methods found
 * by reflection. A missing method surfaces as Error. A mismatch between this list and the viewer
 * class therefore fails as soon as a tool asks for method descriptors, rather than being skipped.
 */
package com.adobe.acrobat;

import com.adobe.acrobat.util.Util;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.MethodDescriptor;
import java.beans.SimpleBeanInfo;
import java.io.InputStream;
import java.util.Hashtable;

public class ViewerBeanInfo extends SimpleBeanInfo {

    /**
     * Builds a fresh descriptor on each call. The display name comes from the dialog string table
     * under the key Main:ViewerName, not from the class name.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor beanDescriptor = new BeanDescriptor(Viewer.class);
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
     * getMethod matches exactly these parameter types. Primitive parameters must therefore be
     * given as Integer.TYPE, Double.TYPE and so on, not as wrapper classes. For example,
     * setProperty(String, String) is found only through twoStrings, and printPages(int, int) only
     * through twoInts.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        Class[] nothing = {};
        Class[] aString = { String.class };
        Class[] twoStrings = { String.class, String.class };
        Class[] anInt = { Integer.TYPE };
        Class[] twoInts = { Integer.TYPE, Integer.TYPE };
        Class[] aLong = { Long.TYPE };
        Class[] aDouble = { Double.TYPE };
        Class[] aBoolean = { Boolean.TYPE };
        Class[] aHashtable = { Hashtable.class };
        Class[] aByteArray = { byte[].class };
        Class[] aInputStream = { InputStream.class };
        // Any lookup failure, such as NoSuchMethodException after a method is renamed or its
        // parameter list changes, aborts the whole list through the Error below. No partial array
        // is ever returned.
        try {
            MethodDescriptor getAppletInfo =
                new MethodDescriptor(Viewer.class.getMethod("getAppletInfo", nothing));
            MethodDescriptor getParameterInfo =
                new MethodDescriptor(Viewer.class.getMethod("getParameterInfo", nothing));
            MethodDescriptor getDocumentURL =
                new MethodDescriptor(Viewer.class.getMethod("getDocumentURL", nothing));
            MethodDescriptor setDocumentURL =
                new MethodDescriptor(Viewer.class.getMethod("setDocumentURL", aString));
            MethodDescriptor setDocumentByteArray =
                new MethodDescriptor(Viewer.class.getMethod("setDocumentByteArray", aByteArray));
            MethodDescriptor setDocumentInputStream =
                new MethodDescriptor(Viewer.class.getMethod("setDocumentInputStream", aInputStream));
            MethodDescriptor renderPage =
                new MethodDescriptor(Viewer.class.getMethod("renderPage", anInt));
            MethodDescriptor getCurrentPage =
                new MethodDescriptor(Viewer.class.getMethod("getCurrentPage", nothing));
            MethodDescriptor getPageCount =
                new MethodDescriptor(Viewer.class.getMethod("getPageCount", nothing));
            MethodDescriptor gotoNamedDest =
                new MethodDescriptor(Viewer.class.getMethod("gotoNamedDest", aString));
            MethodDescriptor execMenuItem =
                new MethodDescriptor(Viewer.class.getMethod("execMenuItem", aString));
            MethodDescriptor zoomTo =
                new MethodDescriptor(Viewer.class.getMethod("zoomTo", aDouble));
            MethodDescriptor printAll =
                new MethodDescriptor(Viewer.class.getMethod("printAll", nothing));
            MethodDescriptor printPages =
                new MethodDescriptor(Viewer.class.getMethod("printPages", twoInts));
            MethodDescriptor setProperty =
                new MethodDescriptor(Viewer.class.getMethod("setProperty", twoStrings));
            MethodDescriptor getProperty =
                new MethodDescriptor(Viewer.class.getMethod("getProperty", aString));
            MethodDescriptor getProperties =
                new MethodDescriptor(Viewer.class.getMethod("getProperties", nothing));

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
