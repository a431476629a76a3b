package de.evvomex.invekos.gisap.domainobjects.synchronisation;

import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPFeatureListenerAdapter;

import java.util.List;
import java.util.function.Supplier;

import org.locationtech.udig.project.EditManagerEvent;
import org.locationtech.udig.project.IEditManagerListener;
import org.locationtech.udig.project.ILayer;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Syncs changes of the lower {@link SchlagEbene} into the higher
 * {@link SchlagEbene}.
 *
 */
public class NiedereSchlaegeInSchlagEbeneSyncer extends
		GISAPFeatureListenerAdapter implements IEditManagerListener {

	private final SchlagEbene<?> hoehereSchlagEbene;
	/**
	 * Resolved through the supplier on every refresh, so the layer is looked up when a refresh
	 * happens, not when this syncer is built.
	 */
	private final Supplier<ILayer> layerProvider;

	public NiedereSchlaegeInSchlagEbeneSyncer(SchlagEbene<?> hoehereSchlagEbene,
			Supplier<ILayer> layerProvider) {
		this.hoehereSchlagEbene = hoehereSchlagEbene;
		this.layerProvider = layerProvider;
	}

	/**
	 * Called when features are added to the lower layer. Integrates the new
	 * features and refreshes the rendering with changed domain objects.
	 */
	@Override
	public void featureAdded(List<SimpleFeature> addedFeatures) {
		integrateChangesFromAntragsebeneIntoKorrekturschlagLayer();
	}

	/**
	 * Integration runs before the refresh so the redraw already shows the updated higher-level
	 * domain objects.
	 */
	private void integrateChangesFromAntragsebeneIntoKorrekturschlagLayer() {
		hoehereSchlagEbene.integrateChangesFromNiedereEbene();
		refreshKorrekturschlagLayer();
	}

	private void refreshKorrekturschlagLayer() {
		// A null envelope refreshes the whole layer, not just one area.
		layerProvider.get().refresh(null);
	}

	/**
	 * Called when features are changed. Only refreshes the rendering of the
	 * layer.
	 */
	@Override
	public void featureChanged(List<String> changedFeatureIDs) {
		// Changed attributes need no integration into the higher level, only a redraw.
		refreshKorrekturschlagLayer();
	}

	/**
	 * Called when features are deleted from the lower layer. Integrates the
	 * changed features and refreshes the rendering with changed domain objects.
	 */
	@Override
	public void featureRemoved(List<SimpleFeature> deletedFeatures) {
		integrateChangesFromAntragsebeneIntoKorrekturschlagLayer();
	}

	/**
	 * A rollback restores the lower level, so the higher level must integrate again; all other
	 * event types are ignored.
	 */
	@Override
	public void changed(EditManagerEvent event) {
		// -4: event type after a rollback
		if (event.getType() == EditManagerEvent.POST_ROLLBACK) {
			integrateChangesFromAntragsebeneIntoKorrekturschlagLayer();
		}
	}
}
