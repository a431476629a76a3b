/*
 * Declares the factory methods that build the Streifen commands; StreifenCommandFactory calls them
 * and supplies the feature store, layer and Schlag factory. The polygon and whole-Schlag methods
 * take the same parameters, in the same order, as the @Assisted constructor parameters of
 * StreifenPolygonCommand and StreifenUmGanzenSchlagCommand.
 */
package de.evvomex.invekos.gisap.ui.streifen.commands;

import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagFromFeatureFactory;

import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.tools.edit.support.EditBlackboard;

public interface StreifenCommandCreator {

    WriteStreifenCommand createWriteStreifenCommand(SimpleFeatureStore featureStore, Geometry schlagGeometry, Polygon streifenGeometry,
            Integer ktaCode, String featureId, final ILayer activeLayer, SchlagFromFeatureFactory<?> schlagFromFeatureFactory);

    StreifenPolygonCommand createStreifenPolygonCommand(Geometry editGeom, EditBlackboard editBlackboard, StreifenSaveEventHandler streifenSaveEventHandler);

    StreifenUmGanzenSchlagCommand createStreifenUmGanzenSchlagCommand(EditBlackboard editBlackboard, StreifenSaveEventHandler streifenSaveEventHandler);

}
