/*
 * Fills the BasicParameterProvider with four GA report parameters: an address line, a display
 * name, a timestamp and the subreport directory. recreateParameterList adds the provider's
 * defaults first and then these four. The remaining methods pass straight through to the provider.
 */
package de.evvomex.invekos.asdigital.ga;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.jasper.parameter.BasicParameterProvider;
import de.evvomex.invekos.gisap.jasper.parameter.ReportParameterCreator;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Top-Level-Klasse fuer die Generierung der gemeinsamen JasperReports-Parameter
 * 
 * 
 */
public class ReportParameterCreatorImpl implements ReportParameterCreator {

	private final GAInfo gaInfo;
	private final BasicParameterProvider basicParameterProvider;
	private final IvkGISConfigFiles ivkGisConfigFiles;
	private final DateTimeTool dateTimeTool;
		
	private  final Logger logger = Logger.getLogger(ReportParameterCreatorImpl.class);
	
	@Inject
	public ReportParameterCreatorImpl(GAInfo gaInfo, 
									  BasicParameterProvider basicParameterProvider,
									  IvkGISConfigFiles ivkGisConfigFiles,
									  DateTimeTool dateTimeTool) {
		
		this.gaInfo = gaInfo;
		this.basicParameterProvider = basicParameterProvider;
		this.ivkGisConfigFiles = ivkGisConfigFiles;
		this.dateTimeTool = dateTimeTool;
	}
	
		
	/**
	 * Definiert die GA-Parameter fuer die Jasper-Reports
	 */
	@Override
	public void addAdditionalReportParameter() {

		logger.info("Definiere zusätzliche Parameter für die Jasper-Reports!");

		// AS_DATEN is the full one-line address built by getAnschrift.
		String asDaten = getAnschrift();
		basicParameterProvider.addParameter("AS_DATEN", asDaten);

		// NAME equals the leading part of AS_DATEN, but getAnschrift and this line each query
		// GAInfo separately, so the GA is read twice.
		String name = getNameOrUnternehmensbezeichnung();
		basicParameterProvider.addParameter("NAME", name);

		String datetime = dateTimeTool.getTimestampForReports();
		basicParameterProvider.addParameter("DATETIME", datetime);

		String subreportDir = getSubreportDir();
		basicParameterProvider.addParameter("SUBREPORT_DIR", subreportDir);
	}


	/**
	 * addAdditionalReportParameter never calls this method, so WASSERZEICHEN is set only when a
	 * caller invokes it, and recreateParameterList does not set it either.
	 */
	public void setWasserzeichen(String wasserzeichen) {		
		basicParameterProvider.addParameter("WASSERZEICHEN", wasserzeichen );
	}

	@Override
	public void recreateParameterList() {
		// Order matters here: the defaults are added first, then the GA parameters.
		basicParameterProvider.addDefaultParameter();
		addAdditionalReportParameter();
	}
	
	
	private String getSubreportDir() {
		return ivkGisConfigFiles.getReportPath();
	}

	private String getAnschrift() {
		// The name follows GAInfo's fallback: "Nachname, Vorname" if either part is filled,
		// otherwise the company name, otherwise the Antragsteller's value.
		String name = gaInfo.getNameOderUnternehmensbezeichnung();
		String strNr = gaInfo.getStrasseUndHausnummer();
		String plz = gaInfo.getPlz();
		String ort = gaInfo.getOrt();
		// For example, name "A, B", street "S 1", postcode "12345" and town "X" give "A, B, S 1,
		// 12345 X". A null part appears as the text "null".
		return name + ", " + strNr + ", " + plz + " " + ort;
	}

	private String getNameOrUnternehmensbezeichnung() {
		return gaInfo.getNameOderUnternehmensbezeichnung();
	}

	@Override
	public void addDefaultParameter() {
		basicParameterProvider.addDefaultParameter();	}

	@Override
	public HashMap<String, Object> getParameterList() {
		return basicParameterProvider.getParameterList();
	}
	
	

}
