/*
 * A Guice singleton that runs the FNN-qualified initializer group in a progress dialog.
 * getInstance returns null until Guice has injected the static instance field.
 */
package de.evvomex.invekos.gisap.perspectives;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.annotations.FNN;
import de.evvomex.invekos.gisap.init.InitializerExecutionGroup;
import de.evvomex.invekos.gisap.ui.util.InitializationProgressMonitorDialog;

@Singleton
public class PerspectiveFNNUtil {

	@Inject
	private static PerspectiveFNNUtil instance;

	private InitializerExecutionGroup executionGroup;

	@Inject
	public PerspectiveFNNUtil(@FNN InitializerExecutionGroup executionGroup) {
		this.executionGroup = executionGroup;
	}

	public static PerspectiveFNNUtil getInstance() {
		return instance;
	}

	/**
	 * Each call creates a new dialog and runs the whole execution group again.
	 */
	public void executeInitializer() {
		InitializationProgressMonitorDialog dialog = new InitializationProgressMonitorDialog();
		dialog.run(executionGroup);
	}

}
