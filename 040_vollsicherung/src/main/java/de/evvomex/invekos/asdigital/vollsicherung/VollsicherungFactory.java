/*
 * Hands out a single lazily built Vollsicherung and a single VollsicherungCreator per factory. The
 * static instance is set by Guice static injection, which VollsicherungGuiceModule requests, so
 * getInstance returns null until an injector built with that module exists. The creator receives
 * the Vollsicherung from getVollsicherung, so both work on the same backup object with its names
 * and paths.
 */
package de.evvomex.invekos.asdigital.vollsicherung;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.vollsicherung.creation.VollsicherungCreator;
import de.evvomex.invekos.asdigital.vollsicherung.creation.VollsicherungFileProvider;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.guice.factory.AbstractGuiceBasedFactory;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;

/**
 * Liefert Instanzen zur Erstellung der Vollsicherung
 */
public class VollsicherungFactory extends AbstractGuiceBasedFactory
{
    /**
     * Static field filled by requestStaticInjection; Guice builds the factory through the injected
     * constructor below.
     */
    @Inject
    private static VollsicherungFactory instance                   = null;
    private VollsicherungCreator        vollsicherungCreator       = null;
    private Vollsicherung               vollsicherung              = null;
    private VollsicherungFileProvider   fileProvider               = null;
    private SessionInfoContainer        sessionInfoContainer       = null;
    private ZipFileUtil                 zipFileUtil                = null;
    private FileUtil                    fileUtil                   = null;
    private VollsicherungChecksumCreator  checkSumCreator            = null;

    /**
     * @param fileProvider
     * @param sessionInfoContainer
     * @param zipFileUtil
     * @param fileUtil
     * @param checkSumCreator
     */
    @Inject
    public VollsicherungFactory(final VollsicherungFileProvider fileProvider, final SessionInfoContainer sessionInfoContainer, final ZipFileUtil zipFileUtil, final FileUtil fileUtil, final VollsicherungChecksumCreator checkSumCreator)
    {
        this.fileProvider = fileProvider;
        this.sessionInfoContainer = sessionInfoContainer;
        this.zipFileUtil = zipFileUtil;
        this.fileUtil = fileUtil;
        this.checkSumCreator = checkSumCreator;
    }

    /**
     * @return die Singleton-Instanz der Factory
     */
    public static VollsicherungFactory getInstance()
    {
        // Null until the static injection has run.
        return instance;
    }

    /**
     * @return eine Instanz von VollsicherungCreator
     */
    public VollsicherungCreator getVollsicherungCreator()
    {
        if (this.vollsicherungCreator == null)
        {
            // Going through getVollsicherung instead of the field gives the creator the shared
            // instance, built now if needed, even on the first call.
            this.vollsicherungCreator = new VollsicherungCreator(getVollsicherung(), this.fileProvider, this.sessionInfoContainer, this.zipFileUtil, this.fileUtil, this.checkSumCreator);
        }
        return this.vollsicherungCreator;
    }

    /**
     * @return eine Instanz der Klasse Vollsicherung
     */
    public Vollsicherung getVollsicherung()
    {
        if (this.vollsicherung == null)
        {
            // Built through the injector, so its DateTimeTool, SessionInfoContainer, ZipFileUtil
            // and FileUtil come from Guice; later calls return the cached object.
            this.vollsicherung = this.injector.getInstance(Vollsicherung.class);
        }
        return this.vollsicherung;
    }
}
