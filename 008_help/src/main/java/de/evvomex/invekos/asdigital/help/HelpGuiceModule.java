/*
 * Registers PdfDocsDialog and ContactDetails for static injection, so their @Inject static fields
 * are filled when the injector is created.
 */
package de.evvomex.invekos.asdigital.help;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.help.util.ContactDetails;

public class HelpGuiceModule extends AbstractModule {

    @Override
    protected void configure() {

        requestStaticInjection(PdfDocsDialog.class);
        requestStaticInjection(ContactDetails.class);

    }

}
