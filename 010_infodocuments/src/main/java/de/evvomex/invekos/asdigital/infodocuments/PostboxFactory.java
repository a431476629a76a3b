/*
 * Creates PostboxDescriptorFile objects for Postbox, one for each descriptor .txt file it matches.
 * Each object gets its file and name set and is read before it is returned, so its content is
 * ready to use.
 */
package de.evvomex.invekos.asdigital.infodocuments;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.guice.factory.AbstractGuiceBasedFactory;

import java.io.File;

import org.apache.log4j.Logger;

public class PostboxFactory extends AbstractGuiceBasedFactory {

	// Logger
	private Logger logger = Logger.getLogger(PostboxFactory.class);
	
	@Inject
	public PostboxFactory() {
		super();
	}
	
	public PostboxDescriptorFile createPostboxDescriptorFile(File descriptor) {
		logger.info("Erstelle DescriptorFile aus Datei '" + descriptor.getName() + "'...");
		PostboxDescriptorFile descFile = new PostboxDescriptorFile();
		descFile.setDescriptorFile(descriptor);
		descFile.setName(descriptor.getName());
		descFile.readUpdateDescriptorFile();
		return descFile;
	}
	
}
