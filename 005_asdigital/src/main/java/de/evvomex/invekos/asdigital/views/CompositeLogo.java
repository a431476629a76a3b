/*
 * Creates the logo container with one label inside a single-column GridLayout. The layout's
 * margins and vertical spacing are tiny fractions of the composite size, recomputed on every
 * resize. The label is static, so getLabel returns the label of the most recently built instance.
 */
package de.evvomex.invekos.asdigital.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class CompositeLogo {
	
	public static final String ID = "de.evvomex.invekos.asdigital.views.CompositeLogo";
	private Composite logo;
	
	/**
	 * Shared across instances: each constructor call replaces it, and getLabel returns the newest
	 * one.
	 */
	private static Label label;
	
	public CompositeLogo(Composite parent){
		
		logo = new Composite(parent, SWT.RIGHT);
		label = new Label(logo, 131076);
		// Kept final so the resize listener can change the same GridLayout instance that setLayout
		// installs.
		final GridLayout gl = new GridLayout(1, false);
		gl.marginHeight = (int) Math.round(logo.getBounds().height * 0.003);
		gl.marginWidth = (int) Math.round(logo.getBounds().width * 0.001);
		gl.verticalSpacing = (int) Math.round(logo.getBounds().height * 0.001);
		logo.setLayout(gl);
		logo.setBackgroundMode(SWT.INHERIT_FORCE);
		logo.setVisible(true);	
		
		logo.addControlListener(new ControlListener() {

			@Override
			public void controlResized(ControlEvent e) {
				// For height 300 and width 500: 0.9 rounds to a marginHeight of 1, 0.5 rounds up
				// to a marginWidth of 1, and 0.3 rounds to a verticalSpacing of 0.
				gl.marginHeight = (int) Math.round(logo.getBounds().height * 0.003);
				gl.marginWidth = (int) Math.round(logo.getBounds().width * 0.001);
				gl.verticalSpacing = (int) Math.round(logo.getBounds().height * 0.001);
			}

			@Override
			public void controlMoved(ControlEvent e) {
			}			
		});	
	}

	public static Label getLabel() {
		return label;
	}

	public Composite getComposite() {
		return logo;
	}
}
