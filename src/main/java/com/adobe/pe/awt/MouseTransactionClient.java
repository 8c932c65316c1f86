/*
 * Receives the press, drag and release of one mouse transaction, each in its own transaction.
 */
package com.adobe.pe.awt;

import com.adobe.pe.notify.Transaction;

import java.awt.Point;

public interface MouseTransactionClient {

	void mousePressed(Transaction trans, Point pt) throws Exception;

	void mouseDragged(Transaction trans, Point pt) throws Exception;

	void mouseReleased(Transaction trans, Point pt) throws Exception;

	void mouseAborted(Transaction trans) throws Exception;
}
