/*
 * Factory interface whose createModel builds a ResetSchlagModel. ResetSchlagGuiceModule turns it
 * into a Guice assisted-inject factory, so these parameters are passed to the model as its
 * assisted constructor arguments.
 */
package de.evvomex.invekos.asdigital.resetschlag;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;

import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.udig.project.internal.Map;

public interface ResetSchlagCreator {

	ResetSchlagModel createModel(SimpleFeatureStore featureStore,
			EditCommandFactory editCommandFactory, Map map,
			SimpleFeatureSource originalSchlaege, String schlagNummerAttribute);
}
