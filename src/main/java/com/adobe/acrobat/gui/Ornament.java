/*
 * Abstract base for an object drawn over a page that keeps a PageView for its subclasses. Each
 * subclass must supply a VPainting, and the Ornament's bounds are derived lazily from that
 * painting's bounds through an inner VRectangle. The other hooks default to doing nothing: no
 * cursor, no status text, the hover event is not consumed and no mouse transaction is taken over.
 */
package com.adobe.acrobat.gui;

import com.adobe.pe.awt.MouseTransactionClient;
import com.adobe.pe.awt.VRectangle;
import com.adobe.pe.notify.Requester;
import com.adobe.pe.notify.Transaction;
import com.adobe.pe.painting.Painting;
import com.adobe.pe.painting.VPainting;
import com.adobe.pe.vtypes.VString;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
	Base class for things that get visually superimposed on the page, but
	have an identity distinct from the part of the Document superimposed
	upon. Ornaments can animate (for cursors, signifying that the current
	tool can do something here, and selections,
	signifying current selection) but not edit. Ornaments can change themselves
	in during response to the state of a Transaction, and can respond
	to presses of the mouse. No protocols to edit, that's the Annotation's job.
*/
public abstract class Ornament
{


	/**
		Standard constructor; keeps a reference to the PageView.
	*/
	protected Ornament(PageView pv)
		{
		// Kept protected so subclasses can reach the view; the value is stored as given, with no
		// check.
		this.pv = pv;
		}


	/**
	 * Returning null means this Ornament sets no cursor of its own.
	 */
	public Cursor getCursor(final Requester r) throws Exception
		{
		return null;
		}

	/**
		Status string for mouse Hovering over.
	*/
	public VString getStatusVString()
		{
		return null;
		}


	/**
	 * getVBounds depends on this painting, so the bounds follow whatever a subclass returns here.
	 */
	public abstract VPainting getVPainting();


	/**
		method invoked when mouse hovers over a point. 
		return true if ate the event.
	*/
	public boolean mouseHover(final Requester requester, final Point where)
		throws Exception
		{
		// Returning false lets the hover event pass on to others.
		return false; //Hook.
		}


	/**
	 *@return the client taking control of the mouse transaction, or null
	 */
	public MouseTransactionClient wantsMouseTransactionControl(
			final Transaction t, final MouseEvent initialEvent) throws Exception
		{
		return null; //Don't care
		}

	/**
		Tells the Ornament that it should make sure
		that it won't be visible, and prepare to be summarily set
		undrawn. Of course has nothing to do with
		the underlying Document datastructure that the Ornament represents.
	*/
	public void isInvisible(final Requester r)
		{
		}

	/**
		VRectangle for this Ornament. It may actually not want this at various times, eg if
		it can't compute its own @see VPainting
	*/
	public VRectangle getVBounds()
		{
		if (vBounds == null)
			{
			// Created on first request and reused by every later call, so there is one rectangle
			// per Ornament.
			vBounds = new VOrnamentRectangle();
			}
		return vBounds;
		}

	protected PageView pv;
	private VRectangle vBounds;


	/**
	 * Non-static so it can call the enclosing Ornament's getVPainting.
	 */
	class VOrnamentRectangle extends VRectangle
		{
		protected final Rectangle computeRectangle(final Requester r) throws Exception
			{
			Painting p = getVPainting().paintingValue(r);
			if (p == null)
				{
				// With no painting there is no rectangle, so the bounds are null rather than
				// empty.
				return null;
				}
			else
				{
				return p.getBounds();
				}
			}
		}

	}
