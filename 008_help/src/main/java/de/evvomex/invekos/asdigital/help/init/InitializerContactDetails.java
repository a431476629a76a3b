/*
 * Runs as a startup Initializer that makes Guice's ContactDetailsReader load the contact.details
 * file. The reader stores the parsed values in the ContactDetails singleton for later use.
 */
package de.evvomex.invekos.asdigital.help.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.help.util.ContactDetailsReader;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

public class InitializerContactDetails implements Initializer {

    private ContactDetailsReader contactDetailsReader;
    private Logger logger = Logger.getLogger(InitializerContactDetails.class);

    /**
     * Guice supplies the reader, which in turn receives the shared ContactDetails instance to
     * fill.
     */
    @Inject
    public InitializerContactDetails(ContactDetailsReader contactDetailsReader) {
        this.contactDetailsReader = contactDetailsReader;
    }

    @Override
    public void initialize() throws Exception {
        logger.info("Lese Kontaktdaten aus Datei 'contact.details' ein...");
        // The reader logs and swallows its own errors, so a missing or broken file does not make
        // initialize throw.
        this.contactDetailsReader.readContactDetailsFile();
    }

}
