/*
 * Guice module that binds the two abstract report calculators, KtaReportCalculator and
 * AukmReportCalculator, to their SL subclasses, so any injection point asking for either base type
 * receives the SL implementation.
 */
package de.evvomex.invekos.gisap.sl.reports;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.reports.calculate.AukmReportCalculator;
import de.evvomex.invekos.gisap.reports.calculate.KtaReportCalculator;
import de.evvomex.invekos.gisap.sl.reports.calculate.AukmReportCalculatorSL;
import de.evvomex.invekos.gisap.sl.reports.calculate.KtaReportCalculatorSL;

public class ReportsSLGuiceModule extends AbstractModule {

	
	@Override
	protected void configure() {
		bind(KtaReportCalculator.class).to(KtaReportCalculatorSL.class);
		bind(AukmReportCalculator.class).to(AukmReportCalculatorSL.class);
	}

}
