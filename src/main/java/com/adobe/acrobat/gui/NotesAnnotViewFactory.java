/*
 * Creates NotesAnnotView objects for text annotations. register maps the Text subtype to this
 * factory and Popup to PopupAnnotViewFactory.
 */
package com.adobe.acrobat.gui;

import com.adobe.acrobat.pdfobjstore.PDFReference;
import com.adobe.pe.notify.Requester;

public class NotesAnnotViewFactory extends AnnotViewFactory {

   /**
    * Private, so instances come only from register.
    */
   private NotesAnnotViewFactory() {
      super();
   }

   public AnnotView createAnnotView(VisiblePage vp, String componentName,
      PDFReference annotRef, Requester rqstr)
      throws Exception {
      return new NotesAnnotView(vp, componentName, annotRef, rqstr);
   }

   public static void register() {
      registerFactory("Text", new NotesAnnotViewFactory());
      registerFactory("Popup", new PopupAnnotViewFactory());
   }
}
