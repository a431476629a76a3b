/*
 * Produces the supporting documents that go with an application: summary reports for AUKM and crop
 * types, the area statement as PDF and Excel, field shapefiles, the field table as XLS, a data
 * backup, and whatever a DocumentsCreatorExtension subclass adds. createAllDocuments is the single
 * entry point. It runs these steps in a fixed order on a background thread behind a progress
 * dialog and then tells the user where the files went. Export paths and file names come from
 * DocumentCreationUtil, and export directories are created through SchlagExportManager before its
 * writers run.
 */
package de.evvomex.invekos.asdigital.datenpakete.antrag;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.supportinfo.SupportInfoFactory;
import de.evvomex.invekos.gisap.commands.util.SchlagExportManager;
import de.evvomex.invekos.gisap.jasper.FnnReportUtil;
import de.evvomex.invekos.gisap.reports.ReportFactory;
import de.evvomex.invekos.gisap.reports.ReportGenerator;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.ui.PlatformGIS;

@Singleton
public class DocumentsCreator {

	/**
	 * Static field marked for injection that getInstance returns; it stays null unless the
	 * injector fills the static members of this class.
	 */
	@Inject
	private static DocumentsCreator instance; 

	private SchlagExportManager schlagExportManager;
	private FnnReportUtil fnnReportUtil;
	private MessageBoxCreator mbox;
	private DocumentCreationUtil documentCreationUtil;
	private SupportInfoFactory supportFactory;
	private DocumentsCreatorExtension documentsCreatorExtension;
	/**
	 * Each summary method sets this to the generator it creates and uses it only within that call,
	 * so the two summary steps overwrite each other.
	 */
	private ReportGenerator reportGenerator;
	private ReportFactory reportFactory;
    private Logger logger = Logger.getLogger(DocumentsCreator.class);	

   	@Inject
    public DocumentsCreator(SchlagExportManager schlagExportManager,
    		FnnReportUtil fnnReportUtil,
    		MessageBoxCreator mbox,
    		DocumentCreationUtil documentCreationUtil,
    		SupportInfoFactory supportFactory,
    		ReportFactory reportFactory,
    		DocumentsCreatorExtension documentsCreatorExtension) {
   		
    	this.schlagExportManager = schlagExportManager;
    	this.fnnReportUtil = fnnReportUtil;
    	this.mbox = mbox;
    	this.documentCreationUtil = documentCreationUtil;
    	this.supportFactory = supportFactory;
    	this.reportFactory = reportFactory;
    	this.documentsCreatorExtension = documentsCreatorExtension;
    }
     
   
    /**
     * Erzeugt alle zusätzlich benötigten Dokumente:
     *  - Summenübersicht AUKM
     *  - Summenübersicht Kulturarten
     *  - Flächennachweis (FNN) als PDF
     *  - FNN als Excel-Datei
     *  - Schlaggeometrien als Shapefiles
     *  - Schlagerfassung als XLS
     *  - Datensicherung
     *  - weitere Dokumente der DocumentsCreatorExtension
     */
	public void createAllDocuments() {

		// Blocks the calling thread until the Runnable has run on the display thread, where the
		// active shell for the dialog is available.
		PlatformGIS.syncInDisplayThread(new Runnable() {
			@Override
			public void run() {
				
				ProgressMonitorDialog dialog = new ProgressMonitorDialog( Display.getDefault().getActiveShell() );
			    try {
					// Runs the steps on a forked thread that cannot be cancelled. The steps have
					// no error handling of their own, so the first exception ends the sequence,
					// skips the later steps and the closing dialog, and is only logged.
					dialog.run(true, false, new IRunnableWithProgress() {
							@Override
							public void run(IProgressMonitor monitor) {
								monitor.beginTask("Erstellung der Einzelnachweise... bitte warten!",IProgressMonitor.UNKNOWN);						
								createAukmSummenuebersicht();
								createKTASummenuebersicht();
								createFlaechennachweis();
								createFlaechennachweisExcel();
						 	    saveShapefiles();
						 	    createSchlagerfassungXls();
						 	    createDatensicherung();
							    
						 	    // Subclass-specific documents are created after all the base
						 	    // documents.
						 	    documentsCreatorExtension.createFurtherDocuments();
						 	    
							    mbox.showOKDialog("Zusätzlich zu Ihrem erstellten Antrag wurden weitere Dokumente erzeugt. "
							    		+ "Diese liegen in folgendem Verzeichnis für Sie bereit:\n" + documentCreationUtil.getPathForPdfCreation(), "Weitere Dokumente");
					
							}
					});
				} catch (Exception e) {
					logger.error("Fehler beim Erzeugen der Schlaggeometrien als Einzelnachweise!",e);
				}
			}
		});
	
	
	}

	/**
	 * Kopiert die Shapefiles der Schlaggeometrien in das Exportverzeichnis.
	 */
	private void saveShapefiles() {

 	    logger.info("Kopiere Shape-Dateien...");

 	    // The export directory must exist before the shapefiles are copied into it.
 	    schlagExportManager.createExportDirectory("shp");
		schlagExportManager.copyShapefiles();
	}
	
	/**
	 * Erstellt die Schlagtabelle als XLS-Datei.
	 */
	private void createSchlagerfassungXls() {
	
	 	// The target is the XLS directory joined with a name generated from the prefix and the
	 	// extension.
	 	String completeName = documentCreationUtil.getPathForXlsCreation() + File.separator 
	 			+ documentCreationUtil.generateFilename("Schlagtabelle", ".xls");	

	 	fnnReportUtil.createSchlagerfassungExcelReport(completeName,false);
	}

	/**
	 * Erzeugt den FNN als PDF-Dokument.
	 */
	private void createFlaechennachweis() {

		logger.info("Erzeuge Flächennachweis-PDF...");
		// The report pages are rendered first and then written together into one PDF file in the
		// PDF directory.
		List<byte[]> reports = fnnReportUtil.createReport();

	 	String completeName = documentCreationUtil.getPathForPdfCreation() + File.separator 
	 			+ documentCreationUtil.generateFilename("FNN", ".pdf");	

		fnnReportUtil.createPdfReport(completeName, reports, false);
	}

	/**
	 * Erzeugt den FNN als Excel-Datei.
	 */
	private void createFlaechennachweisExcel() {

		// Creates the xls export directory before writing, just as saveShapefiles does for shp.
		schlagExportManager.createExportDirectory("xls");
		schlagExportManager.createExcelfile(false);
	}
	
	/**
	 * Erstellt die Summenübersicht nach Kulturarten.
	 */
	public void createKTASummenuebersicht() {
		
		logger.info("Erzeuge Kulturarten-Summen-Übersicht...");
		reportGenerator = reportFactory.createKtaReportGenerator();
		
		reportGenerator.createReport(false);
	}

	
	/**
	 * Erstellt die Summenübersicht nach AUKMs.
	 */
	private void createAukmSummenuebersicht() {
		
		logger.info("Erzeuge AUKM-Summen-Übersicht...");
		reportGenerator = reportFactory.createAukmReportGenerator();
		
		reportGenerator.createReport(false);
	}
	
	/**
	 * Erstellt eine Datensicherung.
	 */
	private void createDatensicherung() {
		  logger.info("Erzeuge Datensicherung...");
		  // The backup goes to the PDF directory, and the path is passed with a trailing
		  // separator.
		  supportFactory.createDatensicherung(documentCreationUtil.getPathForPdfCreation() + File.separator);
	}
	

	public static DocumentsCreator getInstance() {
		return instance;
	}

}
