/*
 * Contract that ReportGenerator uses to fetch report parameters, main rows and optional subreport
 * rows. The default null return means no subreport.
 */
package de.evvomex.invekos.gisap.reports.calculate;

import de.evvomex.invekos.gisap.jasper.dataSourceObject.FlaechenSumme;

import java.util.HashMap;
import java.util.List;

public interface ReportCalculator 
{
	HashMap<String, Object> calculateParameter();
	List<FlaechenSumme> calculateDataSource();
	
	HashMap<String, Object> getBasicParameter();

    default List<FlaechenSumme> calculateSubreportDataSource() {
        return null;
    }

}
