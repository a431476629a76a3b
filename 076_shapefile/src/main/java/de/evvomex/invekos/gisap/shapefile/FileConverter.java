package de.evvomex.invekos.gisap.shapefile;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import org.apache.log4j.Logger;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;

/**
 * The counter and fatal flag are only ever raised, never reset, so they add up across all convert
 * calls on one instance.
 */
public abstract class FileConverter
{
    protected final Logger logger = Logger.getLogger(getClass());

    protected ConverterFileWriter converterFileWriter;
    protected GeometryUtil precisionUtil;

    private int numberOfErrorsOrWarningsDuringCallOfConvert;
    private boolean wasFatalErrorDetected;
    private boolean shouldRepairGeometryDuringConvert;

    @Inject
    public FileConverter(ConverterFileWriter converterFileWriter, GeometryUtil precisionUtil)
    {
	this.converterFileWriter = converterFileWriter;
	this.precisionUtil = precisionUtil;
    }

    /**
     * Repair is off unless a subclass calls this before converting.
     */
    protected void enableGeometryRepairDuringConvert()
    {
	shouldRepairGeometryDuringConvert = true;
    }

    protected void addFeatureBuilderAttribute(SimpleFeatureBuilder featureBuilder, Object object)
    {
	// The string "null" counts as no value, the same marker that getValueForGml writes for null.
	if ((object == null) || object.equals("null"))
	{
	    featureBuilder.add(null);
	}
	else
	{
	    featureBuilder.add(object);
	}
    }

    protected boolean addGeometryToFeatureBuilder(SimpleFeatureBuilder featureBuilder, Object geometryObject, String featureInfo)
    {
		// geometryObject must be a non-null Geometry; null fails at the first isValid call.
		Geometry geom = (Geometry) geometryObject;
	
		// repariere ungültige Geometrien
		if (shouldRepairGeometryDuringConvert && !geom.isValid())
		{
			// zuerst zusätzliche Genauigkeit entfernen 
			geom = precisionUtil.simplify(geom, featureInfo);
			geom = precisionUtil.sanitizeGeometry(geom,
					featureInfo);
		}
	
		// Validity is checked again after the repair, and empty geometries are rejected as well.
		boolean isDataValid = geom.isValid() && !geom.isEmpty();
	
		if (isDataValid)
		{
		    featureBuilder.add(geom);
		}
		else
		{
		    logAndCountError(featureInfo + " hat ungültige/leere Geometrie. Wird nicht übernommen!");
		    // Discards the attributes added so far so the builder starts clean. A caller that gets
		    // false must not build this feature.
		    featureBuilder.reset();
		}
	
		return isDataValid;
    }

    protected boolean copyGeometry(SimpleFeature sourceFeature, SimpleFeature targetFeature, String featureinfo)
    {
	boolean isDataValid = true;
	Geometry sourcegeom = (Geometry) sourceFeature.getDefaultGeometry();
	if (sourcegeom == null)
	{
	    logAndCountError(featureinfo + " hat keine Geometrie. Wird nicht übernommen!");
	    isDataValid = false;
	}
	else
	{
	    // repariere ungültige Geometrien
	    if (shouldRepairGeometryDuringConvert && !sourcegeom.isValid())
	    {
		// Unlike addGeometryToFeatureBuilder, this path only sanitizes and does not simplify
		// first.
		sourcegeom = precisionUtil.sanitizeGeometry(sourcegeom,
			featureinfo);
	    }
	    // sind durch reparatur ungültige geometrien hinbekommen worden?
	    isDataValid = sourcegeom.isValid() && !sourcegeom.isEmpty(); 
	
	    if (isDataValid)
	    {
		// When the data is invalid, targetFeature keeps whatever geometry it had.
		targetFeature.setDefaultGeometry(sourcegeom);
	    }
	    else
	    {
		logAndCountError(featureinfo + " hat ungültige/leere Geometrie. Wird nicht übernommen!");
	    }
	}
	return isDataValid;
    }

    protected final String getValueForGml(Object text)
    {
	if (text == null)
	{
	    return "null";
	}
	else
	{
	    return text.toString();
	}
    }

    /**
     * @param inputDirectory
     *            Pfad zur Quelldatei
     * @param inputFilename
     *            Dateinamen der Quelldatei
     * @param ouputDirectory
     *            Pfad zur Zieldatei
     * @param outputFilename
     *            Dateiname der Zieldatei
     * @return 0, wenn keine Fehler oder Warnungen aufgetreten sind. Sonst Anzahl
     *         Fehler oder Warnungen, negativ, wenn ein fataler Fehler aufgetreten ist.
     */
    public abstract int convert(String inputDirectory, String inputFilename, String ouputDirectory, String outputFilename);

    /**
     * Zählt Fehler oder Warnung um später z.B. abfragen zu können, ob konvertierung
     * erfolgreich, also ohne Fehler- und Warnung war
     *
     * @param message
     */
    protected void logAndCountError(String message)
    {
	logger.error(message);
	// Errors and warnings share this single counter.
	numberOfErrorsOrWarningsDuringCallOfConvert++;
    }

    protected void logAndCountError(String message, Throwable t)
    {
	logger.error(message, t);
        numberOfErrorsOrWarningsDuringCallOfConvert++;
    }

    protected void logAndCountFatalError(String message, Throwable t)
    {
	logger.fatal(message, t);
        numberOfErrorsOrWarningsDuringCallOfConvert++;
        wasFatalErrorDetected = true;
    }


    protected void logAndCountFatalError(String message)
    {
	logger.fatal(message);
        numberOfErrorsOrWarningsDuringCallOfConvert++;
        wasFatalErrorDetected = true;
    }
    /**
     * Zählt Fehler oder Warnung um später z.B. abfragen zu können, ob konvertierung
     * erfolgreich, also ohne Fehler- und Warnung war
     *
     * @param message
     */
    protected void logAndCountWarn(String message)
    {
	logger.warn(message);
        numberOfErrorsOrWarningsDuringCallOfConvert++;
    }

    /**
     * @return die Anzahl der bisher erfassten Errors oder Warnings, negativ, wenn ein
     * fataler Fehler erkannt wurde.
     */
    protected int getNumberOfErrorsOrWarningsDuringConvert()
    {
	// A fatal error flips the sign, so 3 counted issues with a fatal one give -3. A fatal error
	// always counts, so the result is then never 0.
	return wasFatalErrorDetected ? -numberOfErrorsOrWarningsDuringCallOfConvert : numberOfErrorsOrWarningsDuringCallOfConvert;
    }

}
