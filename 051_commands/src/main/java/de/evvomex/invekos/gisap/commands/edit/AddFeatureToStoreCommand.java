/*
 * Command that writes one SimpleFeature to a SimpleFeatureStore and remembers the id the store
 * assigned. run wraps the feature in an anonymous single-element feature collection and passes it
 * to addFeatures. It keeps the first returned id, which callers read through getNewFeatureId after
 * the command has executed.
 */
package de.evvomex.invekos.gisap.commands.edit;

import de.evvomex.invekos.gisap.features.FeatureFilterCreator;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.collection.AdaptorFeatureCollection;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.identity.FeatureId;

/**
 * Mit diesem Befehl wird ein einzelnes Feature in einen {@link SimpleFeatureStore} geschrieben.
 *
 *
 *
 */
public class AddFeatureToStoreCommand extends AbstractCommand implements MapCommand {
	private final SimpleFeature feature;
	protected final SimpleFeatureStore featureStore;
	protected final FeatureFilterCreator filterCreator;
	/**
	 * Stays null until run completes with at least one id returned by the store.
	 */
	protected String newFeatureId;

	public AddFeatureToStoreCommand(SimpleFeature feature, SimpleFeatureStore featureStore, FeatureFilterCreator filterCreator) {
		this.feature = feature;
		this.featureStore = featureStore;
		this.filterCreator = filterCreator;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {

		FeatureCollection<SimpleFeatureType, SimpleFeature> c = new AdaptorFeatureCollection("addFeatureCollection",
				featureStore.getSchema()) {

			@Override
			public int size() {
				// Fixed at 1 because the iterator below yields exactly the wrapped feature.
				return 1;
			}

			@Override
			public ReferencedEnvelope getBounds() {
				return ReferencedEnvelope.reference(feature.getBounds());
			}

			@Override
			protected Iterator<SimpleFeature> openIterator() {
				return new Iterator<SimpleFeature>() {

					// Each opened iterator starts at the feature and clears it on the first next,
					// so hasNext is true once and next returns null afterwards.
					SimpleFeature next = feature;

					@Override
					public SimpleFeature next() {
						SimpleFeature tmp = next;
						next = null;
						return tmp;
					}

					@Override
					public boolean hasNext() {
						if (next != null) {
							return true;
						}
						return false;
					}

					@Override
					public void remove() {
						throw new UnsupportedOperationException();
					}

				};
			}
			// The iterator holds no resources, so closing it does nothing.
			@Override
			protected void closeIterator(Iterator<SimpleFeature> close) {
			}
		};

		List<FeatureId> added = featureStore.addFeatures(c);

		Iterator<FeatureId> iterator = added.iterator();
		// Only the first id is kept; an empty result leaves newFeatureId unchanged.
		if (iterator.hasNext()) {

			FeatureId featureId = iterator.next();
			newFeatureId = featureId.getID();

		}

	}

	@Override
	public String getName() {
		return getClass().getSimpleName();
	}

	public String getNewFeatureId() {
		return this.newFeatureId;
	}
}
