/*
 * Base for send buttons laid out with SWT FormLayout: a subclass builds its Button in
 * createButton, and the injected ComponentActivationPolicy decides through
 * isButtonActivationAllowed whether the button may be enabled.
 */
package de.evvomex.invekos.asdigital.versand;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class AbstractSendButton {

	protected ComponentActivationPolicy activationPolicy;
	
	
	
	public AbstractSendButton(ComponentActivationPolicy activationPolicy) {
		this.activationPolicy = activationPolicy;
	}
	
	
	
	public boolean isButtonActivationAllowed() {
		return this.activationPolicy.activationAllowed();
	}
	
	
	
	public abstract Button createButton(Composite parent);
	
	
	
	/**
	 * Each call creates a new Font on the parent's display; under SWT rules the caller owns it and
	 * must dispose it.
	 */
	protected Font getBoldButtonFont(Composite parent) {
		return new Font(parent.getDisplay(), new FontData("BoldFont", 11, SWT.BOLD));
	}
	

	
	/**
	 * Each side is an Integer, attached at that percentage of the parent, or a Control, attached
	 * to its adjacent edge; for example (0, 0, 100, 100) fills the parent. Any other type throws
	 * ClassCastException, and null throws NullPointerException.
	 */
	protected FormData createFormData(Object top, Object left, Object right, Object bottom) {
	    FormData fData = new FormData();
	    
	    if( top.getClass() == Integer.class) {
	    	fData.top = new FormAttachment(((Integer)top).intValue());
		} else {
			fData.top = new FormAttachment((Control)top);
		}
	    
	    if( left.getClass() == Integer.class) {
	    	fData.left = new FormAttachment(((Integer)left).intValue());
		} else {
			fData.left = new FormAttachment((Control)left);
		}

	    if( right.getClass() == Integer.class) {
	    	fData.right = new FormAttachment(((Integer)right).intValue());
		} else {
			fData.right = new FormAttachment((Control)right);
		}

	    if( bottom.getClass() == Integer.class) {
	    	fData.bottom = new FormAttachment(((Integer)bottom).intValue());
		} else {
			fData.bottom = new FormAttachment((Control)bottom);
		}
	    
	    return fData;
	}
}
