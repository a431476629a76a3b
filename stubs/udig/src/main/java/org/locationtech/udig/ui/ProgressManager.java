/* Stand-in for the uDig platform (not the real library): hands out progress monitors. */
package org.locationtech.udig.ui;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class ProgressManager {

	private static final ProgressManager INSTANCE = new ProgressManager();

	public static ProgressManager instance() {
		return INSTANCE;
	}

	public IProgressMonitor get() {
		return new NullProgressMonitor();
	}
}
