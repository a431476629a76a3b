package de.evvomex.invekos.gisap.ui.tools.edit;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.ui.tools.edit.util.CheckForbiddenGeometryCreationOrExpansionUtil;

import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.EditToolHandler;

/**
 * Edit command to check if an geometry expansion is forbidden or not by the fact that other domain objects than the given one
 * are touched if the new geometry is set. The given domain object may be new or can already exist.
 *
 */
public class CheckForbiddenGeometryExpansionCommand extends AbstractCommand implements UndoableMapCommand {

    private final EditToolHandler handler;
    private final Geometry newDomainObjectGeometry;
    private final Long domainObjectID;
    private final SimpleFeatureSource domainObjectFeatureSource;
    private final CheckForbiddenGeometryCreationOrExpansionUtil expansionUtil;

    @Inject
    public CheckForbiddenGeometryExpansionCommand(@Assisted EditToolHandler handler, @Assisted Geometry newDomainObjectGeometry,
            @Assisted Long domainObjectID, @Assisted SimpleFeatureSource domainObjectFeatureSource,
            CheckForbiddenGeometryCreationOrExpansionUtil expansionUtil) {
        this.handler = handler;
        this.newDomainObjectGeometry = newDomainObjectGeometry;
        this.domainObjectID = domainObjectID;
        this.domainObjectFeatureSource = domainObjectFeatureSource;
        this.expansionUtil = expansionUtil;
    }

    @Override
    public void run(IProgressMonitor monitor) throws Exception {
        // Runs the whole check at execution time with the geometry captured at construction. The
        // ID may be null for a domain object that does not exist yet.
        this.expansionUtil.rollbackForbiddenExpansion(newDomainObjectGeometry, handler, domainObjectID, domainObjectFeatureSource);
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

    /**
     * Undo does nothing for this command.
     */
    @Override
    public void rollback(IProgressMonitor monitor) throws Exception {
        // Not relevant
    }
}
