package de.evvomex.invekos.gisap.jasper.parameter;

import java.util.HashMap;

/**
 * Contract for building, reading and rebuilding the parameter map that reports receive.
 */
public interface ReportParameterCreator
{
	public void addDefaultParameter();
	public void addAdditionalReportParameter();
	
	public HashMap<String, Object> getParameterList();
	
	public void recreateParameterList();
}
