/*
 * Processes the update sequence at startup when an update sequence file exists and does nothing
 * otherwise. The UpdateInstaller is created from the factory only in that case and is kept in a
 * field after the call.
 */
package de.evvomex.invekos.asdigital.updates.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.UpdateInstaller;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.sequence.UpdateSequenceFile;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * 
 * Verarbeitet die Update-Sequenz, sofern eine Update-Sequence-Datei existiert
 * 
 * 
 */
public class InitializerUpdateInstaller implements Initializer
{
    private UpdateInstaller updateInstaller;
    private final UpdatesFactory updatesFactory;
    private UpdateSequenceFile updateSequenceFile;

    @Inject
    public InitializerUpdateInstaller(UpdatesFactory updatesFactory, UpdateSequenceFile updateSequenceFile)
    {
        this.updatesFactory = updatesFactory;
        this.updateSequenceFile = updateSequenceFile;
    }

    public void initialize() throws Exception
    {
        if (this.updateSequenceFile.doesSequenceFileExist())
        {
            // Created here, not in the constructor, so no installer is built on starts without a
            // sequence file.
            this.updateInstaller = this.updatesFactory.createUpdateInstaller();
            this.updateInstaller.verarbeiteUpdateSequence();
        }
    }



}
