/*
 * Guice assisted-inject factory interface; FactoryModuleBuilder in the module generates its
 * implementation, filling each command's @Assisted constructor parameters from the method
 * arguments and the rest from the injector.
 */
package de.evvomex.invekos.gisap.ui.tools.edit;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

import java.util.function.Predicate;

import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.tools.edit.EditToolHandler;

/**
 * {@link EditToolCreator}. Interface to create an edit command object through automatic factory creation over Guice.
 *
 */
public interface EditToolCreator {

    public CheckForbiddenGeometryExpansionCommand createCheckForbiddenGeometryExpansionCommand(EditToolHandler handler,
            Geometry newDomainObjectGeometry, Long domainObjectID, SimpleFeatureSource domainObjectFeatureSource,
            Predicate<?> domainObjectExpansionForbidden);

    /**
     * The argument order differs from the constructor's; assisted injection matches by type, so
     * each assisted type may appear only once per method.
     */
    public CheckForbiddenSchlagGeometryExpansionCommand createCheckForbiddenSchlagGeometryExpansionCommand(
            EditToolHandler editToolHandler, Geometry newSchlagGeometry, ISchlag schlag,
            Predicate<ISchlag> schlagExpansionForbidden);
}
