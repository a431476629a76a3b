/*
 * Creates the upper inner container with a FormLayout sized from the composite's bounds. A resize
 * listener then recomputes innermostTop_layout's margins and spacing from the new bounds. The
 * logic matches the bottom container apart from the style bits and the discarded GridLayout.
 */
package de.evvomex.invekos.asdigital.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class CompositeInnerMostTop {
	
	public static final String ID = "de.evvomex.invekos.asdigital.views.CompositeInnerMostTop";
	private Composite innerMostTop;
	/**
	 * Separate instance from the layout given to setLayout; only this object is changed on resize.
	 */
	private final FormLayout innermostTop_layout;

	
	public CompositeInnerMostTop(Composite parent){
		
		innerMostTop = new Composite(parent, 132);	
		// Superseded by the FormLayout set two lines below.
		innerMostTop.setLayout(new GridLayout(2, false));
		innerMostTop.setBackgroundMode(SWT.INHERIT_FORCE);
		innerMostTop.setVisible(true);
		
		innermostTop_layout = getFormLayout();
		innerMostTop.setLayout(getFormLayout());
		// Registered last, after innerMostTop exists, since the listener dereferences it on every
		// resize.
		setControlListener();	
	}
	
	private FormLayout getFormLayout(){
		
		FormLayout formLayout = new FormLayout();
		// Evaluated right after construction, when the bounds are usually empty, so the margins
		// start at 0.
		formLayout.marginHeight = (int) Math.round(innerMostTop.getBounds().height * 0.03);
		formLayout.marginWidth = (int) Math.round(innerMostTop.getBounds().width * 0.01);
		formLayout.spacing = (int) Math.round(innerMostTop.getBounds().height * 0.01);
		
		return formLayout;
	}
	
	private void setControlListener(){
		innerMostTop.addControlListener(new ControlListener() {
			
			@Override
			public void controlResized(ControlEvent e) {
				
					// A 200-pixel-high, 1000-pixel-wide composite yields marginHeight 14,
					// marginWidth 10 and spacing 5; spacing follows width here, not height as at
					// construction.
					innermostTop_layout.marginHeight = (int) Math.round(innerMostTop.getBounds().height * 0.07);
					innermostTop_layout.marginWidth = (int) Math.round(innerMostTop.getBounds().width * 0.01);
					innermostTop_layout.spacing = (int) Math.round(innerMostTop.getBounds().width * 0.005);
			}
			
			@Override
			public void controlMoved(ControlEvent e) {
				
			}
		});
	}

	public Composite getComposite() {
		return innerMostTop;
	}

}
