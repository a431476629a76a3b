/*
 * An Eclipse view with no widgets of its own: it borrows a composite handed in statically through
 * injectDependencies. When the view is built, the composite is reparented into the view, and it is
 * moved back to its former parent when the view's parent is disposed. injectDependencies must run
 * before the view is created, or createPartControl fails on a null composite.
 */
package de.evvomex.invekos.stammdaten.views;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

public class StammdatenView extends ViewPart {
	
	public static String ID = "Stammdaten.view"; 
	
	private static Composite stammdatenComposite;
	
	public static void injectDependencies(Composite compositeContainingIFK)
	{
		stammdatenComposite = compositeContainingIFK; 
	}

	@Override
	public void createPartControl(Composite parent) {
		
		final Composite composite = stammdatenComposite;
		final Composite previousParent = composite.getParent();
		composite.setParent(parent);		
		// Moves the shared composite back when the view is closed, so it survives for the next opening.
		parent.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// The composite moves back only if it is still attached here and the old parent is
				// alive; otherwise setParent would target a disposed widget.
				if (!composite.isDisposed() && composite.getParent() == parent
						&& previousParent != null && !previousParent.isDisposed()) {
					composite.setParent(previousParent);
				}
			}
		});
	}

	@Override
	public void setFocus() {
		stammdatenComposite.setFocus();		
	}   
}
