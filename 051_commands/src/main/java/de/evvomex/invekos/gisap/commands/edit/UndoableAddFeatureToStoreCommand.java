/*
 * Adds undo to the inherited add-feature command. Rollback removes from the same store the
 * features matched by an ID filter built from the inherited newFeatureId.
 */
package de.evvomex.invekos.gisap.commands.edit;

import de.evvomex.invekos.gisap.features.FeatureFilterCreator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.opengis.feature.simple.SimpleFeature;

public class UndoableAddFeatureToStoreCommand extends AddFeatureToStoreCommand implements UndoableMapCommand {

    public UndoableAddFeatureToStoreCommand(SimpleFeature feature, SimpleFeatureStore featureStore, FeatureFilterCreator filterCreator){
        super(feature, featureStore, filterCreator);
    }

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
        // Depends on run having filled newFeatureId first.
        featureStore.removeFeatures(filterCreator.createIdFilter(newFeatureId));
	}
}
