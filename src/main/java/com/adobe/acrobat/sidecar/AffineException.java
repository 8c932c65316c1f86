/*
 * Thrown when a transform cannot be inverted.
 */
package com.adobe.acrobat.sidecar;

public class AffineException extends Exception {

	public AffineException(String message) {
		super(message);
	}
}
