/*
 * Map command that confirms one Schlag: run logs it and delegates to Schlag.bestaetigen, ignoring
 * the progress monitor.
 */
package de.evvomex.invekos.asdigital.commands;

import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;

public class SchlagBestaetigenCommand extends AbstractCommand {

	private final static Logger logger = Logger.getLogger(SchlagBestaetigenCommand.class);

	/**
	 * Set only in the constructor; run calls bestaetigen on it directly.
	 */
	private Schlag schlag;

	public SchlagBestaetigenCommand(Schlag schlag) {
		this.schlag = schlag;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {

		logger.debug("schlag.bestaetigen() für " + schlag);
		schlag.bestaetigen();
	}

	@Override
	public String getName() {
		return "Schlag bestätigen";
	}
}
