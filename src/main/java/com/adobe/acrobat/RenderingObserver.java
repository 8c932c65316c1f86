/*
 * Told when the page asked for has been drawn.
 */
package com.adobe.acrobat;

public interface RenderingObserver {

	void renderingDone();
}
