/*
 * Asks the UpdateManager at startup whether a restart or a shutdown is needed and passes this on
 * to the ApplicationCloseRestartController. The environment variable UPDATESERVICE_ACTIVATED gates
 * the whole step: if it is unset or exactly "true" the step runs, and any other value skips it.
 */
package de.evvomex.invekos.asdigital.updates.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.UpdateManager;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;

import org.apache.log4j.Logger;

public class InitializerUpdateService implements Initializer
{
    private UpdatesFactory updatesFactory;
    private ApplicationCloseRestartController applicationController;

    private Logger logger = Logger.getLogger(InitializerUpdateService.class);

    @Inject
    public InitializerUpdateService(UpdatesFactory updatesFactory, ApplicationCloseRestartController applicationController)
    {
        this.updatesFactory = updatesFactory;
        this.applicationController = applicationController;
    }

    /**
     * 
     * Restart wird angestoßen, wenn der UpdateManager einen Neustart erfordert
     * 
     * Ein Softwareupdate führt zu einem Beenden der Anwendung
     * 
     * 
     */
    public void initialize() throws Exception
    {
        //Update-Service nur nutzen, wenn UPDATESERVICE_ACTIVATED nicht gesetzt oder "true" ist
        String updateServiceActivated = System
                .getenv("UPDATESERVICE_ACTIVATED");
        // Example: both "TRUE" and "false" switch the service off, since the comparison is exact
        // and case sensitive.
        if (updateServiceActivated == null
                || updateServiceActivated
                        .equals("true"))
        {
            UpdateManager updateManager = this.updatesFactory
                    .getUpdateManager();
            // Wenn Update Neustart erfordert
            if (updateManager.isRestartNeeded())
            {
                this.logger
                        .info("Anwendung beendet, weil Update eingespielt werden muss.");
                this.restartNeeded(true);
            }
            // Wenn Update Anwendung schliessen erfordert
            if (updateManager.closeApplication())
            {
                this.logger
                        .info("Anwendung beendet, weil Softwareupdate eingespielt werden muss.");
                // Checked even after a restart has been flagged, so both calls can happen in one
                // run, with the restart flag set first.
                this.shutdownNeeded(true);
            }
        }
    }


    private void restartNeeded(boolean b)
    {
        // Only sets the restart flag on the controller.
        this.applicationController.setRestartNeeded(b);
    }

    private void shutdownNeeded(boolean b)
    {
        this.applicationController.closeApplication(b);
    }



}
