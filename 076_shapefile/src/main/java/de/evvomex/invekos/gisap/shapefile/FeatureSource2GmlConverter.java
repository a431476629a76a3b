/*
 * Supplies the fill step of the GML conversion by copying every feature of a separately supplied
 * feature source into the collection. The base class then encodes that collection to the output
 * file. The input directory and filename passed to convert are not read by this path.
 */
package de.evvomex.invekos.gisap.shapefile;

import de.evvomex.invekos.gisap.features.CoordinateReferenceSystem;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import java.util.function.Supplier;

import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.DefaultFeatureCollection;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Converter, der den Inhalt einer vorhandenen FeatureSource lediglich in die
 * GML-Datei kopiert
 *
 */
public class FeatureSource2GmlConverter extends FileShape2GmlConverter
{
	/**
	 * Queried on every fill, so each conversion reads whatever source the supplier returns at that
	 * moment.
	 */
	private final Supplier<SimpleFeatureSource> featureSourceProvider;

	public FeatureSource2GmlConverter(ConverterFileWriter converterFileWriter, Supplier<SimpleFeatureType> gmlSchemaProvider, GeometryUtil precisionUtil, CoordinateReferenceSystem crs,
			FeatureUtil featureUtil, Supplier<SimpleFeatureSource> featureSourceProvider)
	{
		super(converterFileWriter, gmlSchemaProvider, precisionUtil, crs, featureUtil);
		this.featureSourceProvider = featureSourceProvider;
	}

	@Override
	protected void fillGmlCollection(DefaultFeatureCollection gmlCollection)
	{
		featureUtil.addAllFeatureFromFeatureSourceToCollection(featureSourceProvider.get(), gmlCollection);
	}
}
