/*
 * Turns a filled Oer2RechnerDataSource into a PDF file. The main crop list becomes the Jasper row
 * data, and the check results, area totals and shares become named report parameters. The template
 * path comes from the config files and the target path from DocumentCreationUtil. The shared
 * parameter map of ReportParameterCreator is reset and filled. JasperPdfGenerator then fills the
 * template into a list of byte arrays and writes that list to the target file.
 */
package de.evvomex.invekos.asdigital.sl.oer2.report;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.jasper.JasperPdfGenerator;
import de.evvomex.invekos.gisap.jasper.parameter.ReportParameterCreator;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class Oer2RechnerReport {
	/**
	 * Der Name des Reports
	 */
	private final static String REPORTNAME = "Oer2.jrxml";
	
	private IvkGISConfigFiles ivkGisConfigFiles;
	private ReportParameterCreator reportParameterCreator;
	private DocumentCreationUtil documentCreationUtil;
	private JasperPdfGenerator jasperPdfGenerator;	
	
	@Inject 
	public Oer2RechnerReport(IvkGISConfigFiles ivkGisConfigFiles, ReportParameterCreator reportParameterCreator, 
											DocumentCreationUtil documentCreationUtil, JasperPdfGenerator jasperPdfGenerator) {
		this.ivkGisConfigFiles = ivkGisConfigFiles;
		this.reportParameterCreator = reportParameterCreator;
		this.documentCreationUtil = documentCreationUtil;
		this.jasperPdfGenerator = jasperPdfGenerator;
	}

	/**
	 * Erzeugt einen Report
	 */
	public void createReport(Oer2RechnerDataSource ds)  {

		// Quelldatei des Jasper-Reports
		String sourceFileName = ivkGisConfigFiles.getReportPath() + REPORTNAME;
		// Ziel, in den der Report generiert wird
		String destFileName = documentCreationUtil.getPathForPdfCreation() + File.separator
										+ documentCreationUtil.generateFilename("ÖR2Rechner", ".pdf");
		
		// Jasper Datasource wird erzeugt
		JRBeanCollectionDataSource beanColDataSource = new JRBeanCollectionDataSource(ds.getHauptfruchtarten());	
		
		// Die Parameter-Liste wird vor dem Start zurückgesetzt
		reportParameterCreator.recreateParameterList();
		// The map is fetched only after the reset, so the entries put below go into the map as it
		// stands after recreateParameterList; addReports receives this same map.
		HashMap<String, Object> paramMap = reportParameterCreator.getParameterList();
		
		// ÖR2-spezifische Parameter für den Report:
		paramMap.put("ENDERGEBNIS",ds.getEndergebnis());	
		// The checks go in as Boolean and the areas and shares as Double via autoboxing; each key
		// must match a parameter name declared in Oer2.jrxml to be read by the template.
		paramMap.put("GAFELDER_AUSGEWAEHLT", ds.getGaFelderAusgewaehlt());
		paramMap.put("HFA_BELOW_HOECHSTANTEIL", ds.getAllHauptfruchtartenBelowHoechstanteil());
		paramMap.put("ANZAHL_HFA_ERFUELLT", ds.getAnzahlHauptfruchtartenErfuellt());	
		paramMap.put("BEDINGUNGEN_ERFUELLT", ds.getBedingungenErfuellt());
		paramMap.put("GETREIDE_BELOW_THRESHOLD", ds.getGetreideAnteilBelowThreshold());
		paramMap.put("GETREIDE_FLAECHE", ds.getGetreideGesamtflaeche());
		paramMap.put("GETREIDE_ANTEIL", ds.getGetreideAnteil());
		paramMap.put("LEGUMINOSEN_ABOVE_THRESHOLD", ds.getLeguminoseAnteilAboveThreshold());
		paramMap.put("LEGUMINOSEN_FLAECHE", ds.getLeguminosenGesamtflaeche());
		paramMap.put("LEGUMINOSEN_ANTEIL", ds.getLeguminosenAnteil());
		paramMap.put("MINDESTANTEILE_ERREICHT", ds.getMindestanteileHauptfruchtartenErreicht());
		// The row count is passed as an Integer; getHauptfruchtarten must not be null here, or
		// size() throws a NullPointerException before any PDF is written.
		paramMap.put("DS_SIZE", ds.getHauptfruchtarten().size());
		
		List<byte[]> jasperPrintList = new ArrayList<>();
		// An empty list is passed in and the returned list is kept, so createPdfFromReport writes
		// exactly the pages produced for this one report.
		jasperPrintList = jasperPdfGenerator.addReports(sourceFileName, beanColDataSource, paramMap, jasperPrintList);
		jasperPdfGenerator.createPdfFromReport(destFileName, jasperPrintList, true);
		
	}

	
}
