/*
 * Gathers Planungsschläge that could not be taken over into a GeoTools DefaultFeatureCollection
 * and writes them to a shapefile. The collection is the injected one. If it is null, add creates
 * it lazily with the planning feature type. storeToDisk writes the collection with that feature
 * type to the file given by FileProviderPlanung, and only when the collection exists and holds at
 * least one feature.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainlogic;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FeatureTypeProviderPlanung;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FileProviderPlanung;
import de.evvomex.invekos.gisap.shapefile.ConverterFileWriter;

import java.io.IOException;

import org.geotools.feature.DefaultFeatureCollection;
import org.opengis.feature.simple.SimpleFeature;

public class NichtUebernommenePlanungsschlaege {
	
	private final FeatureTypeProviderPlanung featureTypeProvider;
	private final ConverterFileWriter shapefileWriter;
	private final FileProviderPlanung fileProvider;
	/**
	 * Not final because getFeatureCollection replaces a null value on first use.
	 */
	private DefaultFeatureCollection nichtUebernommenePlanungsschlaege;

	@Inject
	public NichtUebernommenePlanungsschlaege(
			FeatureTypeProviderPlanung featureTypeProvider,
			ConverterFileWriter shapefileWriter,
			FileProviderPlanung fileProvider,
			DefaultFeatureCollection nichtUebernommenePlanungsschlaege) {
		this.featureTypeProvider = featureTypeProvider;
		this.shapefileWriter = shapefileWriter;
		this.fileProvider = fileProvider;
		this.nichtUebernommenePlanungsschlaege = nichtUebernommenePlanungsschlaege;
	}

	public void add(Planungsschlag schlag) {
		getFeatureCollection().add((SimpleFeature)schlag.getWrappedFeature());
	}

	private DefaultFeatureCollection getFeatureCollection() {
		if (nichtUebernommenePlanungsschlaege == null) {
			try {
				// Any failure while fetching the feature type is rethrown unchecked, so add
				// declares no checked exception.
				nichtUebernommenePlanungsschlaege = new DefaultFeatureCollection(
					"UebernahmeVorjahresplanung", featureTypeProvider.getPlanungsschlagFeatureType());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}			
		return nichtUebernommenePlanungsschlaege;
	}

	public void storeToDisk() throws IOException {
		// Reads the field directly instead of calling getFeatureCollection, so nothing is created
		// or written when nothing was added.
		if (nichtUebernommenePlanungsschlaege != null && !nichtUebernommenePlanungsschlaege.isEmpty()) {
			shapefileWriter.writeToShpFile(
				nichtUebernommenePlanungsschlaege, 
				featureTypeProvider.getPlanungsschlagFeatureType(), 
				fileProvider.getManuelleUebernahmeVorjahresplanungShapefile());
		}
	}
}
