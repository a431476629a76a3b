/*
 * Builds the animal-register PDF inside a given application directory and hands it back as an
 * extension file for the application package. The constructor receives the filename provider and
 * the PDF creator by injection; each call to createAntragspaketExtension combines the directory
 * with the provider's filename, has the PDF written to that path, and returns a File for it.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.versand;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragspaketExtension;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.export.TierverzeichnisFilenameProvider;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools.TierverzeichnisPdfCreation;

import java.io.File;

import org.apache.log4j.Logger;

public class AntragspaketTierverzeichnisExtension implements
        AntragspaketExtension {
    private TierverzeichnisFilenameProvider tvzFilenameProvider;
    private TierverzeichnisPdfCreation tvzPdfCreation;
    private Logger logger = Logger.getLogger(AntragspaketTierverzeichnisExtension.class);

    @Inject
    public AntragspaketTierverzeichnisExtension(
            TierverzeichnisFilenameProvider tvzFilenameProvider,
            TierverzeichnisPdfCreation tvzPdfCreation) {
        this.tvzFilenameProvider = tvzFilenameProvider;
        this.tvzPdfCreation = tvzPdfCreation;
    }

    @Override
    public File createAntragspaketExtension(String currentAntragDirectory) {
        logger.info("Erweitere das Antragspaket um Daten aus dem Tierverzeichnis...");
        String tvzPdf = currentAntragDirectory + File.separator
                + tvzFilenameProvider.getCompleteTierverzeichnisPdfString();
        tvzPdfCreation.createTierverzeichnisPdf(tvzPdf, false);
        return new File(tvzPdf);
    }
}
