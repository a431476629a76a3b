/*
 * Compiles and fills report templates through JasperReportUtil and turns the result into a PDF
 * file, a PDF byte array or an on-screen viewer. Data comes either from a JDBC connection or from
 * a bean data source. Export errors are logged here and not rethrown, so callers get no exception.
 * The byte-array variant returns null when the export fails.
 */
package de.evvomex.invekos.gisap.jasper;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

import org.apache.log4j.Logger;

/**
 * Klasse, welche Code, zum speichern und darstellen der Reports im View
 * enthält. Datenquelle: 1. JDBC-Verbindung 2. übergebenes Objekt wird zu
 * BeanCollectionDatasource gewrappt
 * 
 * 
 */
@Singleton
public class JasperReportGenerator {

	private JasperReportUtil jasperUtil;

	private Logger logger = Logger.getLogger(JasperReportGenerator.class);

	@Inject
	public JasperReportGenerator(JasperReportUtil jasperUtil) {
		this.jasperUtil = jasperUtil;
	}

	/**
	 * Fills the template with the query results from the connection and writes the PDF to
	 * targetPath.
	 */
	public void exportReportToPdf(String targetPath, String jrxmlPath,
			Connection con, String tablename, HashMap<String, Object> parameter) {
		try {
			JasperExportManager.exportReportToPdfFile(
					jasperUtil.getJasperPrint(jrxmlPath, con, tablename,
							parameter), targetPath);
		} catch (JRException e) {
			logger.error("error generating PdfFile", e);
		}
	}

	/**
	 * Writes a print that is already filled, with no compile step.
	 */
	public void exportReportToPdf(String targetPath, JasperPrint jasperPrint) {
		try {
			JasperExportManager.exportReportToPdfFile(jasperPrint, targetPath);
		} catch (JRException e) {
			logger.error("error generating PdfFile", e);
		}
	}

	public void exportReportToPdf(String targetPath, String jrxmlPath,
			JRDataSource ds, HashMap<String, Object> parameter) {
		try {
			JasperExportManager.exportReportToPdfFile(
					jasperUtil.getJasperPrint(jrxmlPath, ds, parameter),
					targetPath);
		} catch (JRException e) {
			logger.error("error generating PdfFile", e);
		}
	}

	// Generiert Pdf als byte[]
	public byte[] exportReportToPdf(String jrxmlPath, JRDataSource ds,
			HashMap<String, Object> parameter) {
		// Stays null if the export throws, and callers such as the PDF merger receive that null in
		// their report list.
		byte[] bytes = null;
		try {
			bytes = JasperExportManager.exportReportToPdf(jasperUtil
					.getJasperPrint(jrxmlPath, ds, parameter));
		} catch (JRException e) {
			logger.error("error generating Pdf", e);
		}
		return bytes;
	}

	public void showReport(Connection con, String tablename, String jrxmlPath,
			HashMap<String, Object> parameter) {
		JasperPrint jasperPrint = jasperUtil.getJasperPrint(jrxmlPath, con,
				tablename, parameter);
		// The false flag keeps the application running when the viewer window is closed; the
		// viewer uses German texts.
		JasperViewer.viewReport(jasperPrint, false, Locale.GERMAN);
	}

	public void showReport(JRDataSource ds, String jrxmlPath,
			HashMap<String, Object> parameter) {
		JasperPrint jasperPrint = jasperUtil.getJasperPrint(jrxmlPath, ds,
				parameter);
		JasperViewer.viewReport(jasperPrint, false, Locale.GERMAN);
	}

	public Connection getDBaseConn(String dbDir) {
		Connection connection = null;
		try {
			// Loading the class by name makes the DBF driver available to DriverManager; if it is
			// missing, the error is logged and null is returned.
			Class.forName("com.caigen.sql.dbf.DBFDriver");
			// For example, dbDir "C:/data" gives "jdbc:dbf:/C:/data".
			String connString = "jdbc:dbf:/" + dbDir;
			Properties props = new Properties();
			props.setProperty("delayedClose", "0");
			connection = DriverManager.getConnection(connString, props);
		} catch (ClassNotFoundException e) {
			logger.error("driver com.caigen.sql.dbf.DBFDriver not found", e);
		} catch (SQLException e) {
			logger.error("SQLException", e);
		}
		// Null whenever the driver or the connection failed, so callers must check it.
		return connection;
	}

	/**
	 * Wraps any collection of beans whose getters supply the report fields by name.
	 */
	public JRDataSource getDatasource(Collection items) {
		return new JRBeanCollectionDataSource(items);
	}
}
