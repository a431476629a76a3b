/*
 * Gives every IPartListener2 callback an empty body, so a subclass overrides only the part events
 * it reacts to and inherits no-ops for all others, including partInputChanged.
 */
package de.evvomex.invekos.gisap.ui.util;

import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPartReference;

/**
 * Empty implementation of {@link IPartListener2}, so a listener overrides only the events it needs.
 */
public class PartListener2Adapter implements IPartListener2 {

	/**
	 * Each callback receives the reference of the part whose state changed; the adapter never
	 * reads it.
	 */
	@Override
	public void partActivated(IWorkbenchPartReference partRef) {
	}

	@Override
	public void partBroughtToTop(IWorkbenchPartReference partRef) {
	}

	@Override
	public void partClosed(IWorkbenchPartReference partRef) {
	}

	@Override
	public void partDeactivated(IWorkbenchPartReference partRef) {
	}

	@Override
	public void partOpened(IWorkbenchPartReference partRef) {
	}

	@Override
	public void partHidden(IWorkbenchPartReference partRef) {
	}

	@Override
	public void partVisible(IWorkbenchPartReference partRef) {
	}

	@Override
	public void partInputChanged(IWorkbenchPartReference partRef) {
	}
}
