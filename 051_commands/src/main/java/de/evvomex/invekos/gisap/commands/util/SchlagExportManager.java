/*
 * Exports files in one of three formats into a shared export directory. createExportDirectory must
 * run first, because it sets exportDir, which the Excel report and both copy methods write into.
 * After copying, the copy methods remove a temporary export directory under the session data
 * directory. The remaining methods map format codes to chooser labels and read the configured
 * format list.
 */
package de.evvomex.invekos.gisap.commands.util;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.jasper.FnnReportUtil;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.io.File;
import java.util.Collection;

public class SchlagExportManager {

	private static final String SHAPE_FORMAT = "shp";
	private static final String GMLXML_FORMAT = "gmlxml";
	private static final String EXCEL_FORMAT = "xls";

	private final FileProvider fileProvider;

	private final SessionInfoContainer sessionInfoContainer;

	private final FileUtil fileUtil;

	/**
	 * Null until createExportDirectory runs; the export methods build a File from it, and new
	 * File(null) throws NullPointerException.
	 */
	private String exportDir;

	private final AppConfiguration appConf;

	private final FnnReportUtil fnnReportUtil;

	private final DocumentCreationUtil documentUtil;

	@Inject
	public SchlagExportManager(FileProvider fileProvider, SessionInfoContainer sessionInfoContainer, FileUtil fileUtil,
			AppConfiguration appConf, FnnReportUtil fnnReportUtil, DocumentCreationUtil documentUtil) {

		this.fileProvider = fileProvider;
		this.sessionInfoContainer = sessionInfoContainer;
		this.fileUtil = fileUtil;
		this.appConf = appConf;
		this.fnnReportUtil = fnnReportUtil;
		this.documentUtil = documentUtil;
	}

	public void createExcelfile(final boolean openXls) {
		fnnReportUtil.createExcelReport(exportDir, openXls);
	}

	public void copyShapefiles() {
		Collection<File> exportFiles = fileProvider.getShpAndDbfFilesForExport();
		for (File f : exportFiles) {
			fileUtil.copyFileToDir(f, new File(exportDir));
		}
		deleteFilesInTemporaryExportDir();
	}

	public void copyGmlXmlFiles() {
		fileProvider.getGmlXmlFilesForExport().forEach(f -> fileUtil.copyFileToDir(f, new File(exportDir)));
		deleteFilesInTemporaryExportDir();
	}

	/**
	 * Builds the path by plain concatenation onto the session data directory, deletes only when it
	 * exists, and ignores the result of delete.
	 */
	private void deleteFilesInTemporaryExportDir() {
		String tempExportDir = sessionInfoContainer.getPiDataDir() + "export";
		if (new File(tempExportDir).exists()) {
			new File(tempExportDir).delete();
		}
	}

	public void createExportDirectory(String selectedFormat) {

		exportDir = documentUtil.getPathForFileExport(selectedFormat);

		// For a base path P, "shp" gives P_Shape and "gmlxml" gives P_GmlXml; "xls" and any other
		// code keep P unchanged.
		switch (selectedFormat) {
		case SHAPE_FORMAT:
			exportDir += "_Shape";
			break;
		case GMLXML_FORMAT:
			exportDir += "_GmlXml";
			break;
		case EXCEL_FORMAT:
			break;
		}
		// mkdirs also creates missing parent directories; its boolean result is not checked.
		new File(exportDir).mkdirs();
	}

	public String getExportDirectory() {
		return exportDir;
	}

	public String getStringForFormatChooserDialog(String format) {
		switch (format) {
		case SHAPE_FORMAT:
			return "Shape-Format (.shp)";
		case GMLXML_FORMAT:
			return "gml-/xml-Format (.gml/.xml)";
		case EXCEL_FORMAT:
			return "Excel-Format (.xls)";
		}
		// Unknown codes get an empty label; a null code throws NullPointerException at the switch.
		return "";
	}

	public String getFormatsFromAppConf() {
		return appConf.getSchlagExportFormats();
	}

}
