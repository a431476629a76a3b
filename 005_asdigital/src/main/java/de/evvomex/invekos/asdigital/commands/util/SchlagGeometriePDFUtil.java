/*
 * Builds a PDF with one page per Schlag, each showing a map view zoomed to the Schlag and a framed
 * text block with its number, Kulturart, areas and the Datengrundlage. The two public entry points
 * collect the Schläge, either all from fnn or the current Antragsschlag selection. They call
 * prepareMap to load the Luftbild and Antragsflurstücke layers if needed and hide other layers,
 * then printSchlaege to write the file, then resetMapState to restore the recorded layer
 * visibilities. Schläge without geometry or not fully covered by Luftbild features get no page.
 * The file is opened afterwards only if it is non-empty.
 */
package de.evvomex.invekos.asdigital.commands.util;

import com.google.inject.Inject;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagComparator;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelectionFactory;
import de.evvomex.invekos.gisap.jasper.datasource.DatengrundlageForReports;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ui.util.DocumentUtilsUi;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.internal.command.navigation.SetViewportBBoxCommand;
import org.locationtech.udig.project.internal.render.impl.ScaleUtils;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.project.ui.wizard.export.image.Paper;
import org.locationtech.udig.ui.PlatformGIS;
import org.opengis.feature.simple.SimpleFeature;

public class SchlagGeometriePDFUtil {

    private final Logger logger = Logger.getLogger(SchlagGeometriePDFUtil.class);

    /**
     * Supplies the Schlag, Luftbild and Flurstück layers and switches and restores layer
     * visibility around printing.
     */
    private final LayerManager layerManager;
    private final FNN<Schlag> fnn;
    private final EditCommandFactory gisapCommandFactory;
    private final DocumentUtilsUi documentUtils;
    private final DomainObjectsInLayerSelectionFactory factory;
    private final DatengrundlageForReports datengrundlageForReports;

    @Inject
    public SchlagGeometriePDFUtil(LayerManager layerManager, FNN<Schlag> fnn,
            EditCommandFactory gisapCommandFactory, DocumentUtilsUi documentUtils, MessageBoxCreator mbox,
            DomainObjectsInLayerSelectionFactory factory, DatengrundlageForReports datengrundlageForReports) {
        this.layerManager = layerManager;
        this.fnn = fnn;
        this.gisapCommandFactory = gisapCommandFactory;
        this.documentUtils = documentUtils;
        this.factory = factory;
        this.datengrundlageForReports = datengrundlageForReports;
    }

    /**
     * Writes one page per qualifying Schlag into the file at path; errors are logged, never
     * thrown, so callers cannot tell success except by the file's content. The given list is
     * sorted in place with SchlagComparator, which changes the caller's list order.
     */
    private void printSchlaege(String path, IProgressMonitor monitor, List<Schlag> schlaege) {
        logger.debug("Schlaggeometrien als Einzelnachweis werden erstellt...");
        String datengrundlage = datengrundlageForReports.getDatengrundlage();
        Collections.sort(schlaege, new SchlagComparator());
        Layer layer = layerManager.getSchlagLayer().getUdigLayer();
        Dimension printPageSize = null;
        int dpi = 75;
        // Pixel size of A4 at 75 dpi; if Paper yields W x H, the drawing area below becomes W-20 x
        // H-100 and the PDF page W-20 x H.
        printPageSize = new Dimension(Paper.A4.getPixelWidth(true, dpi), Paper.A4.getPixelHeight(true, dpi));
        printPageSize = new Dimension(printPageSize.width - 20, printPageSize.height - 100);
        // The page is 100 units taller than the drawing area so the header box (y 20 to 140) fits
        // below the map placed at y 150.
        Document document = new Document(new Rectangle(printPageSize.width, printPageSize.height + 100));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            PdfWriter writer = PdfWriter.getInstance(document, out);
            document.open();
            int i = 0;
            // Zooming is done on the map returned by eObjectCopyMap for the active map, and that
            // map object is reused for every page.
            Map map = (Map) ApplicationGIS.eObjectCopyMap(ApplicationGIS.getActiveMap());
            Envelope env = null;
            ReferencedEnvelope refenv = null;

            // Alle Schläge durchgehen und in document eintragen
            Iterator<Schlag> iter = schlaege.iterator();
            // The document is closed in this branch, and otherwise in the finally block below.
            if (iter.hasNext()) {
                while (iter.hasNext()) {
                    Schlag schlag = iter.next();
                    // Schläge without geometry are skipped and get no page.
                    if (schlag.getGeometry() == null) {
                        continue;
                    }
                    monitor.setTaskName("Erzeuge Kartenausschnitt für Schlag " + schlag.getSchlagNummer());
                    // Only Schläge whose whole geometry lies in Luftbild features are printed; the
                    // counter i below counts only these.
                    if (!isLuftbildVorhanden(schlag.getGeometry(), schlag.getSchlagNummer().toString())) {
                        continue;
                    }

                    i++;
                    // Every tenth printed Schlag (i = 10, 20, …) triggers a garbage collection
                    // request.
                    if (i % 10 == 0) {
                        System.gc();
                    }
                    try {
                        logger.debug("\n\nAktueller Schlag: " + schlag.getSchlagNummer());
                        // Bounding box of the Schlag in the Schlag layer's CRS, widened by 30 CRS
                        // units on each side (x 100..200 becomes 70..230), then adjusted by
                        // ScaleUtils to the layer's scale limits.
                        env = schlag.getGeometry().getEnvelope().getEnvelopeInternal();
                        refenv = new ReferencedEnvelope(env, layer.getCRS());
                        refenv.expandBy(30);
                        refenv = ScaleUtils.fitToMinAndMax(refenv, layer);

                        logger.debug("Starte Zoom ist für Schlag '" + schlag.getSchlagNummer() + "' gesetzt!");

                        // The viewport is set synchronously so the following drawMap renders the
                        // new extent.
                        MapCommand mc = new SetViewportBBoxCommand(refenv, layer.getCRS());
                        mc.setMap(map);
                        map.executeSyncWithoutUndo(mc);

                        logger.debug("Zoom ist für Schlag '" + schlag.getSchlagNummer() + "' gesetzt!");

                        PdfContentByte contentByte = writer.getDirectContent();
                        int w = printPageSize.width;
                        int h = printPageSize.height;
                        // Template of (w-20) x (h-10) into which the map is drawn through a
                        // Graphics2D of (w-40) x (h-60).
                        PdfTemplate pdfTemplate = contentByte.createTemplate(w - 20, h - 10);
                        Font f = new Font();
                        f.setSize(12);
                        f.setColor(Color.BLACK);
                        f.setStyle(Font.BOLDITALIC);
                        Graphics2D g2 = pdfTemplate.createGraphics(w - 40, h - 60);
                        ApplicationGIS.DrawMapParameter drawMapParameter = new ApplicationGIS.DrawMapParameter(g2,
                                new java.awt.Dimension(w - 40, h - 60), map, new NullProgressMonitor());
                        ApplicationGIS.drawMap(drawMapParameter);
                        BaseFont font = BaseFont.createFont(BaseFont.TIMES_ROMAN, BaseFont.CP1257, BaseFont.EMBEDDED);
                        pdfTemplate.setFontAndSize(font, 20);
                        pdfTemplate.setWidth(w - 20);
                        contentByte.setFontAndSize(font, 20);
                        // Places the map template unscaled with its lower left corner at (20,
                        // 150), above the header box, since PDF coordinates start bottom left.
                        contentByte.addTemplate(pdfTemplate, 1.0f, 0.0f, 0.0f, 1.0f, 20, 150);

                        // Erstellen eines Columns z.B. für Schlagnummer, etc.
                        ColumnText headerText = new ColumnText(contentByte);
                        // Text column spans x 25 to w-40 and y 20 to 140, inside the rectangle
                        // drawn below (x 20 to w-20, y 20 to 140).
                        headerText.setSimpleColumn(25, 20, w - 40, 140);
                        Paragraph header;

                        // Header text with tab-aligned values; Kulturart shows the code number and
                        // its Bezeichnung in brackets.
                        header = new Paragraph("Datengrundlage: " + datengrundlage + "\n\n" + "\tSchlagnummer:\t\t"
                                + schlag.getSchlagNummer() + "\n" + "\tKulturart:\t\t "
                                + schlag.getCodeA().getCodeAsInt() + " (" + schlag.getCodeA().getBezeichnung() + ")" + "\n"
                                + "\tFläche (qm):\t\t" + schlag.getGroesseM2() + "\n" + "\tFläche LE (qm):\t\t"
                                + schlag.getLEFlaeche());

                        // Bold italic, 12 pt, black.
                        header.setFont(f);
                        headerText.addElement(header);
                        headerText.go();
                        contentByte.rectangle(20, 20, w - 40, 120);
                        contentByte.stroke();

                        contentByte.setColorFill(Color.BLACK);
                        g2.dispose();
                        // Neue Seite für das Dokument
                        document.newPage();
                        writer.flush();
                        // Freigeben bestimmter Objekte
                        refenv = null;
                        env = null;
                    } catch (Exception e) {
                        logger.error("Fehler beim Erzeugen des Einzelnachweises für die Schlaggeometrien", e);
                    }
                }
                // Closing here writes the finished document; the finally block then sees it closed
                // and only closes the stream.
                if (document.isOpen()) {
                    document.close();
                }
            } else {
                // With an empty list the document was opened but gets no content; it is closed in
                // the finally block and any error there is logged.
                logger.info("SchlaggeometriePDFUtil wurde aufgerufen, es gibt aber keine Schläge die dargestellt werden könnten! Breche Vorgang ab!");
            }
        } catch (Exception ex) {
            logger.error("Fehler beim erzeugen einer Seite", ex);
        } finally {
            // Also reached after an exception, so the document and then the output stream are
            // closed on every path; close failures are only logged.
            if (document.isOpen()) {
                try {
                    document.close();
                } catch (Exception e) {
                    logger.error("Fehler beim Schließen des Dokuments", e);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    logger.error("Fehler beim Schließen der Ausgabedatei", e);
                }
            }
        }
    }

    /**
     * Returns true if the geometry is covered by Luftbild features, possibly by several together.
     * For each feature it first tests whether the geometry lies within it. If the geometry
     * overlaps the feature beyond touching, the part outside that feature is checked again by
     * recursion. Example: a Schlag half in image A and half in image B overlaps A, the remainder
     * lies within B, and the result is true. If the remainder lies in no feature, or no feature
     * overlaps at all, the result is false.
     */
    private boolean isLuftbildVorhanden(Geometry geometry, String schlagNr) {
        logger.info("\nPrüfung ob es zu Schlag " + schlagNr + " ein Luftbild gibt!");
        boolean luftbildVorhanden = false;
        SimpleFeatureIterator iter = null;
        Geometry schlagTeilgeometrie = null;
        try {
            InvekosLayer luftbilder = layerManager.getLuftbildLayer();

            // Without a feature source the check cannot be made and every Schlag counts as
            // covered.
            if (luftbilder.getFeatureSource() == null) {
                logger.info("Luftbild-Layer hat keine Datenquelle --> tue so, als ob Luftbild vorhanden");
                return true;
            }

            SimpleFeatureCollection luftbildCollection = luftbilder.getFeatureSource().getFeatures();
            iter = luftbildCollection.features();

            while (iter.hasNext()) {
                SimpleFeature feature = iter.next();
                Geometry luftbildGeom = (Geometry) feature.getDefaultGeometry();
                Geometry schlagGeom = geometry;
                if (schlagGeom.within(luftbildGeom)) {
                    luftbildVorhanden = true;
                    break;
                }

                // Only the first overlapping feature is used; the recursion restarts the feature
                // scan for the remainder.
                if (!schlagGeom.touches(luftbildGeom) && schlagGeom.intersects(luftbildGeom)) {
                    schlagTeilgeometrie = schlagGeom.difference(luftbildGeom);
                    break;
                }
            }

            // Wenn Teilgeometrie nicht in einem Luftbild liegt, dann rekursiv diese Methode aufrufen und auf Luftbildvorhandensein prüfen
            if (schlagTeilgeometrie != null) {
                luftbildVorhanden = isLuftbildVorhanden(schlagTeilgeometrie, schlagNr);
            }
        } catch (IOException e) {
            logger.error("Fehler beim Ermitteln, ob es zu Schlag " + schlagNr + " Luftbilder gibt!", e);
        } finally {
            // Closes the feature iterator also after the early breaks, releasing the feature
            // source's resources.
            if (iter != null) {
                iter.close();
            }
        }

        return luftbildVorhanden;
    }

    /**
     * Runs on the display thread and blocks there until the dialog finishes. dialog.run with fork
     * true runs the work in a separate thread without a cancel button, while the dialog keeps the
     * UI responsive. Because of this blocking, the callers' resetMapState and file opening happen
     * only after the PDF is written.
     */
    private void printSchlaegeWithProgressBar(final String outputPath, final List<Schlag> schlaege) {
        PlatformGIS.syncInDisplayThread(new Runnable() {
            @Override
            public void run() {
                ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());

                try {
                    dialog.run(true, false, new IRunnableWithProgress() {

                        @Override
                        public void run(IProgressMonitor monitor) {
                            monitor.beginTask("Erstellung der Einzelnachweise... bitte warten!", IProgressMonitor.UNKNOWN);
                            // 1. Antragsflurstücke-Layer und Luftbild-Layer anschalten
                            // 2. Alle anderen Layer abschalten
                            monitor.setTaskName("Bereite Karte für PDF-Erzeugung vor...");
                            logger.info("Karte für die Schlaggeometrien-PDF-Erzeugung vorbereiten...");
                            prepareMap();

                            // Jetzt alle Schläge in ein pdf drucken
                            logger.debug("Alle Schläge in ein pdf drucken");
                            printSchlaege(outputPath, monitor, schlaege);
                        }
                    });
                } catch (Exception e) {
                    logger.error("Fehler beim Erzeugen der Schlaggeometrien als Einzelnachweise!", e);
                }
            }
        });
    }

    /**
     * The two layers are loaded before visibility is reduced, so they are already in the map when
     * all other layers are switched off.
     */
    private void prepareMap() {
        ensureLuftbildLayerIsVisible();
        ensureAntragsflurstueckeAreVisible();

        logger.debug("Alle Layer bis auf den Schlaglayer und die Luftbilder deaktivieren!");
        layerManager.disableAllLayersButSchlagAndLuftbilderAndFlurstuecke();
    }

    /**
     * Adds the Antragsflurstücke layer to the active map only if it has no uDig layer yet; load
     * errors are logged and printing goes on without it.
     */
    private void ensureAntragsflurstueckeAreVisible() {
        logger.info("Prüfung ob der Antrgasflurstück-Layer auch aktiv ist...");
        InvekosLayer antragsFlst = layerManager.getFlurstueckLayerForSchlaggeometriePDFCommand();

        if (antragsFlst.getUdigLayer() == null) {
            logger.info("Antragsflurstücke-Layer wird nachgeladen, da noch nicht geladen...");
            try {
                MapCommand command = gisapCommandFactory.createAddLayerToMapCommand(antragsFlst);
                Map map = (Map) ApplicationGIS.getActiveMap();
                command.setMap(ApplicationGIS.getActiveMap());
                map.executeSyncWithoutUndo(command);
                logger.info("Antragsflurstücke-Layer ist nachgeladen.");
            } catch (Exception e) {
                logger.error("Fehler beim Laden des Antragsflurstücke-Layers!", e);
            }
        }
    }

    /**
     * Adds the Luftbild layer to the active map by running the add command directly, only if it is
     * not loaded yet; errors are logged only.
     */
    private void ensureLuftbildLayerIsVisible() {
        logger.info("Prüfung ob der Luftbild-Layer auch aktiv ist...");
        InvekosLayer luftbilder = layerManager.getLuftbildLayer();

        if (luftbilder.getUdigLayer() == null) {
            logger.info("Luftbild-Layer wird nachgeladen, da noch nicht geladen...");
            try {
                MapCommand command = gisapCommandFactory.createAddLayerToMapCommand(luftbilder);
                command.setMap(ApplicationGIS.getActiveMap());
                command.run(new NullProgressMonitor());
                logger.info("Luftbild-Layer ist nachgeladen.");
            } catch (Exception e) {
                logger.error("Fehler beim Laden des Luftbildlayers!", e);
            }
        }
    }

    /**
     * Undoes prepareMap's visibility changes; both entry points call it after printing.
     */
    private void resetMapState() {
        logger.debug("Die ursprüngliche Sichtbarkeit der Layer wiederherstellen");
        layerManager.enableAllOrigVisibilities();
    }

    /**
     * Prints all Schläge from fnn, with or without a progress dialog, and optionally opens the
     * result. getParzellen must return an ArrayList for the cast to succeed, and that list itself
     * is sorted during printing.
     */
    public void createSchlagGeometrien(final String outputPath, boolean withProgressBar, boolean openPdf) {
        List<Schlag> schlaege = (ArrayList<Schlag>) fnn.getParzellen();
        if (withProgressBar) {
            printSchlaegeWithProgressBar(outputPath, schlaege);
        } else {
            prepareMap();
            printSchlaege(outputPath, new NullProgressMonitor(), schlaege);
        }

        resetMapState();

        if (openPdf) {
            // File.length is 0 for a missing or empty file, so nothing is opened when no PDF
            // content was written.
            if (new File(outputPath).length() > 0) {
                documentUtils.openFile(new File(outputPath));
            }
        }
    }

    /**
     * Prints only the selected Antragsschläge, always with a progress dialog, and opens the file
     * if non-empty. The selection is copied into a new list, so the in-place sort in printSchlaege
     * does not change the selection's collection.
     */
    public void createSchlagGeometrienForSelectedSchlaege(final String outputPath) {
        Collection<Schlag> selectedDomainObjects = factory.createAntragsschlagSelection().getSelectedDomainObjects();
        ArrayList<Schlag> selected = new ArrayList<Schlag>(selectedDomainObjects);
        printSchlaegeWithProgressBar(outputPath, selected);
        resetMapState();

        if (new File(outputPath).length() > 0) {
            documentUtils.openFile(new File(outputPath));
        }
    }
}
