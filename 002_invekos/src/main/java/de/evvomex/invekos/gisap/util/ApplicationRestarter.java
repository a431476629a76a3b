/*
 * Declares four restart operations for implementations to provide, among them an asynchronous one.
 */
package de.evvomex.invekos.gisap.util;

public interface ApplicationRestarter {

    public void restartApplication();

    public void restartAsync();

    public void restart();

    public void restartForUpdateDeletionFileExecution();

}
