/*
 * An Initializer that, when run, has the injected ReportParameterCreator add its default
 * parameters first and then its additional report parameters.
 */
package de.evvomex.invekos.gisap.jasper.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.jasper.parameter.ReportParameterCreator;

public class InitializerReportParameterCreation implements Initializer
{
	private final ReportParameterCreator reportParameterCreator;

	@Inject
	public InitializerReportParameterCreation(ReportParameterCreator reportParameterCreator)
	{
		this.reportParameterCreator = reportParameterCreator;
	}

	@Override
	public void initialize() throws Exception
	{
		reportParameterCreator.addDefaultParameter();
		reportParameterCreator.addAdditionalReportParameter();
	}
}
