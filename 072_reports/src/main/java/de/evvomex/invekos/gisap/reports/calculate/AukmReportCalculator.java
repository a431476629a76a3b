/*
 * Abstract base for AUKM report calculators that supplies the common report parameters. Subclasses
 * must provide calculateParameter and calculateDataSource.
 */
package de.evvomex.invekos.gisap.reports.calculate;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.jasper.parameter.ReportParameterCreator;

import java.util.HashMap;

public abstract class AukmReportCalculator implements ReportCalculator
{

    private ReportParameterCreator reportParameterCreator;

    @Inject
    public AukmReportCalculator(ReportParameterCreator reportParameterCreator)
    {
        this.reportParameterCreator = reportParameterCreator;
    }

    public HashMap<String, Object> getBasicParameter()
    {
        // The extra parameters are added to the creator before its parameter map is read, so the
        // returned map includes them.
        reportParameterCreator.addAdditionalReportParameter();
        return reportParameterCreator.getParameterList();
    }

}
