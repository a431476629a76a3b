/*
 * Delegates to AnlagenInfoFileReaderWriter.initialize during COMMON initialization; any exception
 * it throws propagates, unlike the swallowed errors in InitializerAnlagenFileTypes.
 */
package de.evvomex.invekos.asdigital.sl.attachments.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.attachments.info.AnlagenInfoFileReaderWriter;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerAnlagenInfoFile implements Initializer {

	private AnlagenInfoFileReaderWriter anlagenReaderWriter;

	@Inject
	public InitializerAnlagenInfoFile(AnlagenInfoFileReaderWriter anlagenReaderWriter) {
		super();
		this.anlagenReaderWriter = anlagenReaderWriter;
	}

	@Override
	public void initialize() throws Exception {
		this.anlagenReaderWriter.initialize();
	}

}
