/*
 * Wraps the uDig delete tool so that a click first finds the features near the pointer in the
 * selected layer. The user then confirms in a yes/no warning dialog, and every registered delete
 * veto is checked before the event goes to the inherited delete. The constructor hands the veto
 * list to initFeatureDeleteVetos, the hook through which vetoes are registered. If the lookup
 * finds nothing or fails, no dialog appears and nothing is deleted.
 */
package de.evvomex.invekos.gisap.ui.tools.edit;

import de.evvomex.invekos.gisap.commands.edit.FeatureDeleteVeto;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.geotools.feature.FeatureCollection;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Specific implementation of {@link org.locationtech.udig.tools.edit.impl.DeleteTool} to perform different user queries.
 */
public class DeleteTool extends org.locationtech.udig.tools.edit.impl.DeleteTool {

    /**
     * A list of {@link FeatureDeleteVeto} to check before the delete operation is done.
     */
    private final List<FeatureDeleteVeto> featureDeleteVetos = new ArrayList<>();

    /**
     * Constructor.
     */
    public DeleteTool() {
        super();
        // Called from the constructor, so an overriding version runs before any subclass field
        // initializers have executed.
        initFeatureDeleteVetos(featureDeleteVetos);
    }

    @Override
    public void mouseReleased(MapMouseEvent e) {
        FeatureCollection<SimpleFeatureType, SimpleFeature> featuresToDelete = selectFeaturesToDelete(e);
        // A null result from a failed lookup, or an empty hit, returns here without a dialog, so
        // clicks on empty map space are ignored.
        if (featuresToDelete != null && featuresToDelete.size() > 0) {
            MessageBoxCreator mboxCreator = MessageBoxCreator.getInstance();
            mboxCreator.showYesNoWarningDialog("Wollen Sie das angeklickte Element wirklich löschen?", "Löschen");
            // Short-circuit evaluation checks vetoes only after the user answers yes; one veto on
            // any hit feature cancels the whole delete, not just that feature.
            if (mboxCreator.isUserAnswerYes() && noDeleteVetoExists(featuresToDelete)) {
                super.mouseReleased(e);
            }
        }
    }

    /**
     * Selects the features near the mouse position in the selected layer that would be deleted.
     *
     * @param e the {@link MapMouseEvent}
     * @return the features that will be deleted or null if the query failed
     */
    private FeatureCollection<SimpleFeatureType, SimpleFeature> selectFeaturesToDelete(MapMouseEvent e) {
        Envelope env = getContext().getBoundingBox(e.getPoint(), 6);
        ILayer layer = getContext().getEditManager().getSelectedLayer();
        FeatureCollection<SimpleFeatureType, SimpleFeature> results = null;
        try {
            results = getContext().getFeaturesInBbox(layer, env);
        } catch (IOException e1) {
            EditPlugin.log("Vorprüfung Löschen Features fehlgeschlagen", e1);
        }
        return results;
    }

    private boolean noDeleteVetoExists(FeatureCollection<SimpleFeatureType, SimpleFeature> featuresToDelete) {
        boolean noDeleteVetoExists = true;
        // Converted to a collection once, so every veto walks the same list.
        Collection<SimpleFeature> collectionOffeaturesToDelete = FeatureUtil.getInstance().toList(featuresToDelete);
        // Stops at the first veto that objects; with no vetoes registered the method returns true
        // and deletion proceeds.
        for (FeatureDeleteVeto featureDeleteVeto : featureDeleteVetos) {
            if (hasDeleteVeto(featureDeleteVeto, collectionOffeaturesToDelete)) {
                noDeleteVetoExists = false;
                break;
            }
        }
        return noDeleteVetoExists;
    }

    /**
     * Returns true as soon as one feature must not be deleted; an empty collection yields false.
     */
    private boolean hasDeleteVeto(FeatureDeleteVeto featureDeleteVeto, Collection<SimpleFeature> collectionOfFeaturesToDelete) {
        boolean hasDeleteVeto = false;
        for (SimpleFeature feature : collectionOfFeaturesToDelete) {
            if (featureDeleteVeto.mustNotBeDeleted(feature)) {
                hasDeleteVeto = true;
                break;
            }
        }
        return hasDeleteVeto;
    }

    /**
     * Initializes the feature delete vetos.
     *
     * @param featureDeleteVetos the feature delete vetos to check
     */
    protected void initFeatureDeleteVetos(List<FeatureDeleteVeto> featureDeleteVetos) {
        // A null argument is ignored, leaving the veto list unchanged.
        if (featureDeleteVetos != null) {
            this.featureDeleteVetos.addAll(featureDeleteVetos);
        }
    }
}
