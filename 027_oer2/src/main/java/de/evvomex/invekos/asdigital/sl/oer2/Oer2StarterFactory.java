/*
 * Builds the object graph for one ÖR2 check. A Guice-made area-sum calculator is wrapped by a
 * checker, a rule evaluator and a report preparer, and all of them go into a starter. The static
 * singleton is set by static injection requested in Oer2GuiceModule, so getInstance returns null
 * until an injector with that module has been created.
 */
package de.evvomex.invekos.asdigital.sl.oer2;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.oer2.calc.Oer2Rechner;
import de.evvomex.invekos.asdigital.sl.oer2.calc.Oer2RechnerFlaechensummen;
import de.evvomex.invekos.asdigital.sl.oer2.calc.Oer2RechnerFlaechensummenPruefer;
import de.evvomex.invekos.asdigital.sl.oer2.report.Oer2RechnerReport;
import de.evvomex.invekos.asdigital.sl.oer2.report.Oer2RechnerReportPreparation;
import de.evvomex.invekos.asdigital.sl.oer2.ui.Oer2Starter;
import de.evvomex.invekos.asdigital.sl.querplausis.GAInfoSL;
import de.evvomex.invekos.gisap.guice.factory.AbstractGuiceBasedFactory;

public class Oer2StarterFactory extends AbstractGuiceBasedFactory {

    /**
     * Filled by Guice's static injection, not by this class itself.
     */
    @Inject
    private static Oer2StarterFactory instance;    
    
    private GAInfoSL gaInfo;
    private Oer2RechnerReport oer2RechnerReport;
    
    public static Oer2StarterFactory getInstance () {
    	
	return instance;
    
    }

    @Inject
    public Oer2StarterFactory (
		GAInfoSL gaInfo, 
		Oer2RechnerReport oer2RechnerReport
		){
	
	this.gaInfo              = gaInfo;
	this.oer2RechnerReport   = oer2RechnerReport;
	
    }
    
    public Oer2Starter createOer2Starter () {
	
	// A fresh calculator is made per starter, and the same instance is passed to every object
	// below, so sums computed through one are seen by all of them.
	Oer2RechnerFlaechensummen       oer2RechnerFlaechensummen       = injector.getInstance(Oer2RechnerFlaechensummen.class);
	Oer2RechnerFlaechensummenPruefer oer2RechnerFlaechensummenPruefer = new Oer2RechnerFlaechensummenPruefer(oer2RechnerFlaechensummen);
	Oer2Rechner                     oer2Rechner                     = new Oer2Rechner(gaInfo, oer2RechnerFlaechensummenPruefer);
	Oer2RechnerReportPreparation    oer2ReportPreparation           = new Oer2RechnerReportPreparation(oer2RechnerFlaechensummen, oer2Rechner, oer2RechnerFlaechensummenPruefer);
	
	return new Oer2Starter(oer2RechnerFlaechensummen, 
			       oer2Rechner, 
			       oer2ReportPreparation,
			       oer2RechnerReport);
	
    }

    
}
