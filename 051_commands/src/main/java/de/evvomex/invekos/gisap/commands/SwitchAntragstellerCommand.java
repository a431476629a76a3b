/*
 * Map command whose run logs a notice and hands over to the injected ApplicationRestarter, so
 * executing it on a map triggers a restart of the application. getName returns a fixed label.
 */
package de.evvomex.invekos.gisap.commands;

import de.evvomex.invekos.gisap.util.ApplicationRestarter;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;

/**
 * Mit dieser Klasse wird ein Neustart der GISAP-Anwendung ausgeloest.
 *
 *
 */
public class SwitchAntragstellerCommand extends AbstractCommand implements MapCommand {

	private ApplicationRestarter applicationRestarter;
	private final Logger logger = Logger.getLogger(SwitchAntragstellerCommand.class);

	public SwitchAntragstellerCommand(ApplicationRestarter applicationRestarter) {
		this.applicationRestarter = applicationRestarter;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		logger.info("\nANTRAGSTELLERWECHSEL! --> NEUSTART\n");
		// The restarter is stored in the constructor without a check, so a null passed there
		// surfaces here as a NullPointerException when the command runs.
		applicationRestarter.restart();
	}

	@Override
	public String getName() {
		return "SwitchAntragstellerCommand";
	}

}
