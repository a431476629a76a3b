/*
 * Creates the white inner banner container and forces that white background onto its children. It
 * lays them out with a fixed FormLayout: 30-pixel margins and 5-pixel spacing.
 */
package de.evvomex.invekos.asdigital.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class CompositeInnerBanner {
	
	public static final String ID = "de.evvomex.invekos.asdigital.views.CompositeInnerBanner";
	private Composite innerBanner;
	
	public CompositeInnerBanner(Composite parent){
		
		innerBanner = new Composite(parent, SWT.NONE);
		// Immediately replaced by the FormLayout set at the end of the constructor.
		innerBanner.setLayout(new GridLayout(1, false));
		innerBanner.setBackground(new Color(Display.getDefault(), new RGB(255, 255, 255)));
		// INHERIT_FORCE makes the white background apply to all child controls.
		innerBanner.setBackgroundMode(SWT.INHERIT_FORCE);
		innerBanner.setVisible(true);
		
		innerBanner.setLayout(getFormLayout());
	}
	
	private FormLayout getFormLayout(){
		
		FormLayout formLayout = new FormLayout();
		formLayout.marginHeight = 30;
		formLayout.marginWidth = 30;
		formLayout.spacing = 5;
		
		return formLayout;
	}

	public Composite getComposite() {
		return innerBanner;
	}
}
