/*
 * Draws an appearance's content stream into an annotation's bounds. PDFBox renders a one-page
 * document of the appearance's bounding box, and the image is placed on the device bounds.
 */
package com.adobe.acrobat.pdf;

import com.adobe.acrobat.page.ContentArray;
import com.adobe.acrobat.sidecar.AffineTransform;
import com.adobe.acrobat.sidecar.FloatRect;
import com.adobe.pe.notify.Requester;
import com.adobe.pe.painting.Painting;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.OutputStream;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSStream;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

public class AppearancePainting extends Painting {

	/**
	 * The annotation's rectangle in galley pixels, rounded outward to whole pixels.
	 */
	private final Rectangle bounds;
	private final BufferedImage image;

	public AppearancePainting(AffineTransform galleyTransform, FloatRect annotBounds,
			ContentArray contents, AffineTransform appearanceMatrix, FloatRect bbox,
			Requester rqstr) throws Exception {
		bounds = annotBounds.transformRect(galleyTransform).toEnclosingRect();
		// The appearance's bounding box mapped by its matrix gives the area in form space that the
		// one-page document covers.
		FloatRect box = bbox.transformRect(appearanceMatrix);
		float w = box.getxMax() - box.getxMin();
		float h = box.getyMax() - box.getyMin();
		try (PDDocument doc = new PDDocument()) {
			// The page starts at the box's corner, so content drawn in box coordinates falls on
			// the page.
			PDPage page = new PDPage(new PDRectangle(box.getxMin(), box.getyMin(), w, h));
			if (contents.getResources() != null) {
				// Without resources, the page gets none, and any resource the content names cannot
				// be found.
				page.setResources(new PDResources(contents.getResources().getCOSDictionary()));
			}
			COSStream stream = doc.getDocument().createCOSStream();
			try (OutputStream out = stream.createOutputStream()) {
				// The cm operator applies the appearance matrix to the content, and q with the
				// closing Q brackets it. %f follows the default locale, which may write a decimal
				// comma, so commas become points, e.g. "1,500000" becomes "1.500000".
				out.write(String.format("q %f %f %f %f %f %f cm ", appearanceMatrix.getScaleX(),
					appearanceMatrix.getShearY(), appearanceMatrix.getShearX(),
					appearanceMatrix.getScaleY(), appearanceMatrix.getTranslateX(),
					appearanceMatrix.getTranslateY()).replace(',', '.').getBytes("ISO-8859-1"));
				out.write(contents.getContents());
				out.write(" Q".getBytes("ISO-8859-1"));
			}
			page.setContents(new PDStream(stream));
			doc.addPage(page);
			// The larger ratio keeps the image at least as large as the bounds on both axes. For
			// bounds 200x50 and a 100x100 box, max(2, 0.5) is 2, which gives a 200x200 image that
			// draw squeezes into 200x50.
			float scale = Math.max(bounds.width / w, bounds.height / h);
			// The 0.01 floor keeps the render scale positive for empty bounds. The image is
			// rendered before try-with-resources closes the document, and it is kept afterwards.
			image = new PDFRenderer(doc).renderImage(0, Math.max(scale, 0.01f), ImageType.ARGB);
		}
	}

	public Rectangle getBounds() {
		return bounds;
	}

	public void draw(Graphics g) {
		// drawImage scales the image to fill the bounds exactly.
		g.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, null);
	}
}
