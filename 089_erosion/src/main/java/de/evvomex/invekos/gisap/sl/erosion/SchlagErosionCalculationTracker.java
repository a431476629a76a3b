/*
 * Collects the IDs of Schlag features added or changed in the Schlag feature store since the last
 * calculation, and drops the IDs of deleted ones. As a singleton, the same instance is registered
 * as a store listener by InitializerErosion and is read and cleared by
 * ErosionCalculationController.
 */
package de.evvomex.invekos.gisap.sl.erosion;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPFeatureListenerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.opengis.feature.simple.SimpleFeature;

@Singleton
public class SchlagErosionCalculationTracker extends GISAPFeatureListenerAdapter{

    /**
     * A set, so a feature edited several times is calculated once.
     */
    private final Set<String> featureIDs = new HashSet<>();
    private final FNN<ISchlag> fnn;
    
	@Inject
	public SchlagErosionCalculationTracker(FNN<ISchlag> pFNN) {
		fnn=pFNN;
	}
	
	public void featureIdsAdded(List<String> feature_ids){
    	featureIDs.addAll(feature_ids);
    }
    
    public void featureRemoved(List<SimpleFeature> deletedFeatures){
    	for(SimpleFeature feature: deletedFeatures){
    		featureIDs.remove(feature.getID());
    	}
    }
    
    public void featureChanged(List<String> feature_ids){
    	featureIDs.addAll(feature_ids);
    }

	public Collection<ISchlag> getSchlaegeToCalculate() {
		List<ISchlag> schlaege=new ArrayList<ISchlag>();
		for(String featureId: featureIDs){
			ISchlag schlag = fnn.getParzelleForFeatureID(featureId);
			// Only Schlaege for which isAusHeimatErzeugerregion is true are returned; the other
			// IDs stay in the set until resetChanges.
			if(schlag.isAusHeimatErzeugerregion())
				schlaege.add(schlag);
		}
		return schlaege;
	}

	public void resetChanges() {
		featureIDs.clear();		
	}
}
