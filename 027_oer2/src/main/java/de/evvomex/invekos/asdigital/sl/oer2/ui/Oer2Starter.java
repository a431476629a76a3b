/*
 * Runs the ÖR2 calculation chain behind a progress dialog, in this order: area sums, the overall
 * check, the report data source and finally the PDF report. startOer2Rechner switches to the
 * display thread to open the dialog. The dialog then runs the chain in a forked thread with an
 * indeterminate progress bar that cannot be cancelled.
 */
package de.evvomex.invekos.asdigital.sl.oer2.ui;

import de.evvomex.invekos.asdigital.sl.oer2.calc.Oer2Rechner;
import de.evvomex.invekos.asdigital.sl.oer2.calc.Oer2RechnerFlaechensummen;
import de.evvomex.invekos.asdigital.sl.oer2.report.Oer2RechnerDataSource;
import de.evvomex.invekos.asdigital.sl.oer2.report.Oer2RechnerReport;
import de.evvomex.invekos.asdigital.sl.oer2.report.Oer2RechnerReportPreparation;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.ui.PlatformGIS;

public class Oer2Starter {

	private Oer2RechnerFlaechensummen oer2RechnerFlaechensummen;
	private Oer2Rechner oer2Rechner;
	private Oer2RechnerReportPreparation oer2RechnerReportPreparation;
	private Oer2RechnerReport oer2RechnerReport;
	private Logger logger = Logger.getLogger( Oer2Starter.class );
		
	public Oer2Starter(Oer2RechnerFlaechensummen oer2RechnerFlaechensummen, Oer2Rechner oer2Rechner,
			Oer2RechnerReportPreparation oer2RechnerReportPreparation,
			Oer2RechnerReport oer2RechnerReport) {
		
		this.oer2RechnerFlaechensummen = oer2RechnerFlaechensummen;
		this.oer2Rechner = oer2Rechner;
		this.oer2RechnerReportPreparation = oer2RechnerReportPreparation;
		this.oer2RechnerReport = oer2RechnerReport;
	}



	public void startOer2Rechner() {
    	
    	// Die Berechnung läuft mit Fortschrittsdialog, der im Display-Thread geöffnet wird:
    	PlatformGIS.syncInDisplayThread(new Runnable() {
    	    @Override
    	    public void run() {
    	      ProgressMonitorDialog dlg = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
    	     	     
    	  	    try {
    		        // fork=true runs the calculation outside the UI thread, and cancelable=false
    		        // offers no cancel button; the chain never queries the monitor anyway.
    		        dlg.run(true, false, new IRunnableWithProgress() {
    						public void run(IProgressMonitor monitor) {
    	   	
    							monitor.beginTask("ÖR2-Rechner gestartet... Bitte warten...", IProgressMonitor.UNKNOWN);
    							startOer2Berechnung();
    						} 
    		        });
    		        	
    		    } catch (Exception ex) {
    		    	// Failures inside the calculation arrive wrapped by dlg.run and are only
    		    	// logged here, so no report is created and the caller gets no signal.
    		    	logger.error("Fehler bei der Ausführung des ÖR2-Rechners!", ex);
    		    	
    		    }
    	     }	
    	});			

	}
	

	/**
	 * The order matters because the data source reads the values the calculators hold, so the sums
	 * and the check must run before prepareDataSource; the result of istOer2Erfuellt is discarded
	 * here.
	 */
	private void startOer2Berechnung() {
		
		// Zuerst werden alle Flächensummen ermittelt (inkl. aller Anteile):
		oer2RechnerFlaechensummen.calculateAllFlaechensummenAndAnteile();
		// Anschließend wird geprüft, ob ÖR2 erfüllt ist:
		oer2Rechner.istOer2Erfuellt();
		// Die Datasource für den Jasperreport wird angelegt:
		Oer2RechnerDataSource ds = oer2RechnerReportPreparation.prepareDataSource();
		// Der Report wird erstellt: 	
		oer2RechnerReport.createReport(ds);
	}
	
}
