/*
 * Appends a multiuser marker to the application window title during initialization, but only when
 * the configuration reports that multiuser mode is active.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.ApplicationWorkbenchWindowAdvisor;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerShowMultiuserMode implements Initializer
{
    //@formatter:off
    
    private final AppConfiguration appConf;
    
    @Inject
    public InitializerShowMultiuserMode(
            AppConfiguration appConf 
    )
    {
        this.appConf = appConf;
    }
    //@formatter:on

    @Override
    public void initialize() throws Exception
    {
        // The configuration is read only when initialize runs, so a later change to multiuser mode
        // does not alter the title.
        if (appConf.isMultiuserModeActive())
        {
            // Zusatzinformation an den bisherigen Programm-Titel (in ApplicationWorkbenchWindowAdvisor)
            // anhängen...
            ApplicationWorkbenchWindowAdvisor.appendAdditionalTitleInformation(" - ****MULTIUSER****");
        }
    }
}
