/*
 * Shows a PDF text-note annotation on a page as an icon, and opens its contents in a NotesFrame
 * pop-up window when it is clicked. Without its own appearance streams, the note is drawn from a
 * built-in 20x24 icon tinted with the annotation's color, and its bounds shrink to that icon size
 * unless a Popup entry exists. Mouse input arrives as a transaction: a press or drag sets vHilite,
 * which VNotesAnnotPainting reads to pick the highlighted painting. A release inside the bounds
 * calls perform, which builds the frame once and afterwards only shows it.
 */
package com.adobe.acrobat.gui;

import com.adobe.acrobat.bytearray.ByteArray;
import com.adobe.acrobat.bytearray.MemByteArray;
import com.adobe.acrobat.page.ContentArray;
import com.adobe.acrobat.pdf.AppearancePainting;
import com.adobe.acrobat.pdf.VAnnotBoundingBox;
import com.adobe.acrobat.pdf.VPDFColorValue;
import com.adobe.acrobat.pdfobjstore.PDFArray;
import com.adobe.acrobat.pdfobjstore.PDFDict;
import com.adobe.acrobat.pdfobjstore.PDFDirectObj;
import com.adobe.acrobat.pdfobjstore.PDFObj;
import com.adobe.acrobat.pdfobjstore.PDFReference;
import com.adobe.acrobat.pdfobjstore.PDFUnfilteredStreamFactory;
import com.adobe.acrobat.sidecar.AffineException;
import com.adobe.acrobat.sidecar.AffineTransform;
import com.adobe.acrobat.sidecar.FloatPoint;
import com.adobe.acrobat.sidecar.FloatRect;
import com.adobe.acrobat.util.Util;
import com.adobe.pe.awt.MouseTransactionClient;
import com.adobe.pe.awt.VRectangle;
import com.adobe.pe.notify.Requester;
import com.adobe.pe.notify.Transaction;
import com.adobe.pe.painting.Painting;
import com.adobe.pe.painting.VPainting;
import com.adobe.pe.util.PEUtil;
import com.adobe.pe.vtypes.VBoolean;
import com.adobe.pe.vtypes.VString;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class NotesAnnotView extends AnnotView implements MouseTransactionClient {
   /**
    * Both flags are read once from the annotation dictionary in the constructor. The methods below
    * use them to choose between the inherited behavior and the built-in icon.
    */
   boolean hasAppearances;
   boolean hasPopup;
   private VString statusVString;
   /**
    * Created lazily by perform and reused on later clicks. isInvisible and finalize dispose it and
    * reset it to null, so the next click builds a fresh one with the current contents.
    */
   private NotesFrame frame;
   /**
    * Refreshed on every perform call. toScreenSpace adds its screen location to the window bounds,
    * so it must be set before that call.
    */
   private Frame parentFrame;
   /**
    * True while the pointer is held down over the icon; VNotesAnnotPainting reads it to choose the
    * highlighted painting.
    */
   VBoolean vHilite = new VBoolean(false);

   private final static String Dest_K = "Dest";
   private final static String A_K = "A";
   private final static String Popup_K = "Popup";
   private final static String C_K = "C";
   /**
    * The default icon's content stream is split in two so the RGB color from highlightColor can be
    * inserted as the operands of the rg operator that starts the second part.
    */
   private final static String defaultTextAppearance1 =
      "q 0.5 g 0.75 G 0 i 4 M "
         + "2.0938 18.2158 m "
         + "2.0938 0.5 l "
         + "12.0962 0.5 l "
         + "17.1577 5.5615 l "
         + "17.1577 18.2158 l "
         + "2.0938 18.2158 l h B ";
   private final static String defaultTextAppearance2 =
      " rg "
         + "0 G "
         + "0.5 19.8096 m "
         + "0.5 2.0938 l "
         + "10.5024 2.0938 l "
         + "15.564 7.1553 l "
         + "15.564 19.8096 l "
         + "0.5 19.8096 l h B "
         + "10.46 2.1338 m 10.46 7.167 l 15.5225 7.208 l S "
         + "4.0537 15.9824 m "
         + "12.0537 15.9824 l S "
         + "4.0537 12.9824 m "
         + "12.0537 12.9824 l S "
         + "4.0537 9.9824 m "
         + "8.9912 9.9824 l S "
         + "Q";

   /**
    * Size of the built-in icon. It serves as the icon's appearance bounding box and, plus one
    * pixel each way, as the device-space size when there is no popup.
    */
   private final static Rectangle defaultTextRect = new Rectangle(0, 0, 20, 24);

   NotesAnnotView(VisiblePage vp, String componentName, PDFReference annotRef, Requester rqstr)
      throws Exception {
      super(vp, componentName, annotRef, rqstr);
      PDFDict annotDict = annotRef.dictValue(rqstr);
      hasAppearances = annotDict.hasKey("AP");
      hasPopup = annotDict.hasKey(Popup_K);
   }

   protected Rectangle annotBoundsDeviceSpace(Requester rqstr) throws Exception {
      Rectangle bounds = super.annotBoundsDeviceSpace(rqstr);
      // Without a popup the size is fixed at 21 by 25 device pixels whatever the zoom, while the
      // origin still comes from the inherited bounds.
      if (!hasPopup) {
         bounds.width = defaultTextRect.width + 1;
         bounds.height = defaultTextRect.height + 1;
      }
      return bounds;
   }

   protected FloatRect annotBoundsUserSpace(Requester rqstr) throws Exception {
      FloatRect bounds;
      if (hasPopup) {
         bounds = super.annotBoundsUserSpace(rqstr);
      } else {
         // Maps the fixed-size device rectangle back to user space through the inverse of the
         // annotation transform. A failure to invert propagates to the caller.
         AffineTransform userToDeviceSpace = annotTransform(rqstr);
         AffineTransform deviceToUserSpace = userToDeviceSpace.getInverse();
         bounds =
            new FloatRect(annotBoundsDeviceSpace(rqstr)).transformRect(deviceToUserSpace);
      }
      return bounds;
   }

   protected Painting createAppearancePainting(Requester rqstr, String name)
      throws Exception {
      if (hasAppearances) {
         return super.createAppearancePainting(rqstr, name);
      }

      // Used for every appearance name, so all states share the same built-in icon.
      return defaultNoteAppearance(rqstr);
   }

   private Painting defaultNoteAppearance(Requester rqstr) throws Exception {
      Color c = highlightColor(rqstr);
      // Each channel is scaled from the 0-255 range to 0-1; for example, yellow (255, 255, 0)
      // gives "1.0 1.0 0.0".
      String colorStr =
         c.getRed() / 255.0 + " " + c.getGreen() / 255.0 + " " + c.getBlue() / 255.0;

      String appStr =
         defaultTextAppearance1 + colorStr + defaultTextAppearance2;

      ByteArray ba =
         new MemByteArray(Util.rawBytesFromString(appStr));
      PDFUnfilteredStreamFactory streamFactory =
         new PDFUnfilteredStreamFactory(ba, 0, ba.getLength(), true);

      PDFDict streamDict = new PDFDict(new String[0], new PDFObj[0]);
      PDFDirectObj doStreamDict = new PDFDirectObj(null, streamDict);

      ContentArray contentArray = new ContentArray(doStreamDict, streamFactory, null);

      FloatRect annotBounds = annotBoundsUserSpace(rqstr);
      AffineTransform currentGalleyTransform = annotTransform(rqstr);
      // The icon's own 20x24 box, with an identity matrix, is what AppearancePainting places into
      // the annotation bounds computed above.
      AffineTransform appearanceMatrix = AffineTransform.getIdentityMatrix();
      FloatRect appearanceBBox = new FloatRect(defaultTextRect);

      return new AppearancePainting(currentGalleyTransform, annotBounds, contentArray,
         appearanceMatrix, appearanceBBox, rqstr);
   }

   /**
    * Disposes any note window still open when the view is collected. It shares its lock with
    * isInvisible.
    */
   public synchronized void finalize() throws Exception {
      if (frame != null) {
         frame.dispose();
         frame = null;
      }
   }

   public Cursor getCursor(Requester rqstr) throws Exception {
      return Cursor.getDefaultCursor();
   }

   // Without its own appearances the note icon reports only the no-zoom and no-rotate flags
   protected boolean getFlag(int flagBit, Requester rqstr) throws Exception {
      if (hasAppearances) {
         return super.getFlag(flagBit, rqstr);
      }
      // 0x18 covers flag values 8 and 16; for example, flagBit 8 yields true while flagBit 2
      // yields false.
      return (flagBit & 0x18) != 0;
   }

   public VString getStatusVString() {
      // Built on first request and then cached. getVBounds and getVPainting follow the same lazy
      // pattern with the vBounds and vPainting fields inherited from AnnotView.
      if (statusVString == null) {
         statusVString = new VNotesAnnotStatusString();
      }
      return statusVString;
   }

   public VRectangle getVBounds() {
      if (vBounds == null) {
         vBounds = new VNotesAnnotDeviceRect();
      }
      return vBounds;
   }

   public VPainting getVPainting() {
      if (vPainting == null) {
         vPainting = new VNotesAnnotPainting();
      }
      return vPainting;
   }

   protected Color highlightColor(Requester rqstr) throws Exception {
      PDFDict annotDict = annotRef.dictValue(rqstr);
      // The C entry is resolved through VPDFColorValue and converted to RGB. Without it the note
      // falls back to yellow, the same as the default title color in NotesFrame.Title.
      if (annotDict.hasKey(C_K)) {
         VPDFColorValue colorSpaceValue =
            VPDFColorValue.getVPDFColorValue(
               annotDict.get(C_K).pdfReferenceValue(rqstr));
         return colorSpaceValue.colorValue(rqstr).getRGBColor();
      }
      return Color.yellow;
   }

   /**
    * Also runs when the note window reports it is closing. The frame is disposed and cleared under
    * the same lock as finalize.
    */
   public synchronized void isInvisible(Requester rqstr) {
      if (frame != null) {
         frame.dispose();
         frame = null;
      }
   }

   public void mouseAborted(Transaction trans) throws Exception {
      vHilite.setBooleanValue(trans, false);
   }

   /**
    * The highlight follows the pointer: leaving the icon while still pressed clears it, and coming
    * back sets it again.
    */
   public void mouseDragged(Transaction trans, Point pt) throws Exception {
      Rectangle r = getVBounds().rectangleValue(trans);
      vHilite.setBooleanValue(trans, r.contains(pt));
      // Notify so the highlight change gets redrawn.
      trans.notifyStrobes();
   }

   public boolean mouseHover(Requester rqstr, Point pt) throws Exception {
      return true;
   }

   public void mousePressed(Transaction trans, Point pt) throws Exception {
      vHilite.setBooleanValue(trans, true);
   }

   /**
    * The highlight is cleared first. The note opens only if the release point lies inside the
    * current device bounds, so a release outside opens nothing.
    */
   public void mouseReleased(Transaction trans, Point pt) throws Exception {

      vHilite.setBooleanValue(trans, false);

      Rectangle r = getVBounds().rectangleValue(trans);
      if (r.contains(pt)) {
         AffineTransform vGalleyTransform =
            vp.vGalleyTransform.affineTransformValue(trans);
         // Without a galley transform the point cannot be mapped, so the note opens with no cursor
         // position.
         if (vGalleyTransform == null) {
            perform(trans);
         } else {
            try {
               AffineTransform deviceToUserSpace = vGalleyTransform.getInverse();
               FloatRect bounds =
                  VAnnotBoundingBox.getVAnnotBoundingBox(annotRef).floatRectValue(trans);
               // The point is mapped to user space, then measured from the box's left edge and
               // down from its top; for example, xMin 100, yMax 500 and a mapped point (130, 480)
               // give (30, 20).
               FloatPoint cursorUserPt =
                  new FloatPoint(pt).transform(deviceToUserSpace);
               cursorUserPt.x -= bounds.getxMin();
               cursorUserPt.y = bounds.getyMax() - cursorUserPt.y;
               perform(trans, cursorUserPt);
            } catch (AffineException ae) {
               perform(trans);
            }
         }
      }
   }

   private void perform(Transaction trans) throws Exception {
      perform(trans, null);
   }
   private void perform(Transaction trans, FloatPoint cursorPt) throws Exception {
      PDFDict annotDict = annotRef.dictValue(trans);

      parentFrame = PEUtil.getFrame(vp.pv.getDisplayComponent());

      // The window is built and filled only the first time. Later calls reuse it unchanged and
      // only make it visible again.
      if (frame == null) {
         frame = new NotesFrame(PEUtil.getFrame(vp.pv.getDisplayComponent()));
         frame.setTitleColor(highlightColor(trans));

         // place the window over the popup annotation, or over the note itself
         FloatRect popupRect;
         if (hasPopup) {
            PDFDict popupDict = annotDict.get(Popup_K).dictValue(trans);

            // The popup's Rect entries are truncated to whole units before the rectangle is built.
            PDFArray rectArray = popupDict.get("Rect").arrayValue(trans);
            int x1 = (int) rectArray.get(0).floatValue(trans);
            int y1 = (int) rectArray.get(1).floatValue(trans);
            int x2 = (int) rectArray.get(2).floatValue(trans);
            int y2 = (int) rectArray.get(3).floatValue(trans);
            popupRect = new FloatRect(x1, y1, x2, y2).upright();
         } else {
            popupRect =
               VAnnotBoundingBox.getVAnnotBoundingBox(annotRef).floatRectValue(trans);
         }

         frame.setBounds(toScreenSpace(trans, popupRect));
         // Closing through the title bar's close box ends up in isInvisible, which disposes the
         // window so the next click rebuilds it.
         frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
               isInvisible(trans);
            }
         });

         // Missing Contents or T entries leave empty strings, so the window opens with a blank
         // title or body.
         String contentsStr = "";
         String authorStr = "";
         if (annotDict.hasKey("Contents")) {
            contentsStr = annotDict.get("Contents").stringValue(trans);
         }
         if (annotDict.hasKey("T")) {
            authorStr = annotDict.get("T").stringValue(trans);
         }
         frame.setTitle(authorStr);
         frame.setContent(contentsStr);
      }
      frame.setVisible(true);
   }

   public boolean sizeInUserSpace(Requester rqstr) throws Exception {
      return false;
   }

   /**
    * Maps a user-space rectangle to device pixels, shifts it by the parent frame's screen
    * location, and then pulls it back onto the screen.
    */
   private Rectangle toScreenSpace(Transaction trans, FloatRect r)
      throws Exception {
      AffineTransform vGalleyTransform =
         vp.vGalleyTransform.affineTransformValue(trans);
      Rectangle bb = r.transformRect(vGalleyTransform).toEnclosingRect();

      // if the rectangle starts off the visible area, fall back to the annotation bounds
      if (bb.x < 0 || bb.y < 0) {
         bb = annotBoundsUserSpace(trans).toRect();
      }
      Point parentFrameLoc = parentFrame.getLocation();
      bb.x += parentFrameLoc.x;
      bb.y += parentFrameLoc.y;
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      int bbWidth = bb.width;
      // Overflow past the right edge is pushed left by the excess; for example, screen width 1024,
      // x 1000 and width 100 move x to 924. A left edge below zero is set to 0.
      if (bb.x + bbWidth > screenSize.width) {
         bb.x -= ((bb.x + bbWidth) - screenSize.width);
      } else if (bb.x < 0) {
         bb.x = 0;
      }
      // Vertically, a negative y becomes 0. Otherwise, a box running off the bottom is moved up so
      // its bottom meets the screen edge.
      if (bb.y < 0) {
         bb.y = 0;
      } else if (bb.y + bb.height > screenSize.height) {
         bb.y = screenSize.height - bb.height;
      }

      return bb;
   }

   /**
    * Always claims the mouse transaction, so press, drag and release on the note all reach this
    * view.
    */
   public MouseTransactionClient wantsMouseTransactionControl(
      Transaction trans, MouseEvent ev) {
      return this;
   }

   class VNotesAnnotStatusString extends VString {
      protected final String computeString(Requester rqstr) throws Exception {
         return annotRef.dictValue(rqstr).get("T").stringValue(rqstr);
      }
   }

   class VNotesAnnotPainting extends VPainting {
      public Painting computePainting(Requester rqstr) throws Exception {
         // The highlight state decides which painting createPainting produces.
         boolean isHiliting = vHilite.booleanValue(rqstr);
         return createPainting(rqstr, isHiliting);
      }
   }

   class VNotesAnnotDeviceRect extends VRectangle {
      protected final Rectangle computeRectangle(Requester rqstr) throws Exception {
         // Without a popup this is the fixed 21x25 icon box from annotBoundsDeviceSpace.
         return annotBoundsDeviceSpace(rqstr);
      }
   }
}
