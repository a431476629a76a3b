/*
 * Compiles a JRXML template and fills it either from a data source or from a JDBC connection. Each
 * fill compiles the template again from its path. Compile and fill errors are logged and turned
 * into a null return instead of an exception.
 */
package de.evvomex.invekos.gisap.jasper;

import com.google.inject.Inject;

import java.sql.Connection;
import java.util.HashMap;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

import org.apache.log4j.Logger;

public class JasperReportUtil {

	private Logger logger = Logger.getLogger(JasperReportUtil.class);

	@Inject
	public JasperReportUtil() {
	}

	public JasperReport getJasperReport(String jrxmlPath) {
		JasperReport jasperReport = null;
		try {
			// Returns null if compiling fails.
			jasperReport = JasperCompileManager.compileReport(jrxmlPath);
		} catch (JRException e) {
			logger.error("error compiling report", e);
		}
		return jasperReport;
	}
	
	public JasperPrint getJasperPrint(String jrxmlPath, JRDataSource ds,
			HashMap<String, Object> parameter) {
		JasperPrint jasperPrint = null;
		try {
			// Compiles anew on every call; the parameter map is passed to the engine as given.
			jasperPrint = JasperFillManager.fillReport(getJasperReport(jrxmlPath),
					parameter, ds); 
		} catch (JRException e) {
			logger.error("error filling report", e);
		}
		return jasperPrint;
	}

	public JasperPrint getJasperPrint(String jrxmlPath, Connection con,
			String tablename, HashMap<String, Object> parameter) {
		JasperPrint jasperPrint = null;
		try {
			// The template's own query runs on con; tablename is not passed to the engine.
			jasperPrint = JasperFillManager.fillReport(getJasperReport(jrxmlPath),
					parameter, con); 
		} catch (JRException e) {
			logger.error("error filling report", e);
		}
		return jasperPrint;
	}

}
