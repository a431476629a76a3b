package de.evvomex.invekos.stammdaten.views;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

public class StammdatenView extends ViewPart {
	
	public static String ID = "Stammdaten.view"; 
	
	private static Composite stammdatenComposite;
	
	/**
	 * Must be called before the view is created, otherwise createPartControl and setFocus hit a
	 * null composite.
	 */
	public static void injectDependencies(Composite compositeContainingIFK)
	{
		stammdatenComposite = compositeContainingIFK; 
	}

	@Override
	public void createPartControl(Composite parent) {
		
		// Moves the shared composite into this view instead of creating new controls.
		stammdatenComposite.setParent(parent);		
	}

	@Override
	public void setFocus() {
		stammdatenComposite.setFocus();		
	}   
}
