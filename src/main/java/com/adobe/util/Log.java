/*
 * Static logging gated by flags: in console mode, text goes to an AWT debug window; otherwise it
 * goes to a PrintWriter (a file or standard output) only when verbose or debug logging is on. clog
 * calls print only in verbose mode.
 */
package com.adobe.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class Log
{
protected static boolean verboseLogging = false;
protected static boolean debugLogging   = false;
private static PrintWriter logFile;
private static boolean logFileOpened = false;
private static boolean consoleLogging   = false;
private static TextArea consoleText;
private static Frame console;

public static void clog ()
{
  clogn ("\n");
}

public static void clog (String s)
{
  clogn (s + "\n");
}

/**
 * With only debug logging on, clog text is dropped while log text still prints.
 */
public static void clogn (String s)
{
  if (verboseLogging)  logn (s);
}

public static void closeLog ()
{
  if (logFile != null)  logFile.close ();
}

public static void log (String s)
{
  logn (s + "\n");
}

public static void logStackTrace (Throwable t)
{
  // Unlike logn, this never creates a writer, so traces are lost until openLog or logn has made
  // one.
  if ((verboseLogging || debugLogging) && logFile != null)
    {
      t.printStackTrace (logFile);
      logFile.flush ();
    }
}

public static void logn (String s)
{
  // Console mode ignores both flags; consoleText is set only by setConsole(true).
  if (consoleLogging)
    {
      consoleText.append (s);
    }
  else if (verboseLogging || debugLogging)
    {
      // Falls back to standard output when openLog was never called.
      if (logFile == null)  logFile = new PrintWriter (System.out, true);
      logFile.print (s);
      logFile.flush ();
    }
}

public static void openLog (String fileName) throws Exception
{
  PrintWriter previous = logFileOpened ? logFile : null;
  if (fileName != null)
    {
      logFile = new PrintWriter (new FileOutputStream (fileName), true);
    }
  else
    {
      logFile = new PrintWriter (System.out, true);
    }
  logFileOpened = (fileName != null);
  // A log file opened before is closed once the new one is in place; standard output stays open.
  if (previous != null)
    {
      previous.close ();
    }
}

public static void setConsole (boolean s)
{
  consoleLogging = s;
  // Each call with true builds a new window; false leaves any existing window open.
  if (consoleLogging)
    {
      console = new Frame ("Debug Console");
      console.addWindowListener (new WindowAdapter () {
        public void windowClosing (WindowEvent e) {
          console.dispose ();
        }
      }
      );
    
      console.setBackground (Color.white);
      console.setLayout (new BorderLayout ());
      consoleText = new TextArea (5, 20);
      console.add (consoleText, BorderLayout.CENTER);
      console.setSize (100, 100);
      console.show ();
    }
}

public static void setDebugLogging (boolean s)
{
  debugLogging = s;
}

public static void setVerboseLogging (boolean s)
{
  verboseLogging = s;
}

}
