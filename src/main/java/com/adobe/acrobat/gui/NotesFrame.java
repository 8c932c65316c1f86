/*
 * Provides the borderless pop-up window that shows a note: a Title bar with a close box on top and
 * a read-only, self-wrapping NotesText below. A GAP-wide border around the content serves as
 * resize handles. doLayout rebuilds the eight handle rectangles, mouseMoved picks one and sets the
 * cursor, and mouseDragged resizes toward it. Focus events from the text area are forwarded to the
 * frame, which sets hasFocus and repaints the title so it switches between the note color and
 * gray. Every resize passes through setBounds, which enforces a 100x100 minimum and lays the
 * window out again.
 */
package com.adobe.acrobat.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

public class NotesFrame extends Window
   implements MouseMotionListener, FocusListener {
   /**
    * Width of the border strip, used both as the insets and as the thickness of the resize
    * handles.
    */
   private final static int GAP = 4;

   private final static int D_NW = 0;
   private final static int D_N = 1;
   private final static int D_NE = 2;
   private final static int D_E = 3;
   private final static int D_SE = 4;
   private final static int D_S = 5;
   private final static int D_SW = 6;
   private final static int D_W = 7;

   private final static int MIN_WIDTH = 100;
   private final static int MIN_HEIGHT = 100;

   /**
    * One of the D_ constants, or -1 when the pointer is not over a handle. mouseMoved sets it and
    * mouseDragged reads it.
    */
   private int dragDirection;
   /**
    * Equal insets leave a GAP-wide strip around the title and text where the frame itself receives
    * mouse events.
    */
   private Insets insets = new Insets(GAP, GAP, GAP, GAP);

   private Title title;

   private NotesText content;

   private boolean hasFocus = false;

   // resize handles along the border
   private Rectangle NW;
   private Rectangle N;
   private Rectangle NE;
   private Rectangle E;
   private Rectangle SE;
   private Rectangle S;
   private Rectangle SW;
   private Rectangle W;

   public NotesFrame(Frame parent) {
      super(parent);
      setLayout(new BorderLayout());

      setBackground(SystemColor.windowBorder);

      title = new Title(this);
      content = new NotesText(this);

      add(title, BorderLayout.NORTH);
      add(content, BorderLayout.CENTER);
      addMouseMotionListener(this);
      addFocusListener(this);
   }

   /**
    * Handles are rebuilt from the current size before the children are laid out, and they stay
    * null until the first layout. For example, a 200x150 window gets E spanning x 196 to 199 and y
    * 4 to 145.
    */
   public void doLayout() {
      int w = getSize().width;
      int h = getSize().height;

      NW = new Rectangle(0, 0, GAP, GAP);
      N = new Rectangle(GAP, 0, w - 2 * GAP, GAP);
      NE = new Rectangle(w - GAP, 0, GAP, GAP);
      E = new Rectangle(w - GAP, GAP, GAP, h - 2 * GAP);
      SE = new Rectangle(w - GAP, h - GAP, GAP, GAP);
      S = new Rectangle(GAP, h - GAP, w - 2 * GAP, GAP);
      SW = new Rectangle(0, h - GAP, GAP, GAP);
      W = new Rectangle(0, GAP, GAP, h - 2 * GAP);

      super.doLayout();
   }

   /**
    * Called for the window's own focus and, through NotesText, for the text area's focus.
    */
   public void focusGained(FocusEvent e) {
      hasFocus = true;
      title.repaint();
   }

   public void focusLost(FocusEvent e) {
      hasFocus = false;
      title.repaint();
   }

   public Insets getInsets() {
      return insets;
   }

   /**
    * Event points are relative to the window, so the dragged edge moves by the point's offset. For
    * example, with D_N a point.y of -10 raises the top by 10 and grows the height by 10. D_NW and
    * -1 match no resizing case.
    */
   public void mouseDragged(MouseEvent e) {
      Point location = getLocation();
      Point point = e.getPoint();
      int h = getSize().height;
      int w = getSize().width;
      // A top or left edge stops where the size reaches its minimum.
      int dx = Math.min(point.x, w - MIN_WIDTH);
      int dy = Math.min(point.y, h - MIN_HEIGHT);

      switch (dragDirection) {
         case D_NW:
            break;

         case D_N:
            setBounds(location.x, location.y + dy, w, h - dy);
            break;

         case D_NE:
            setBounds(location.x, location.y + dy, point.x, h - dy);
            break;

         case D_E:
            setBounds(location.x, location.y, point.x, h);
            break;

         case D_SE:
            setBounds(location.x, location.y, point.x, point.y);
            break;

         case D_S:
            setBounds(location.x, location.y, w, point.y);
            break;

         case D_SW:
            setBounds(location.x + dx, location.y, w - dx, point.y);
            break;

         case D_W:
            setBounds(location.x + dx, location.y, w - dx, h);
            break;
      }
   }

   /**
    * Only points on the border strip select a handle. Anywhere else restores the default cursor
    * and sets the direction to -1.
    */
   public void mouseMoved(MouseEvent e) {
      if (NW.contains(e.getPoint())) {
         setCursor(Cursor.getDefaultCursor());
         dragDirection = D_NW;
      } else if (N.contains(e.getPoint())) {
         setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
         dragDirection = D_N;
      } else if (NE.contains(e.getPoint())) {
         setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
         dragDirection = D_NE;
      } else if (E.contains(e.getPoint())) {
         setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
         dragDirection = D_E;
      } else if (SE.contains(e.getPoint())) {
         setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
         dragDirection = D_SE;
      } else if (S.contains(e.getPoint())) {
         setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
         dragDirection = D_S;
      } else if (SW.contains(e.getPoint())) {
         setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
         dragDirection = D_SW;
      } else if (W.contains(e.getPoint())) {
         setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
         dragDirection = D_W;
      } else {
         setCursor(Cursor.getDefaultCursor());
         dragDirection = -1;
      }
   }

   /**
    * Every bounds change, including resizes from mouseDragged, is clamped; for example, a D_E drag
    * to point.x 60 still gives width 100. Validating right away runs doLayout, so the handle
    * rectangles match the new size.
    */
   public void setBounds(int x, int y, int w, int h) {
      if (w < MIN_WIDTH) {
         w = MIN_WIDTH;
      }
      if (h < MIN_HEIGHT) {
         h = MIN_HEIGHT;
      }

      super.setBounds(x, y, w, h);
      invalidate();
      validate();
   }

   public void setContent(String c) {
      content.setText(c);
   }

   public void setTitle(String t) {
      title.setTitle(t);
   }

   public void setTitleColor(Color c) {
      title.setTitleColor(c);
   }

   /**
    * Read-only text area that wraps its text to the frame width itself. setText only stores the
    * text; the wrapped result reaches the TextArea when setBounds runs during layout.
    */
   public static class NotesText extends TextArea implements FocusListener {
      private final NotesFrame frame;
      private String delimiter;
      private FontMetrics fm;
      private Font font;
      private String text;
      private String NEWLINE;
      private String oldText;

      public NotesText(NotesFrame f) {
         frame = f;
         // Punctuation, whitespace and line breaks mark word boundaries. A single token wider than
         // the line is kept whole rather than split.
         delimiter = " ,.;:-()[]{}+=|/~!@#$%^&*_'<>`\"\n\r";
         NEWLINE = "\r\n";
         oldText = "";

         font = new Font("SanSerif", Font.PLAIN, 12);
         fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
         this.setFont(font);

         addFocusListener(this);
         setBackground(SystemColor.text);
         setEditable(false);
      }

      public void focusGained(FocusEvent e) {
         frame.focusGained(e);
      }

      public void focusLost(FocusEvent e) {
         frame.focusLost(e);
      }

      private boolean isDelimiter(String c) {
         return c.length() == 1 && delimiter.indexOf(c) != -1;
      }

      private boolean isLF(String c) {
         return c.equals("\n");
      }

      private boolean isReturn(String c) {
         return c.equals("\r");
      }

      /**
       * Wrapping happens before each bounds change and is measured against the frame width, not
       * this component's width.
       */
      public void setBounds(int x, int y, int w, int h) {
         wrapText();

         super.setBounds(x, y, w, h);
      }

      public void setText(String newText) {
         text = newText;
      }

      /**
       * Builds the wrapped text, while currentLine holds the line not yet ended.
       */
      private void wrapText() {
         StringTokenizer strTok;
         String wrapped = "";
         String currentLine = "";
         String token;
         // delimiters are returned as tokens so they stay in the wrapped text
         strTok = new StringTokenizer(text, delimiter, true);

         // set right after a CR, so that the LF of a CR LF pair is skipped
         boolean afterReturn = false;
         while (strTok.hasMoreTokens()) {
            token = strTok.nextToken();
            if (isLF(token)) {
               if (afterReturn) {
                  afterReturn = false;
               } else {
                  wrapped += currentLine + NEWLINE;
                  currentLine = "";
                  afterReturn = false;
               }
            } else if (isReturn(token)) {
               // A CR always ends the line. afterReturn then makes an LF directly after it be
               // dropped, so CR LF yields one break, not two.
               wrapped += currentLine + NEWLINE;
               currentLine = "";
               afterReturn = true;
            } else {
               afterReturn = false;
               // A 100-pixel frame gives 85; a token that would take the current line past 85
               // pixels ends that line and starts the next one.
               int maxWidth = frame.getSize().width - 15; // room for the border and the scrollbar
               int lineWidth = fm.stringWidth(currentLine + token);

               if (lineWidth > maxWidth) {
                  wrapped += currentLine + NEWLINE;
                  currentLine = token;
               } else {
                  currentLine += token;
               }
            }
         }
         if (currentLine.length() > 0) {
            wrapped += currentLine;
         }

         // Only a changed result is handed to the TextArea, so repeated layouts at the same width
         // do not reset the text.
         if (!wrapped.equals(oldText)) {
            oldText = wrapped;
            super.setText(wrapped);
         }
      }
   }

   /**
    * Title bar that drags the window and holds the close box at its left end.
    */
   public static class Title extends Component
      implements MouseMotionListener {

      final NotesFrame frame;
      private String title;
      Rectangle controlBounds;
      private Point lastPoint;
      private Color titleColor;

      public Title(NotesFrame f) {

         frame = f;

         lastPoint = new Point(0, 0);
         titleColor = Color.yellow;

         controlBounds = new Rectangle();

         // a click on the close box hides the window and reports it as closing
         addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
               // controlBounds is set in paint, so before the first paint it is empty and no click
               // closes the window. The WINDOW_CLOSING event reaches listeners such as the one
               // NotesAnnotView adds.
               if (controlBounds.contains(e.getPoint())) {
                  frame.setVisible(false);
                  frame.dispatchEvent(
                     new WindowEvent(
                        frame,
                        WindowEvent.WINDOW_CLOSING));
               }
               e.consume();
            }
         });

         addMouseMotionListener(this);
      }

      public Dimension getPreferredSize() {
         return new Dimension(20, 20);
      }

      /**
       * lastPoint is the grab point recorded by the last mouseMoved. The title moves with the
       * window, so the event point stays relative to it and the difference is the drag step; for
       * example, a grab at (50, 8) and an event at (53, 10) move the window by (3, 2).
       */
      public void mouseDragged(MouseEvent evt) {
         Point location = frame.getLocation();
         Point point = evt.getPoint();
         int deltaX = point.x - lastPoint.x;
         int deltaY = point.y - lastPoint.y;
         int x = location.x + deltaX;
         int y = location.y + deltaY;
         frame.setLocation(x, y);

         evt.consume();
      }

      public void mouseMoved(MouseEvent evt) {
         lastPoint = evt.getPoint();
      }

      public void paint(Graphics g) {
         int w = getSize().width;
         int h = getSize().height;

         // The close box is the leftmost 20 pixels. It is recomputed on each paint so it follows
         // the title's height.
         controlBounds.setBounds(0, 0, 20, h - 2);

         // A focused window uses the note color with black text; an unfocused one uses gray with
         // white text.
         if (titleHasFocus()) {
            g.setColor(titleColor);
            g.fillRect(0, 0, w - 1, h);
            g.setColor(Color.black);
            g.drawRect(0, 0, w - 2, h - 1);
            g.drawString(title, 40, 15);
         } else {
            g.setColor(Color.lightGray);
            g.fillRect(0, 0, w - 1, h);
            g.setColor(Color.white);
            g.drawString(title, 40, 15);
         }

         // The close box is drawn last, over the background, with a short black bar as its glyph.
         g.drawRect(0, 0, 21, h - 1);
         g.setColor(SystemColor.menu);
         g.fillRect(1, 1, 20, h - 2);
         g.setColor(Color.black);
         g.fillRect(6, 9, 10, 3);
      }

      public void setTitle(String t) {
         title = t;
      }

      public void setTitleColor(Color c) {
         titleColor = c;
      }

      private boolean titleHasFocus() {
         return frame.hasFocus;
      }

      public void update(Graphics g) {
         paint(g);
      }
   }
}
