/*
 * Factory for ForcedShutdown whose parameters match its @Assisted constructor arguments.
 */
package de.evvomex.invekos.gisap.forcedshutdown;

import org.eclipse.swt.widgets.Display;

public interface ForcedShutdownCreator {
    ForcedShutdown createInstance(Runnable shutdownAction, Display display);
}
