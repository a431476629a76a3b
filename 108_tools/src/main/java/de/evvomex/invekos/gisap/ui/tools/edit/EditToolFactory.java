package de.evvomex.invekos.gisap.ui.tools.edit;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainlogic.common.CRSFlaechenKorrektur;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.guice.factory.AbstractGuiceBasedFactory;

import java.util.function.Predicate;

import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.EditToolHandler;

/**
 * Factory to create several edit tool objects.
 *
 */
public class EditToolFactory extends AbstractGuiceBasedFactory {

    private final EditToolCreator creator;

    /**
     * Filled only through Guice static injection, so getInstance returns null before that.
     */
    @Inject
    private static EditToolFactory instance;

    public static EditToolFactory getInstance() {
        return instance;
    }

    @Inject
    public EditToolFactory(EditToolCreator creator) {
        this.creator = creator;
    }

    /**
     * Creates a new instance of a {@link CRSFlaechenKorrektur} class.
     *
     * @return the {@link CRSFlaechenKorrektur} object
     */
    public CRSFlaechenKorrektur getCRSFlaechenKorrektur() {
        // The scope follows the injector's binding for this class; it is a new object unless that
        // class is bound as a singleton.
        return injector.getInstance(CRSFlaechenKorrektur.class);
    }

    /**
     * Creates a new command that checks if a new domain object geometry is forbidden concerning other domain objects.
     *
     * @param handler the edit tool handler
     * @param newEbdgGeometry the new Ebdg geometry
     * @param domainObjectID the ID of the domain object that can be null if the domain object is new
     * @param originalFeatureStore the feature source of the domain objects
     * @return the created command instance
     */
    public UndoableMapCommand createCheckForbiddenGeometryExpansionCommand(EditToolHandler handler, Geometry newEbdgGeometry,
            Long domainObjectID, SimpleFeatureSource originalFeatureStore) {
        // The always-true predicate is passed to the creator for this command.
        return creator.createCheckForbiddenGeometryExpansionCommand(handler, newEbdgGeometry, domainObjectID, originalFeatureStore,
                o -> true);
    }

    /**
     * Creates a new command that checks if the schlag expansion is forbidden by the existence of other schlag geometries.
     *
     * @param handler the edit tool handler
     * @param newGeometry the new geometry
     * @param schlag the schlag
     * @return the created command instance
     */
    public UndoableMapCommand createCheckForbiddenSchlagGeometryExpansionCommand(EditToolHandler handler, Geometry newGeometry,
            ISchlag schlag) {
        // The always-true predicate makes run load the original geometry and pass it to the
        // rollback every time.
        return creator.createCheckForbiddenSchlagGeometryExpansionCommand(handler, newGeometry, schlag, s -> true);
    }

    /**
     * Creates a new command that checks if the schlag expansion is forbidden by the existence of other schlag geometries. If the
     * operation is forbidden the new geometry will be rolled back to the original one.
     *
     * @param handler the edit tool handler
     * @param newGeometry the new geometry
     * @param schlag the schlag
     * @param schlagExpansionForbidden a predicate that checks for the schlag if a geometry expansion is forbidden
     * @return the created command instance
     */
    public UndoableMapCommand createCheckForbiddenSchlagGeometryExpansionCommand(EditToolHandler handler, Geometry newGeometry,
            ISchlag schlag, Predicate<ISchlag> schlagExpansionForbidden) {
        return creator.createCheckForbiddenSchlagGeometryExpansionCommand(handler, newGeometry, schlag, schlagExpansionForbidden);
    }
}
