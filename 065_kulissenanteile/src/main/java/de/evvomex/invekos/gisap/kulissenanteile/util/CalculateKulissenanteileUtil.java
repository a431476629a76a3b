/*
 * Computes, for the single Schlag selected on the active Schlag layer, its rounded share in each
 * visible non-Schlag layer, and returns the shares sorted largest first. calculateKulissenanteile
 * runs the work inside a progress dialog. The worker selects the Schlag through getSelectedSchlag,
 * which sets the singleSchlagSelection flag the worker then reads, collects the visible layers and
 * has KulissenAnteil compute each share. Results pass back through the calculatedKulissenanteile
 * field. Info dialogs tell the user when no Schlag, several Schlaege or no shares are found.
 */
package de.evvomex.invekos.gisap.kulissenanteile.util;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainlogic.common.KulissenAnteil;
import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelection;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelectionFactory;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

public class CalculateKulissenanteileUtil {
	private final DomainObjectsInLayerSelectionFactory domainObjectsSelectionFactory;
	private final KulissenAnteil kulissenAnteil;
	private final LayerManager layerManager;
	private final MessageBoxCreator mbox;
	private final AreaRounder areaRounder;
		
	/**
	 * Set by each getSelectedSchlag call; true only when exactly one Schlag was selected.
	 */
	private boolean singleSchlagSelection;
	/**
	 * Only updated for a single selection, so otherwise it keeps the previous run's value; a null
	 * Schlag number becomes a single space.
	 */
	private String selectedSchlagNummer;
	/**
	 * Written by the progress runnable and read after dialog.run returns, which is why it is a
	 * field instead of a local variable.
	 */
	Map<String, Double> calculatedKulissenanteile = null;
	private final Logger logger = Logger.getLogger(CalculateKulissenanteileUtil.class);
	
	@Inject
	public CalculateKulissenanteileUtil(
		DomainObjectsInLayerSelectionFactory domainObjectsSelectionFactory,
		KulissenAnteil kulissenAnteil,
		LayerManager layerManager, 
		MessageBoxCreator mbox,
		AreaRounder areaRounder) {
		this.domainObjectsSelectionFactory = domainObjectsSelectionFactory;
		this.kulissenAnteil = kulissenAnteil;
		this.layerManager = layerManager;
		this.mbox = mbox;
		this.areaRounder = areaRounder;
	}
	
	
	/**
	 * Returns the selected Schlag only when exactly one is selected; for none or several it shows
	 * an info dialog explaining the rule and returns null.
	 */
	public ISchlag getSelectedSchlag() throws IOException {	
		logger.info("Ermittlung des aktuell ausgewählten Schlags...");
		singleSchlagSelection = false;
		
	    DomainObjectsInLayerSelection<ISchlag> schlagSelection = domainObjectsSelectionFactory.createActiveSchlagEbeneSelection();
	    
	    Collection<ISchlag> selectedSchlaege = schlagSelection.getSelectedDomainObjects();
	    if (selectedSchlaege.size() == 1) {
	    	singleSchlagSelection = true;
	    	return selectedSchlaege.iterator().next();
	    }
	    else {
	    	singleSchlagSelection = false;
	    	
	    	if (selectedSchlaege.size() > 1) {
	    		logger.info("Es wurde mehr als ein Schlag ausgewählt! --> Zeige keine KulissenAnteileView an!");	    		
	    		mbox.showInfoDialog("Sie haben zu viele Schläge ausgewählt! \n\nUm diese Funktion nutzen zu können wählen Sie bitte genau einen Schlag aus und rufen Sie die Funktion erneut auf.");
	    	}
	    	if (selectedSchlaege.size() == 0) {
	    		logger.info("Es wurde kein Schlag ausgewählt! --> Zeige keine KulissenAnteileView an!");
	    		mbox.showInfoDialog("Sie haben keine Schläge ausgewählt! \n\nUm die Funktion nutzen zu können, müssen Sie zunächst genau einen Schlag auswählen und die Funktion dann erneut aufrufen.");
	    	}
	    	
	    	return null;
	    }		
	}
	
	
	private Collection<InvekosLayer> getCurrentlySelectedLayers() {
		logger.info("Ermittlung der aktuell aktiven Layer...");
		
		// Keeps layers that have a uDig layer, are visible and are not the Schlag layer, so the
		// Schlag layer itself is never measured against.
		return layerManager.getLayersForFilter(layer -> layer.getUdigLayer() != null && layer.getUdigLayer().isVisible() && !layerManager.isSchlagLayer(layer));
	}
		
	
	public Map<String, Double> calculateKulissenanteile() {
		// Reset first so that a failed run returns an empty map instead of the previous result.
		calculatedKulissenanteile = new HashMap<>();
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());

		try {
			// fork true runs the work off the UI thread and cancelable false offers no cancel; run
			// returns only after the runnable has finished.
			dialog.run(true, false, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) {
					monitor.beginTask("Berechnung der Kulissenanteile... bitte warten!", IProgressMonitor.UNKNOWN);
					monitor.setTaskName("Kulissenanteile werden berechent...");
					
					logger.info("Starte Berechnung der Kulissenanteile...");
					
					try {
						calculatedKulissenanteile = startKulissenanteileCalculation();
					}
					catch (IOException e) {
						logger.error("Fehler beim Berechnen der Kulissenanteile!", e);
					}
				}
			});
			
			return calculatedKulissenanteile;
		}
		catch (Exception e) {
			logger.error("Fehler beim Berechnen der Kulissenanteile!", e);
		}
		
		return calculatedKulissenanteile;
	}
	
	private Map<String, Double> startKulissenanteileCalculation() throws IOException {
		logger.info("Berechne aktuelle Kulissenanteile...");		
		HashMap<String, Double> kulissenanteile = new HashMap<String, Double>();
		// Also sets singleSchlagSelection, which the branch below depends on, and shows the
		// selection dialogs.
		ISchlag selectedSchlag = getSelectedSchlag();
		
		//Prüfe, ob ein Schlag zum Browsen vorliegt
    	if (singleSchlagSelection) {
    		Integer schlagnummer = selectedSchlag.getSchlagNummer();
        	if (schlagnummer == null) {
        		selectedSchlagNummer = " ";
        	}
        	else {
        		selectedSchlagNummer = selectedSchlag.getSchlagNummer().toString();
        	}
    		
	    	//ermittle aktuell aktive Layer
	    	ArrayList<InvekosLayer> selectedLayers = (ArrayList<InvekosLayer>) getCurrentlySelectedLayers();
	    	if (selectedLayers.size() > 0) {
			    //für jeden aktiven Layer, führe die Berechnung des Kulissenanteils durch
			    for (InvekosLayer layer : selectedLayers) {
		    		// A layer without a feature source is skipped.
		    		if (layer.getFeatureSource() != null) {
		    			double anteil = kulissenAnteil.calcAnteil(selectedSchlag.getGeometry(), layer.getFeatureSource());
		    			double anteilRounded = areaRounder.roundToDisplay(anteil); //For displaying the number to the end user 
		    			
		    			// Only positive rounded shares are kept, so a layer the Schlag does not
		    			// touch after rounding adds no entry; if two layers have the same name,
		    			// the later one wins.
		    			if (anteilRounded > 0) {
			    			kulissenanteile.put(layer.getName(), anteilRounded);
		    			}
		    		}
			    }	    		
	    	}
	    	else {
	    		//Layer sind leer
	    		logger.info("Aktuell keine aktiven Layer vorhanden --> es werden keine Kulissenanteile berechnet!");
	    		mbox.showInfoDialog("Derzeit sind keine Layer ausgewählt. Aus diesem Grund können keine Kulissenanteile für den selektierten Schlag berechnet werden!");
	    	}
	    }
	    
	    //Wenn keine Kulissenanteile vorliegen, so brauchen wir auch keine View zeigen
	    if (kulissenanteile.isEmpty()) {
	    	// With no Schlag or several Schlaege the selection dialog was already shown, so this
	    	// message is only for a single Schlag without shares.
	    	if (singleSchlagSelection) {
	    		logger.info("Der ausgewählte Schlag hat keine Anteile an den aktuell aktiven Kulissen. --> zeige die KulissenAnteileView nicht an!");
	    	    mbox.showInfoDialog("Der ausgewählte Schlag hat keine Anteile an den derzeit aktiven Kulissen.");
	    	}
	    	
	    	return kulissenanteile;
	    }
	    else  { //die Kulissenanteile sind nun in einer HashMap gespeichert --> sortiere sie absteigend basierend auf dem Value
	    	logger.info("Sortiere die berechneten Kulissenanteile absteigend nach Größe");
	    	
	    	// LinkedHashMap keeps insertion order, so the returned map iterates in the descending
	    	// order built below.
	    	LinkedHashMap<String, Double> reverseSortedKulissenanteile = new LinkedHashMap<>();
	    	
	    	List<Map.Entry<String, Double>> list = new LinkedList<>( kulissenanteile.entrySet() );
	    	// Sorting ascending by value and then reversing gives descending order, e.g. A=2.5,
	    	// B=7.0, C=1.2 becomes C, A, B and then B, A, C.
	    	Collections.sort( list, Comparator.comparingDouble(Map.Entry::getValue) );
	    	Collections.reverse(list);
	    	
	    	Iterator<Map.Entry<String, Double>> iter = list.iterator();
	    	while (iter.hasNext()) {
	    		Map.Entry<String, Double> entry = iter.next();
	    		reverseSortedKulissenanteile.put(entry.getKey(), entry.getValue());
	    	}
	    	
	    	return reverseSortedKulissenanteile; //map ist nun sortiert in absteigender reihenfolge nach value
	    }
	}
	
	
	/**
	 * Holds the number from the last single-Schlag calculation, or null before any such run.
	 */
	public String getSelectedSchlagNummer() {
		return selectedSchlagNummer;
	}
	
}
