/*
 * Defines the GML conversion sequence. It creates an empty collection from the supplied schema,
 * lets a subclass fill it, and encodes the result as WFS 1.0 GML into the output file. Any
 * exception in these steps is counted as fatal, so convert returns a negative count instead of
 * throwing.
 */
package de.evvomex.invekos.gisap.shapefile;

import de.evvomex.invekos.gisap.features.CoordinateReferenceSystem;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Supplier;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.feature.DefaultFeatureCollection;
import org.geotools.referencing.CRS;
import org.geotools.wfs.GML;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Abstrakter Konvertierer in eine GML-Datei.
 */
public abstract class FileShape2GmlConverter extends FileConverter
{
	/**
	 * This field hides the inherited logger of the same name. Both are bound to the runtime class.
	 */
	protected Logger logger = Logger.getLogger(getClass());
	protected Supplier<SimpleFeatureType> gmlSchemaProvider;
	protected final CoordinateReferenceSystem crs;
	protected FeatureUtil featureUtil;

	/**
	 * @param converterFileWriter
	 * @param gmlSchemaProvider
	 *            Provider fuer das Schema der Ausgabedatei
	 * @param precisionUtil
	 * @param crs
	 */
	public FileShape2GmlConverter(ConverterFileWriter converterFileWriter, Supplier<SimpleFeatureType> gmlSchemaProvider,
			GeometryUtil precisionUtil, CoordinateReferenceSystem crs, FeatureUtil featureUtil)
	{
		super(converterFileWriter, precisionUtil);
		this.gmlSchemaProvider = gmlSchemaProvider;
		this.crs = crs;
		this.featureUtil = featureUtil;
	}

	@Override
	public int convert(String inputDirectory, String inputFilename, String ouputDirectory, String outputFilename)
	{
		try
		{
			// The schema supplier is queried once per conversion.
			DefaultFeatureCollection gmlCollection = featureUtil.createDefaultFeatureCollection(gmlSchemaProvider.get());
			fillGmlCollection(gmlCollection);
			writeGmlCollection(ouputDirectory, outputFilename, gmlCollection);
		}
		catch (Exception e)
		{
			// After one earlier warning, this fatal error makes the returned value -2.
			logAndCountFatalError("Allgemeiner Fehler", e);
		}

		return getNumberOfErrorsOrWarningsDuringConvert();
	}

	/**
	 * Fuellt die Gml-Collection mit Features
	 * @param gmlCollection
	 */
	protected abstract void fillGmlCollection(DefaultFeatureCollection gmlCollection);

	protected void writeGmlCollection(String outputDirectory, String outputFilename, SimpleFeatureCollection gmlCollection) throws Exception
	{
		// Directory and filename are joined without a separator, so the directory must end with
		// one, as in "out/" + "a.gml".
		try (OutputStream out = new FileOutputStream(new File(outputDirectory + outputFilename)))
		{
			GML gml = new GML(GML.Version.WFS1_0);
			gml.setNamespace("gml", "http://www.opengis.net/gml");
			// CRS.decode resolves the configured code string. If decoding fails, the failure is
			// wrapped like any write error.
			gml.setCoordinateReferenceSystem(CRS.decode(crs.getShortString()));

			gml.encode(out, gmlCollection);
		}
		catch (Exception e)
		{
			logger.error("Fehler beim Schreiben der GML-Datei " + outputDirectory + outputFilename, e);
			// The wrapped exception reaches convert's catch and is counted as fatal there.
			throw new Exception(e);
		}
	}

	/**
	 * A missing date becomes the text "null", matching getValueForGml. Other dates are formatted
	 * as yyyy-MM-dd in the default time zone.
	 */
	protected Object getDateForGml(Date datum)
	{
		if (datum == null)
		{
			return "null";
		}
		else
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			return sdf.format(datum);
		}
	}

}
