/*
 * Builds the AUKM report's inputs: the parameter map is just the base class's basic parameters,
 * while the main and subreport data sources are area sums fetched from the injected FnnQueries. As
 * a Guice singleton, one instance and its FnnQueries serve every report run.
 */
package de.evvomex.invekos.gisap.sl.reports.calculate;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainlogic.common.FnnQueries;
import de.evvomex.invekos.gisap.jasper.dataSourceObject.FlaechenSumme;
import de.evvomex.invekos.gisap.jasper.parameter.ReportParameterCreator;
import de.evvomex.invekos.gisap.reports.calculate.AukmReportCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Singleton
public class AukmReportCalculatorSL extends AukmReportCalculator {
	private FnnQueries fnnQueries;
	
	@Inject
	public AukmReportCalculatorSL(ReportParameterCreator reportParameterCreator, FnnQueries fnnQueries) {
		super(reportParameterCreator);
		this.fnnQueries = fnnQueries;
	}

	@Override
	public HashMap<String, Object> calculateParameter() {
		return getBasicParameter();
	}

	@Override
	public List<FlaechenSumme> calculateDataSource() {
		// The cast requires calculateAukmFlaechensummen to return an ArrayList at runtime; any
		// other List type would throw ClassCastException here.
		ArrayList<FlaechenSumme> flaechenListe = (ArrayList<FlaechenSumme>) fnnQueries.calculateAukmFlaechensummen();
		return flaechenListe;
	}

	@Override
	public List<FlaechenSumme> calculateSubreportDataSource() {
		return fnnQueries.calculateDZFlaechensummen();
	}
	
}
