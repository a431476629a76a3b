/*
 * Handler interface that fills IHandler's listener and lifecycle methods with no-op defaults and
 * reports itself as always enabled and handled, so implementors only need to supply execute.
 */
package de.evvomex.invekos.gisap.ui.util;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.core.expressions.IEvaluationContext;

public interface IGisapHandler extends IHandler {

	public default void addHandlerListener(IHandlerListener handlerListener) {
		
	}

	public default void dispose() {

	}

	public default boolean isEnabled() {
		return true;
	}

	public default boolean isHandled() {
		return true;
	}

	public default void removeHandlerListener(IHandlerListener handlerListener) {

	}

	/**
	 * Retrieves the current perspective via evaluation context.
	 */
	default String retrieveCurrentPerspectiv(ExecutionEvent event) throws ExecutionException {
		// Reads the active perspective variable from the parent of the event's evaluation context;
		// a non-IEvaluationContext application context causes a ClassCastException.
		return (String) ((IEvaluationContext) event.getApplicationContext()).getParent()
				.getVariable("activeWorkbenchWindow.activePerspective");
	}

}
