/*
 * Shows a fixed-size about box drawn mostly by hand in paint, with an OK button, a System Info
 * button and a clickable Credits label that steps through four credit sections. The dialog has no
 * layout manager, so doLayout places each component at fixed pixel positions that suit the 517 by
 * 467 size. A nested dialog, built once in the constructor, gathers Java, memory, user, proxy and
 * operating-system values into a sorted, read-only text area. The System Info button only makes
 * that dialog visible again, so the figures it shows are the ones taken at construction time.
 */
package com.adobe.acrobat.gui;

import com.adobe.acrobat.util.QuickSort;
import com.adobe.acrobat.util.Session;
import com.adobe.acrobat.util.Util;
import com.adobe.pe.awt.BaseDialog;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Properties;

import netscape.security.PrivilegeManager;

public class AboutDialog extends BaseDialog {

    Panel panel = new Panel();
    Font smallFont = new Font("SanSerif", Font.PLAIN, 12);
    FontMetrics smallMetrics = Toolkit.getDefaultToolkit().getFontMetrics(smallFont);
    Font mediumFont = new Font("SanSerif", Font.PLAIN, 17);
    FontMetrics mediumMetrics = Toolkit.getDefaultToolkit().getFontMetrics(mediumFont);
    Font largeFont = new Font("SanSerif", Font.BOLD, 21);
    FontMetrics largeMetrics = Toolkit.getDefaultToolkit().getFontMetrics(largeFont);
    /**
     * Left margin in pixels, shared by paint and doLayout so the text and the credits label line
     * up.
     */
    int LM = 80;
    Label creditsLabel = new Label("Credits...", Label.LEFT);
    Image image;
    /**
     * Values of credits that select which section paint draws.
     */
    final int ENG = 0;
    final int QA = 1;
    final int MARKET = 2;
    final int MANAGE = 3;
    /**
     * Credits section currently shown. It is -1 before the first click and 4 after the last
     * section; neither value draws a section.
     */
    int credits = -1;
    boolean international = false;
    private Button system;
    private Frame frame;
    /**
     * Created once in the constructor and reused every time it is shown.
     */
    private SystemInfo systemInfo;

    public AboutDialog(Frame frame) {
        super(frame, "About Adobe\u00ae Acrobat\u00ae Viewer", true);
        this.frame = frame;

        // With a null layout, components keep only the bounds that doLayout gives them.
        setLayout(null);
        international = Util.hasInternationalFonts();

        add(ok);
        add(creditsLabel);
        creditsLabel.setForeground(Color.blue);
        // The dialog itself is the listener; mouseClicked, mouseEntered and mouseExited act on the
        // events it receives.
        creditsLabel.addMouseListener(this);
        creditsLabel.addKeyListener(this);
        addWindowListener(this);
        addKeyListener(this);
        ok.addKeyListener(this);

        // The icon is loaded and passed to Util.waitForImage before the dialog is shown; paint
        // draws it at 32 by 32 pixels.
        image = Util.getMyImage("icons/default/icon32.gif");
        Util.waitForImage(this, image);

        system = new Button("System Info");
        system.addActionListener(this);
        system.addKeyListener(this);

        add(system);

        // This must come after frame is assigned, because SystemInfo passes owner.frame to its own
        // super constructor. It must also come before setVisible, because the handlers use it once
        // the dialog is up.
        systemInfo = new SystemInfo(this);

        setResizable(false);
        setSize(517, 467);
        // Showing the dialog is the last step, so every component and the nested dialog already
        // exist when the first paint or event arrives.
        setVisible(true);
    }

    /**
     * Clicks on System Info open the nested dialog; any other action, such as OK, is passed to
     * BaseDialog.
     */
    public void actionPerformed(ActionEvent e) {

        Object o = e.getSource();
        if (o == system) {
            systemInfo.setVisible(true);
        } else {
            super.actionPerformed(e);
        }
    }

    /**
     * OK sits at y 385 and System Info 30 pixels below it at 415, both 90 by 30. The credits label
     * at y 295 is sized to its text plus 20 pixels wide and 10 pixels tall.
     */
    public void doLayout() {

        ok.setBounds(395, 385, 90, 30);
        system.setBounds(395, 415, 90, 30);

        // layout
        creditsLabel.setBounds(LM, 295, smallMetrics.stringWidth("Credits...") + 20, smallMetrics.getHeight() + 10);
    }

    /**
     * Draws the text twice: first in a lighter shade of the background at the given point, then in
     * a darker shade one pixel up and to the left. The light copy thus shows as an edge below and
     * to the right of the dark one.
     */
    private void draw3DString(Graphics g, String s, int x, int y) {

        g.setColor(getBackground().brighter());
        g.drawString(s, x, y);
        g.setColor(getBackground().darker());
        g.drawString(s, x - 1, y - 1);
    }

    /**
     * Enter or Space on System Info opens the nested dialog and consumes the event. Keys from any
     * other source go to BaseDialog.
     */
    public void keyReleased(KeyEvent e) {

        int code = e.getKeyCode();

        Object o = e.getSource();
        if (o == system) {
            if (code == KeyEvent.VK_ENTER || code == KeyEvent.VK_SPACE) {
                systemInfo.setVisible(true);
                e.consume();
            }
        } else {
            super.keyReleased(e);
        }
    }

    /**
     * Each click advances the section: from -1 it steps through 0, 1, 2 and 3, then to 4, where
     * the label returns to Credits... and nothing is drawn. The next click wraps back to 0. The
     * label reads Next... only while a section from 0 to 3 is shown.
     */
    public void mouseClicked(MouseEvent event) {

        credits = credits > 3 ? ENG : credits + 1;
        creditsLabel.setText(credits < 0 || credits > 3 ? "Credits..." : "Next...");
        repaint();
    }

    /**
     * Shows a hand cursor only over the credits label, marking it as clickable.
     */
    public void mouseEntered(MouseEvent event) {

        Component c = event.getComponent();
        if (c == creditsLabel)
            creditsLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public void mouseExited(MouseEvent event) {

        Component c = event.getComponent();
        if (c == creditsLabel)
            creditsLabel.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * OK closes the about box the same way cancel does.
     */
    protected void ok() {

        cancel();
    }

    public void paint(Graphics g) {

        g.setColor(Color.blue);
        g.setFont(mediumFont);
        draw3DString(g, "Adobe Systems, Inc.", LM + 20, 120);

        g.setColor(Color.black);
        g.setFont(largeFont);
        g.drawString("Adobe\u00ae Acrobat\u00ae Viewer", LM, 130 + largeMetrics.getHeight());

        String versionStr;

        g.setFont(smallFont);
        int hgt = smallMetrics.getHeight();

        String version = "1,0,0,1999-08-09";
        // The version is stored with commas and shown with dots, so 1,0,0 displays as 1.0.0.
        version = version.replace(',', '.');
        versionStr = "Version: " + version;
        g.drawString(versionStr, LM, 230);

        g.drawString("Date:Mon Aug 09 11:10:06 PDT 1999", LM, 230 + hgt);
        g.setColor(getBackground());
        g.drawImage(image, LM - 30, 90, 32, 32, null);
        g.setColor(Color.black);

        String items[] = null;
        // Each section draws its heading at y 310, with names one font height apart below it,
        // indented 10 pixels more than the heading. With a height of 15, for example, the third
        // name lands at y 355.
        int top = 310;
        if (credits == ENG) {
            items = new String[]{"Ann Alpha", "Ben Bravo", "Cara Charlie", "Dan Delta", "Eve Echo"};
            g.drawString("Authors:", LM + 80, top);
            // Names are drawn two steps darker than the background. The color is set after the
            // heading so that the heading itself stays black.
            g.setColor(getBackground().darker().darker());
            g.drawString(items[0], LM + 90, top + hgt);
            g.drawString(items[1], LM + 90, top + hgt * 2);
            g.drawString(items[2], LM + 90, top + hgt * 3);
            g.drawString(items[3], LM + 90, top + hgt * 4);
            g.drawString(items[4], LM + 90, top + hgt * 5);
        } else if (credits == QA) {
            items = new String[]{"Fay Foxtrot", "Gus Golf", "Hal Hotel", "Ida India",
                "Jon Juliet", "Kim Kilo", "Lee Lima", "Max Mike"};
            g.drawString("Quality Assurance:", LM + 80, top);
            g.setColor(getBackground().darker().darker());
            g.drawString(items[0], LM + 90, top + hgt);
            g.drawString(items[1], LM + 90, top + hgt * 2);
            g.drawString(items[2], LM + 90, top + hgt * 3);
            g.drawString(items[3], LM + 90, top + hgt * 4);
            g.drawString(items[4], LM + 90, top + hgt * 5);
            g.drawString(items[5], LM + 90, top + hgt * 6);
            g.drawString(items[6], LM + 90, top + hgt * 7);
            g.drawString(items[7], LM + 90, top + hgt * 8);
        } else if (credits == MARKET) {
            items = new String[]{"Ned November", "Opal Oscar", "Pam Papa"};
            g.drawString("Marketing:", LM + 80, top);
            g.setColor(getBackground().darker().darker());
            g.drawString(items[0], LM + 90, top + hgt);
            g.drawString(items[1], LM + 90, top + hgt * 2);
            g.drawString(items[2], LM + 90, top + hgt * 3);
        } else if (credits == MANAGE) {
            items = new String[]{"Quinn Quebec", "Rex Romeo"};
            g.drawString("Management:", LM + 80, top);
            g.setColor(getBackground().darker().darker());
            g.drawString(items[0], LM + 90, top + hgt);
            g.drawString(items[1], LM + 90, top + hgt * 2);
        }
    }

    /**
     * Moves focus to OK each time the window becomes active, so keyboard input goes there first.
     */
    public void windowActivated(WindowEvent event) {

        ok.requestFocus();
    }

    /**
     * Read-only list of system settings, parented to the about box's frame. OK only hides it, so
     * the same instance and its text can be shown again.
     */
    public static class SystemInfo extends BasicDialog {

        private final AboutDialog owner;
        private TextArea list;
        /**
         * Filled once by populate and read by addToList.
         */
        private Properties props;

        public SystemInfo(AboutDialog owner) {

            super(owner.frame, "System Information", true);
            this.owner = owner;

            setLayout(new BorderLayout(5, 5));

            props = new Properties();

            // The list and its panel.
            list = new TextArea(25, 55);
            Panel p1 = new Panel(new BorderLayout());
            p1.add(list, BorderLayout.CENTER);

            add(p1, BorderLayout.NORTH);

            add(okCancelPanel, BorderLayout.SOUTH);
            // Only OK is offered; the cancel button of the shared panel is hidden.
            cancel.setVisible(false);

            // populate must run before addToList, which reads props to fill the text area. pack
            // then sizes the dialog around the 25-row, 55-column text area and the button panel.
            populate();
            addToList();
            pack();
        }

        /**
         * Turns each entry into a key=value line, sorts the lines, appends them one per line and
         * then makes the text area read-only.
         */
        private void addToList() {

            // The array is sized from props before the loop, so props must not change while it
            // runs.
            String keys[] = new String[props.size()];
            int i = 0;
            for (Enumeration e = props.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                String value = props.getProperty(key);
                keys[i++] = key + "=" + value;
            }

            try {
                // With no entries, the upper bound passed is -1. Any exception from the sort is
                // ignored, and the lines are appended regardless.
                QuickSort.sort(keys, 0, keys.length - 1);
            } catch (Exception e) {
            }

            for (i = 0; i < keys.length; i++) {
                list.append(keys[i] + "\n");
            }
            list.setEditable(false);
        }

        public void ok() {

            setVisible(false);
        }

        /**
         * Asks the detected browser's security API for permission to read system properties; in
         * any other environment no request is made. A property that is absent is recorded as Not
         * Known.
         */
        private void populate() {

            Session s = Session.getTheSession();
            if (s.isIE())
                PolicyEngine.assertPermission(PermissionID.SYSTEM);
            else {
                if (s.isNetscape())
                    PrivilegeManager.enablePrivilege("UniversalPropertyRead");
            }

            Properties p = System.getProperties();
            Runtime r = Runtime.getRuntime();
            String notKnown = "Not Known";
            String key;
            String retVal;

            key = "java.version";
            retVal = p.getProperty(key, notKnown);
            props.put(key, retVal);

            key = "java.vendor";
            retVal = p.getProperty(key, notKnown);
            props.put(key, retVal);

            key = "java.vendor.url";
            retVal = p.getProperty(key, notKnown);
            props.put(key, retVal);

            key = "java.class.version";
            retVal = p.getProperty(key, notKnown);
            props.put(key, retVal);

            key = "java.class.path";
            retVal = p.getProperty(key, notKnown);
            props.put(key, retVal);

            key = "java.home";
            retVal = p.getProperty(key, notKnown);
            props.put(key, retVal);

            key = "java.compiler";
            retVal = p.getProperty(key, notKnown);
            props.put(key, retVal);

            // Memory figures, in bytes, are snapshots taken when the dialog is built.
            key = "java.freeMemory";
            retVal = String.valueOf(r.freeMemory()) + " bytes";
            props.put(key, retVal);

            key = "java.totalMemory";
            retVal = String.valueOf(r.totalMemory()) + " bytes";
            props.put(key, retVal);

            // Stores user.home under a longer key that says what the directory is used for.
            key = "user.home - location of acrobat.properties";
            retVal = p.getProperty("user.home", notKnown);
            props.put(key, retVal);

            key = "user.dir";
            retVal = p.getProperty(key, notKnown);
            props.put(key, retVal);

            key = "user.language";
            retVal = p.getProperty(key, notKnown);
            props.put(key, retVal);

            key = "user.region";
            retVal = p.getProperty(key, notKnown);
            props.put(key, retVal);

            key = "user.timezone";
            retVal = p.getProperty(key, notKnown);
            props.put(key, retVal);

            // Proxy values come from ReaderPrefs fields rather than from system properties. They
            // must not be null, because Properties, being a Hashtable, throws NullPointerException
            // for a null value.
            key = "ftpProxyHost";
            props.put(key, ReaderPrefs.fFtpProxyHost_system);

            key = "ftpProxyPort";
            props.put(key, ReaderPrefs.fFtpProxyPort_system);

            // The boolean flag is stored as the text true or false.
            key = "ftpProxySet";
            retVal = ReaderPrefs.fFtpProxySet_system ? "true" : "false";
            props.put(key, retVal);

            key = "http.nonProxyHosts";
            props.put(key, ReaderPrefs.fHttpNonProxyHosts_system);

            key = "http.proxyHost";
            props.put(key, ReaderPrefs.fHttpProxyHost_system);

            key = "http.proxyPort";
            props.put(key, ReaderPrefs.fHttpProxyPort_system);

            key = "os.name";
            retVal = p.getProperty(key, notKnown);
            props.put(key, retVal);

            key = "os.arch";
            retVal = p.getProperty(key, notKnown);
            props.put(key, retVal);

            key = "os.version";
            retVal = p.getProperty(key, notKnown);
            props.put(key, retVal);
        }
    }
}
