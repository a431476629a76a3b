/*
 * Creates the banner container. It is laid out by its parent's grid and uses a FormLayout with
 * fixed 5-pixel margins for its own children.
 */
package de.evvomex.invekos.asdigital.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class CompositeBanner {
	
	public static final String ID = "de.evvomex.invekos.asdigital.views.CompositeBanner";
	private Composite banner;
	
	public CompositeBanner(Composite parent){
		
		banner = new Composite(parent, SWT.NONE);
		banner.setLayoutData(getGridData());
		banner.setLayout(getFormLayout());
		
	}
	
	/**
	 * The GridData fills and grabs horizontal space but not vertical space, and centers
	 * vertically; it only takes effect when the parent uses a GridLayout.
	 */
	private GridData getGridData(){
		
		return new GridData(SWT.FILL, GridData.CENTER, true, false);
	}
	
	private FormLayout getFormLayout(){
		
		FormLayout formLayout = new FormLayout();
		formLayout.marginHeight = 5;
		formLayout.marginWidth = 5;
		// Zero spacing means form-attached children sit directly next to each other, with only the
		// outer 5-pixel margin.
		formLayout.spacing = 0;
		
		return formLayout;
	}

	public Composite getComposite() {
		return banner;
	}

}
