/*
 * Guice implements this assisted-inject factory to build the configured Kulturart command for a
 * SchlagSL and a new CodeA.
 */
package de.evvomex.invekos.gisap.sl.commands.edit;

import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;

public interface EditCommandCreatorSL {
    SetKulturartInAntragsschlagSL createSetKulturartInAntragsschlagCommand(SchlagSL schlag, CodeA newValueCodeA);
}
