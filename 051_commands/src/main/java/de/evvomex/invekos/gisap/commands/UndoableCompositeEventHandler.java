package de.evvomex.invekos.gisap.commands;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Hiermit können Methoden implementiert werden, die aufgerufen werden, wenn die Ausführung
 * einer Komposition von mehreren {@link UndoableMapCommand}s erfolgt. Es wird nicht die
 * Ausführung auf der Ebene der einzelnen Befehle betrachtet, sondern der Start, der
 * Abschluss und etwaige Fehler der gesamten Ausführung.
 *
 *
 */
public interface UndoableCompositeEventHandler {

	/**
	 * All methods have empty defaults, so this instance can be passed wherever no reaction to the
	 * execution is wanted.
	 */
	static UndoableCompositeEventHandler NO_OP_HANDLER = new UndoableCompositeEventHandler() {};

	/**
	 * Wird für jede Ausführung der gesamten Komposition einmal zu Beginn aufgerufen, also nicht für jeden einzelnen Befehl.
	 * @param monitor
	 */
	default void onStartExecuting(IProgressMonitor monitor) {
	}

	/**
	 * Methode wird nach dem Ende der Ausführung aufgerufen.
	 * Wenn die Ausführung mit einer Exception geendet hat, wird diese Methode
	 * NICHT aufgerufen.
	 * @param monitor
	 */
	default void onExecutionFinished(IProgressMonitor monitor) {
	}

	/**
	 * Wenn die Ausführung mit einer Exception geendet hat, wird diese Methode vor dem Durchreichen der Exception
	 * aufgerufen.
	 * @param monitor
	 */
	default void onExecutionError(IProgressMonitor monitor) {
	}
}
