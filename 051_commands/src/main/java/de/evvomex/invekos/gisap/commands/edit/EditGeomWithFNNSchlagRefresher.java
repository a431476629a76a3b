package de.evvomex.invekos.gisap.commands.edit;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPFeatureListenerAdapter;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagFromFeatureFactory;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import java.util.List;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.command.MapCommand;
import org.opengis.feature.simple.SimpleFeature;

/**
 * <p>Erzeugt und registriert einen {@link GISAPFeatureListenerAdapter}, der die aktuelle EditGeom nach dem Hinzufügen eines Schlages
 * anhand des Schlages aus dem {@link FNN} aktualisiert.</p>
 *
 */
public class EditGeomWithFNNSchlagRefresher {
	
	private static final Logger logger = Logger.getLogger(EditGeomWithFNNSchlagRefresher.class);

	private final ActiveMapCommandExecutor commandExecutor;
	private final EditCommandFactory editCommandFactory;
	private final FNN<?> fnn;
	private final SchlagFromFeatureFactory<?> schlagFromFeatureFactory;
	
	/**
	 * Wenn <b>true</b>, dann wurde der Listener schon angemeldet.
	 */
	private boolean isUpdateEditGeomRefresherInitialized;

	@Inject
	public EditGeomWithFNNSchlagRefresher(ActiveMapCommandExecutor commandExecutor, EditCommandFactory editCommandFactory, FNN<?> fnn, @Assisted SchlagFromFeatureFactory<?> schlagFromFeatureFactory) {
		this.commandExecutor = commandExecutor;
		this.editCommandFactory = editCommandFactory;
		this.fnn = fnn;
		this.schlagFromFeatureFactory = schlagFromFeatureFactory;
	}

	/**
	 * <p>Registriert einmalig einen Feature-Listener, um nach hinzugefügten Features die aktuelle EditGeom zu aktualisieren.</p>
	 *
	 * @param hoehererSchlagFeatureStore
	 *            ist der Store, der geeignet ist, um Schlag- bzw. Schlageben-Änderungen zu hören.
	 */
    public void enableEditGeomRefresher(GISAPSimpleFeatureStore hoehererSchlagFeatureStore) {

        if(!this.isUpdateEditGeomRefresherInitialized) {

	        logger.debug("Registriere ");
	    	
	        // The listener stays registered on this store; nothing shown removes it.
	        hoehererSchlagFeatureStore.addGISAPFeatureListener(createGISAPFeatureListener());
	
	        this.isUpdateEditGeomRefresherInitialized = true;
        }
    }

    private GISAPFeatureListenerAdapter createGISAPFeatureListener() {
        return new GISAPFeatureListenerAdapter() {
	
	        public void featureAdded(List<SimpleFeature> addedFeatures) {
	            refreshEditGeom(addedFeatures);
	        }
	    };
    }

    /**
     * Only events with exactly one added feature are handled. Empty or multi-feature lists are
     * ignored.
     */
    public void refreshEditGeom(List<SimpleFeature> addedFeatures) {

        if(addedFeatures.size() == 1) {
	
	        ISchlag hoehererSchlagFromFeature = this.schlagFromFeatureFactory.createSchlag(addedFeatures.get(0));
	
	        // The FNN object is used instead of the one built from the feature.
	        ISchlag newAddedHoehererSchlagFromFNN = this.fnn.getParzelleForDomainID(hoehererSchlagFromFeature.getID());
	
	        logger.debug("Ersetze EditGeom durch " + newAddedHoehererSchlagFromFNN);
	
	        MapCommand updateCurrentEditGeomCommand = this.editCommandFactory.createSelectSchlagAsEditGeomCommand(newAddedHoehererSchlagFromFNN);
	        // Sent asynchronously, so the edit geometry changes after the listener has returned.
	        this.commandExecutor.sendCommandASync(updateCurrentEditGeomCommand);
        }
    }
}
