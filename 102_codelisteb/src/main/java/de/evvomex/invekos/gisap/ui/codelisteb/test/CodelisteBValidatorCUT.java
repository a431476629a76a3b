/*
 * Subclass of the codelist B validator that passes its three collaborators unchanged to the parent
 * constructor and overrides the code-count check, so tests reach the combination logic on its own.
 */
package de.evvomex.invekos.gisap.ui.codelisteb.test;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.ui.codelisteb.CodeBCombinationsProvider;
import de.evvomex.invekos.gisap.ui.codelisteb.CodelisteBValidator;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

class CodelisteBValidatorCUT extends CodelisteBValidator {

    @Inject
    public CodelisteBValidatorCUT(final AppConfiguration appConfiguration,
            final MessageBoxCreator mbox,
            final CodeBCombinationsProvider codeBCombinationsProvider) {

        super(appConfiguration, mbox, codeBCombinationsProvider);
    }

    /**
     * Accepts any number of codes, so only the combination check is tested.
     */
    @Override
    public boolean checkNumberOfCodes(final String codes) {
        return true;
    }

}
