/*
 * When initialize runs, logs a message and then has AntragsdatenDirectoryCreator create the
 * Antraege directory and its subdirectories on the desktop.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.util.AntragsdatenDirectoryCreator;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

/**
 * 
 * Initializer, welcher alle notwendigen Verzeichnisse für die
 * Antragsablage anlegt.
 */
public class InitializerAntragsdatenDirectoryCreator implements Initializer {

	private AntragsdatenDirectoryCreator antragsdatenDirectoryCreator;
	private Logger logger = Logger.getLogger(InitializerAntragsdatenDirectoryCreator.class);

	@Inject
	public InitializerAntragsdatenDirectoryCreator(AntragsdatenDirectoryCreator antragsdatenDirectoryCreator) {
		this.antragsdatenDirectoryCreator = antragsdatenDirectoryCreator;
	}

	@Override
	public void initialize() throws Exception {

		logger.info("Antraege<Jahr>-Verzeichnis und alle Unterverzeichnisse anlegen...");
		
		// Any exception from the creator propagates out of initialize, as the method declares
		// throws Exception.
		antragsdatenDirectoryCreator.createAntraegeDirectoryOnDesktop();
	}

}
