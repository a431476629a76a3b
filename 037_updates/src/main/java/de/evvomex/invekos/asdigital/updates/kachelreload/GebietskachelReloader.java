/*
 * Finds the tiles of the update reference layer that intersect the current Schläge and have no
 * .tfw file in the orthos directory yet. It downloads them through the assisted KulissenUpdater
 * and, if anything was downloaded, asks the application controller for a restart.
 * reloadNeededLuftbilder runs the whole sequence in a modal progress dialog opened from the
 * display thread, with the work itself in a forked runnable that cannot be cancelled. Inside that
 * runnable the order is fixed: hand the dialog's monitor to the progress handler, run the
 * configured pre-update actions, collect the missing tiles, mark the updater to keep the
 * application alive, download, then flag the restart.
 */
package de.evvomex.invekos.asdigital.updates.kachelreload;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.updates.UpdateProgressBarHandler;
import de.evvomex.invekos.asdigital.updates.kulissen.KulissenUpdater;
import de.evvomex.invekos.asdigital.updates.util.AdditionalGebietsUpdatesAction;
import de.evvomex.invekos.asdigital.updates.util.AdditionalGebietsUpdatesActionContainer;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.geotools.data.FeatureSource;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.FeatureIterator;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.ui.PlatformGIS;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.Filter;

/**
 * 
 * Die Klasse prüft, welche Kacheln des Update-Referenzlayers von den Schlägen überdeckt werden
 * und lokal noch nicht vorliegen. Diese Kacheln werden über den KulissenUpdater heruntergeladen.
 * Ist der Download erfolgt, wird ein Neustart der Anwendung veranlasst, damit die neuen
 * Gebietsdaten eingespielt werden können. Abschließend wird der Referenzlayer ausgeblendet.
 *
 */
public class GebietskachelReloader {

	
	/**
	 * Supplies the Schlag layer, whose geometries drive the search, and the update reference
	 * layer, which holds the tile grid.
	 */
	private LayerManager		  layerManager;
	/**
	 * Assisted per-instance updater that derives tile IDs through getFeatureID and performs the
	 * downloads.
	 */
	private KulissenUpdater       kulissenUpdater;
	/**
	 * Receives the dialog's progress monitor at the start of each run and is also passed to the
	 * updater for the download.
	 */
	private final UpdateProgressBarHandler updateProgressBarHandler;
	private SessionInfoContainer  sessionInfoContainer;
	
	private AdditionalGebietsUpdatesActionContainer   additionalGebietsUpdatesActionContainer;
	
	/**
	 * This class only sets a restart message and flag on it.
	 */
	private ApplicationCloseRestartController    applicationCloseRestartController;
	
	private Logger  		      logger = Logger.getLogger(GebietskachelReloader.class);
	
	private FeatureFilterCreator  featureFilterCreator;
	
	
	@Inject
	public GebietskachelReloader(
			LayerManager  layerManager,
			@Assisted KulissenUpdater   kulissenUpdater,
			UpdateProgressBarHandler    updateProgressBarHandler,
			SessionInfoContainer			sessionInfoContainer,
			AdditionalGebietsUpdatesActionContainer  additionalGebietsUpdatesActionContainer,
			ApplicationCloseRestartController	applicationCloseRestartController,
			FeatureFilterCreator   featureFilterCreator) {
		this.layerManager 	    = layerManager;
		this.kulissenUpdater 	= kulissenUpdater;
		this.updateProgressBarHandler = updateProgressBarHandler;
		this.sessionInfoContainer	  = sessionInfoContainer;
		this.additionalGebietsUpdatesActionContainer  
							=  additionalGebietsUpdatesActionContainer;
		this.applicationCloseRestartController
							= applicationCloseRestartController;
		this.featureFilterCreator = featureFilterCreator;	  		
		
		
	}
	

	public void  reloadNeededLuftbilder() {
		
		
		// The dialog must be created on the display thread, and the synchronous call keeps the
		// caller waiting until this block has run.
		PlatformGIS.syncInDisplayThread(new Runnable() {
		
	            public void run(){

	              ProgressMonitorDialog dialog =
	                    new ProgressMonitorDialog(Display.getDefault().getActiveShell());	    		
	    		
	    		try {
	    				// With fork true the work runs off the display thread while the dialog
	    				// stays responsive. With cancelable false the dialog offers no cancel, so
	    				// the run ends only when the work returns or throws.
	    				dialog.run(true,
	    							false,
	    							new IRunnableWithProgress() {
	    								
	    								public void run(IProgressMonitor monitor) {
	    									// Must come first so that later progress updates,
	    									// including those from the updater, go to this dialog.
	    									updateProgressBarHandler.setProgressMonitor(monitor);
	    									 
	    			    							// Runs outside the inner try, so an unchecked
	    			    							// exception from a pre action skips the whole
	    			    							// download and is caught by the outer handler.
	    			    							executeAdditionalActionsBeforeKacheldownload();
	    			    							 
	    			    							try {
	    			    								
	    			    								// The cast holds because
	    			    								// ermittleRelevantGebietsKacheln builds an
	    			    								// ArrayList; changing that method's list type would
	    			    								// break this line.
	    			    								ArrayList<SimpleFeature>  featureList = (ArrayList<SimpleFeature>) ermittleRelevantGebietsKacheln();
	    			    								
	    			    								// Set before every download call, even when no tiles
	    			    								// were found.
	    			    								kulissenUpdater.setKeepApplicationAlive(true);
	    			    								
	    			    								// A restart is requested only when the updater
	    			    								// reports that downloads took place.
	    			    								if (downloadGebietskacheln(featureList) == true){
	    			    									restartApplication();
	    			    								}
	    			    								
	    			    							} catch (IOException e) {
	    			    								logger.error("Fehler bei der Ermittlung relevanter Gebietskacheln!",e);
	    			    							} 
	    								}
	    							});
	    		  		   
	    			} catch (Exception e2){
	    				// Catches failures of the dialog run itself, including exceptions thrown
	    				// by the work, which JFace wraps in InvocationTargetException.
	    				logger.error("Fehler beim Nachladen von Luftbilddaten!",e2);
	    			} finally {
	    				// Hides the reference layer on every path, including errors and runs with
	    				// nothing to download, and hands the active layer back to the Schlag layer.
	    				layerManager.getUpdatereferenzLayer().getUdigLayer().setVisible(false);
	    				// Activation happens only when an active Schlag layer has been set.
	    				if (ActiveMapLayer.getInstance().getActiveSchlagLayer() != null) {
	    					ActiveMapLayer.getInstance().activateSchlagLayer();
	    				}
	    			}
	    		
	            }
	        });			
		
	}
	
	
	private void   executeAdditionalActionsBeforeKacheldownload(){
		
		
		// Actions run one by one in the container's order on the dialog's worker thread; none run
		// unless the container reports that pre actions exist.
		if (additionalGebietsUpdatesActionContainer.preGebietsUpdatesActionsGiven() == true){
			for (AdditionalGebietsUpdatesAction   action:additionalGebietsUpdatesActionContainer.getPreGebietsUpdatesActions()){
				 action.executeAdditionalAction();
			}	
		} else {
			return;
		}
		
	}
	
	
	private void  restartApplication(){
		
		logger.info("Veranlasse Neustart der Anwendung...");
		
		applicationCloseRestartController.setRestartMessage("Die Anwendung wird nun automatisch neu gestartet, damit die heruntergeladenen Gebietsdaten eingespielt werden können.");
		// Only sets the restart flag and its message; nothing here stops the application.
		applicationCloseRestartController.setRestartNeeded(true);
		
	}
	
	/**
	 * 
	 * Bekommt die Liste mit den Features der zu aktualisierenden Gebietskacheln und uebergibt diese 			         
	 * Liste an den KulissenUpdater. Liefert true, wenn Downloads
	 * für Kacheln stattgefunden haben.
	 * 
	 * @param features
	 * @return
	 */
	private boolean   downloadGebietskacheln(ArrayList<SimpleFeature>  features){
		
	 
	    	 // An empty list returns false without calling the updater, so no restart follows.
	    	 if (features.size() > 0){
	    		 return kulissenUpdater.updateSelectedKulissen(features,
	    				 									   updateProgressBarHandler);
	    	 } else {
	    		 return false;
	    	 }
		
	 
	}   
	 
	
	
	
	/**
	 * 
	 * Schlägt für alle aktuellen Schläge nach, welche Kacheln des
	 * Gebietskachelrasters die Schläge schneiden. Sind diese Kacheln noch
	 * nicht vorhanden, werden sie für einen Download vorgemerkt.
	 *     
	 * @return
	 * @throws IOException 
	 */
	private List<SimpleFeature>  ermittleRelevantGebietsKacheln() throws IOException {
	 
		
			List<SimpleFeature>  featureList = new ArrayList<SimpleFeature>();
		
			InvekosLayer references = layerManager.getUpdatereferenzLayer();
			
		
		
			// Raw casts adapt both layers' feature sources to the SimpleFeature generics used by
			// the queries below.
			FeatureSource<SimpleFeatureType,SimpleFeature> dgk = (FeatureSource) references.getFeatureSource();
			FeatureSource<SimpleFeatureType,SimpleFeature> features = (FeatureSource) layerManager.getSchlagLayer().getFeatureSource();
			FeatureCollection<SimpleFeatureType, SimpleFeature> schlaege = features.getFeatures();
			// Try-with-resources closes both iterators, even when a query or a file check throws
			// the declared IOException.
			try (FeatureIterator<SimpleFeature> schlagIter = schlaege.features()) {
				while (schlagIter.hasNext()) {
					SimpleFeature feature = schlagIter.next();
					
					// Intersect filter between this Schlag's geometry and the reference layer's
					// geometry attribute, whose name is read from the layer's schema.
					Filter filter
					     = featureFilterCreator.createIntersectFilter(
					    		 			(Geometry) feature.getDefaultGeometry(),
					    		 			dgk.getSchema().getGeometryDescriptor().getLocalName());
					
				
					FeatureCollection<SimpleFeatureType, SimpleFeature> orthosToUpdate = dgk.getFeatures(filter);
					
					try (FeatureIterator<SimpleFeature> selectedOrthosIter
							= orthosToUpdate.features()) {
						while (selectedOrthosIter.hasNext()) {
							SimpleFeature selectedOrthosFeature = selectedOrthosIter.next();
							// The tile ID is derived by the updater and then looked up in the
							// orthos directory.
							String fID = kulissenUpdater.getFeatureID(selectedOrthosFeature);
							if (checkIfOrthosFileWithIDExists(fID) == false) {
								// A tile crossed by several Schläge is added only once. For
								// example, if two Schläge both intersect a missing tile T, the
								// queries return T twice but the list holds one entry; the
								// directory check still runs for each hit.
								if (featureList.contains(selectedOrthosFeature)
									== false) {
									featureList.add(selectedOrthosFeature);
								}
							}
						}
					}
					
				}
			}
		
			
			// A count of zero here means downloadGebietskacheln returns false and no restart is
			// requested.
			logger.info("Ermittelte Anzahl benötigter Gebiets-Kacheln: " + featureList.size());
			
		 	return featureList;
			
		 	
	    
	}
	 
	
	/**
	 * 
	 * Return true, wenn bereits eine Datei mit der gleichen Kachelkennung im Orthos-Verzeichnis vorliegt.
	 *  
	 * @param fID
	 * @return
	 */
	private boolean  checkIfOrthosFileWithIDExists(String fID){
		
		 String  orthosDir = sessionInfoContainer.getOrthosDir();
		
		 // A null directory filter means only files directly in the orthos directory are searched,
		 // not its subdirectories.
		 Collection<File> orthosFiles
		       = FileUtils.listFiles(   new File(orthosDir),
		        							new WildcardFileFilter("*_" + fID + ".tfw"),
		        							null);
		 
		 // The pattern matches any file ending in an underscore, the ID and ".tfw": for fID 123,
		 // a_123.tfw matches but a_1234.tfw does not.
		 if (orthosFiles.size() != 0){
			 return true;
		 }
		  		
		  return false;
		
	}

	
	
	
	
	
	
}
