/*
 * Eclipse view that shows a composite built elsewhere. injectDependencies must store it before the
 * workbench calls createPartControl, which reparents it into this view.
 */
package de.evvomex.invekos.ifkplugin.views;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

public class IFKView extends ViewPart {

	public static String ID = "GemeinsamerAntrag.view";

	private static Composite ifkComposite;

	public static void injectDependencies(Composite compositeContainingIFK) {
		ifkComposite = compositeContainingIFK;
	}

	@Override
	public void createPartControl(Composite parent) {
		ifkComposite.setParent(parent);
	}

	@Override
	public void setFocus() {
		ifkComposite.setFocus();
	}
}
