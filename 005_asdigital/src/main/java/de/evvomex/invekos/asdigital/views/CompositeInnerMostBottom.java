/*
 * Creates the lower inner container with a FormLayout whose margins and spacing are computed from
 * the composite's bounds at construction. A resize listener then recomputes the values in
 * innermostBottom_layout from the new size, with a larger height factor and a width-based spacing.
 */
package de.evvomex.invekos.asdigital.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class CompositeInnerMostBottom {
	
	public static final String ID = "de.evvomex.invekos.asdigital.views.CompositeInnerMostBottom";
	private Composite innerMostBottom;
	/**
	 * Created by its own getFormLayout call, separate from the layout object passed to setLayout;
	 * the resize listener updates this one.
	 */
	private final FormLayout innermostBottom_layout;

	
	public CompositeInnerMostBottom(Composite parent){
		
		innerMostBottom = new Composite(parent, 1028);	
		// Replaced by the FormLayout set a few lines below.
		innerMostBottom.setLayout(new GridLayout(3, false));
		innerMostBottom.setBackgroundMode(SWT.INHERIT_FORCE);
		innerMostBottom.setVisible(true);
		
		innermostBottom_layout = getFormLayout();
		innerMostBottom.setLayout(getFormLayout());
		// Must run after innerMostBottom is assigned, because the listener reads its bounds.
		setControlListener();	
	}
	
	private FormLayout getFormLayout(){
		
		FormLayout formLayout = new FormLayout();
		// Reads the freshly created composite's bounds; an unsized composite yields 0 for all
		// three values.
		formLayout.marginHeight = (int) Math.round(innerMostBottom.getBounds().height * 0.03);
		formLayout.marginWidth = (int) Math.round(innerMostBottom.getBounds().width * 0.01);
		formLayout.spacing = (int) Math.round(innerMostBottom.getBounds().height * 0.01);
		
		return formLayout;
	}
	
	private void setControlListener(){
		innerMostBottom.addControlListener(new ControlListener() {
			
			@Override
			public void controlResized(ControlEvent e) {
				
					// For bounds 1000 wide and 200 high this gives marginHeight 14, marginWidth 10
					// and spacing 5; the vertical factor is 7% here, compared with 3% at
					// construction.
					innermostBottom_layout.marginHeight = (int) Math.round(innerMostBottom.getBounds().height * 0.07);
					innermostBottom_layout.marginWidth = (int) Math.round(innerMostBottom.getBounds().width * 0.01);
					innermostBottom_layout.spacing = (int) Math.round(innerMostBottom.getBounds().width * 0.005);
			}
			
			@Override
			public void controlMoved(ControlEvent e) {
				
			}
		});
	}

	public Composite getComposite() {
		return innerMostBottom;
	}
}
