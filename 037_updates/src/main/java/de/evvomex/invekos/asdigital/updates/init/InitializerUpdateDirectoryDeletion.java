/*
 * Hands the startup cleanup of the update directory to UpdateDirectoryDeletion, which decides what
 * is removed; this initializer adds no condition of its own.
 */
package de.evvomex.invekos.asdigital.updates.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.delete.UpdateDirectoryDeletion;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * 
 * Führt Update-Verzeichnis-Löschprüfung bzw. -Löschung aus
 * 
 * 
 */
public class InitializerUpdateDirectoryDeletion implements Initializer
{
    private UpdateDirectoryDeletion updateDirectoryDeletion;

    @Inject
    public InitializerUpdateDirectoryDeletion(UpdateDirectoryDeletion updateDirectoryDeletion)
   {
        this.updateDirectoryDeletion = updateDirectoryDeletion;
    }

    public void initialize() throws Exception
    {
        this.updateDirectoryDeletion.deleteFilesInUpdateDirectory();
    }
}
