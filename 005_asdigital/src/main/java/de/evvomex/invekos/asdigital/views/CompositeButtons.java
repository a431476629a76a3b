/*
 * Creates the container for the toolbar buttons. It uses a four-column GridLayout with equal-width
 * columns and forces its background onto the children.
 */
package de.evvomex.invekos.asdigital.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class CompositeButtons {
	
	public static final String ID = "de.evvomex.invekos.asdigital.views.CompositeButtons";
	private Composite buttons;
	
	public CompositeButtons(Composite parent){
		
		buttons = new Composite(parent, 1073758240);	
		buttons.setLayout(new GridLayout(4, true));
		// INHERIT_FORCE makes child controls, including buttons, draw with this composite's
		// background.
		buttons.setBackgroundMode(SWT.INHERIT_FORCE);
		buttons.setVisible(true);
	}

	public Composite getComposite() {
		return buttons;
	}
}
