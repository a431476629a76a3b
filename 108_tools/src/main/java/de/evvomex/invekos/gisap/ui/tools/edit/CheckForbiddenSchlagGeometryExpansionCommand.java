/*
 * Map command that, when run, asks a supplied predicate whether this schlag may not grow. If the
 * predicate says yes, it looks up the schlag's stored original feature by FLIK. It then passes the
 * new geometry, the edit handler and that original geometry to the shared expansion utility's
 * rollbackForbiddenExpansion. Guice assisted injection builds instances: the schlag, new geometry,
 * handler and predicate come from the caller, while the utility and original feature store come
 * from the injector. Rollback does nothing, so undoing this command leaves things as the utility
 * left them.
 */
package de.evvomex.invekos.gisap.ui.tools.edit;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.SchlagOriginalFeatureStore;
import de.evvomex.invekos.gisap.ui.tools.edit.util.CheckForbiddenGeometryCreationOrExpansionUtil;

import java.util.function.Predicate;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.EditToolHandler;

/**
 * Command to check for forbidden expansion of a schlag.
 */
public class CheckForbiddenSchlagGeometryExpansionCommand extends AbstractCommand implements UndoableMapCommand {

    private final ISchlag schlag;
    private final Geometry newSchlagGeometry;
    private final EditToolHandler editToolHandler;
    private final CheckForbiddenGeometryCreationOrExpansionUtil expansionUtil;
    private final SchlagOriginalFeatureStore schlagOriginalFeatureStore;
    /**
     * Evaluated on each run; the factory's three-argument overload passes one that always returns
     * true, which makes the check unconditional.
     */
    private final Predicate<ISchlag> schlagExpansionForbidden;

    @Inject
    public CheckForbiddenSchlagGeometryExpansionCommand(@Assisted ISchlag schlag, @Assisted Geometry newSchlagGeometry,
            @Assisted EditToolHandler editToolHandler, CheckForbiddenGeometryCreationOrExpansionUtil expansionUtil,
            SchlagOriginalFeatureStore schlagOriginalFeatureStore,
            @Assisted Predicate<ISchlag> schlagExpansionForbidden) {
        this.schlag = schlag;
        this.newSchlagGeometry = newSchlagGeometry;
        this.editToolHandler = editToolHandler;
        this.expansionUtil = expansionUtil;
        this.schlagOriginalFeatureStore = schlagOriginalFeatureStore;
        this.schlagExpansionForbidden = schlagExpansionForbidden;
    }

    @Override
    public void run(IProgressMonitor monitor) throws Exception {
        if (this.schlagExpansionForbidden.test(this.schlag)) {
            // The chain dereferences the lookup result directly, so a feature must exist for the
            // schlag's FLIK, and its default geometry must be a JTS Geometry for the cast.
            Geometry originalSchlagGeometry = (Geometry) this.schlagOriginalFeatureStore
                    .retrieveFeatureForFLIK(this.schlag.getFLIK()).getDefaultGeometry();
            // Compares against the stored original rather than the current edit state, so repeated
            // edits are always judged against the same baseline.
            this.expansionUtil.rollbackForbiddenExpansion(this.newSchlagGeometry, this.editToolHandler, originalSchlagGeometry);
        }
    }

    /**
     * Returns the class name as name of the command.
     *
     * @return the class name
     */
    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public void rollback(IProgressMonitor monitor) throws Exception {
        // No action here
    }
}
