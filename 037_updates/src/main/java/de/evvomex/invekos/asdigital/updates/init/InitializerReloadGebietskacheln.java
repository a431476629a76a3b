/*
 * Reloads missing aerial-image tiles for areas during initialization, but only when the session
 * says orthos should be downloaded. When they should, a reloader is created from the factory and
 * does the work; otherwise only a log line is written.
 */
package de.evvomex.invekos.asdigital.updates.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.kachelreload.GebietskachelReloader;
import de.evvomex.invekos.asdigital.updates.kachelreload.GebietskachelReloaderFactory;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

/**
 * 
 * Lädt fehlende Luftbild-Kacheln für Gebiete nach, sofern Orthos heruntergeladen werden sollen.
 * 
 * 
 */
public class InitializerReloadGebietskacheln implements Initializer
{
    private GebietskachelReloaderFactory factory;
    private SessionInfoContainer sessionInfoContainer;

    private Logger logger = Logger.getLogger(InitializerReloadGebietskacheln.class);

    @Inject
    public InitializerReloadGebietskacheln(GebietskachelReloaderFactory factory, SessionInfoContainer sessionInfoContainer)
    {
        this.factory = factory;
        this.sessionInfoContainer = sessionInfoContainer;
    }

    public void initialize() throws Exception
    {
        // The decision comes from the SessionInfoContainer; the log message below names the
        // property asdigital.download.ignore.orthos as the setting that turns this off.
        if(this.sessionInfoContainer.shouldOrthosBeDownloaded())
        {
            GebietskachelReloader luftbildReloader = this.factory.createLuftbildReloader();
            luftbildReloader.reloadNeededLuftbilder();
        }
        else
        {
            logger.info("Möglicherweise fehlende Gebietskacheln werden NICHT ermittelt und heruntergeladen, da 'asdigital.download." +
                    "ignore.orthos' den Wert 'true' hat.");
        }
    }
}
