/*
 * Fakes PlatformUI's static workbench for the span of one try-with-resources block and lets a test
 * choose the active part by view class.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis;

import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.mockito.MockedStatic;

/**
 * The workbench as the TVZ commands ask it which table is active (PlatformUI...getActivePart()); the
 * part is a mock of the view class itself (inline mock maker), so getClass() names the view.
 */
public class TvzWorkbench implements AutoCloseable {

	/**
	 * The static mock applies from construction until close(); if it is not closed, PlatformUI
	 * stays mocked on this thread.
	 */
	private final MockedStatic<PlatformUI> platformUI = mockStatic(PlatformUI.class);
	private final IWorkbench workbench = mock(IWorkbench.class, RETURNS_DEEP_STUBS);

	public TvzWorkbench() {
		platformUI.when(PlatformUI::getWorkbench).thenReturn(workbench);
	}

	public void activate(Class<? extends IWorkbenchPart> view) {
		IWorkbenchPart part = mock(view);
		// Each call replaces the stub, so the view activated last is the active part.
		when(workbench.getActiveWorkbenchWindow().getActivePage().getActivePart()).thenReturn(part);
	}

	@Override
	public void close() {
		platformUI.close();
	}
}
