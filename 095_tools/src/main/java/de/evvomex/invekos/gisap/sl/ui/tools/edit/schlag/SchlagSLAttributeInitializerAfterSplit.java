package de.evvomex.invekos.gisap.sl.ui.tools.edit.schlag;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagLayerFeatureToDomainObjectConverter;
import de.evvomex.invekos.gisap.util.misc.ObjectWithDbStatus;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.locationtech.udig.tools.split.SplitFeaturesCommandListener;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Beim Teilen eines Schlages entstehen n Schlagteile. Jedes Schlagteil erhält nach dem Teilen einen neuen Status,
 * damit es beim Persistieren als neuer Schlag behandelt wird.
 * 
 */
public class SchlagSLAttributeInitializerAfterSplit implements SplitFeaturesCommandListener {
	private static final Logger logger = Logger.getLogger(SchlagSLAttributeInitializerAfterSplit.class);

	/** Konverter zwischen Schlagfeature und DomainObject */
	private final SchlagLayerFeatureToDomainObjectConverter schlagFeatureToDomainObjectConverter;

	/**
	 * Ein neues Objekt der Klasse {@link SchlagSLAttributeInitializerAfterSplit} erzeugen
	 */
	@Inject
	public SchlagSLAttributeInitializerAfterSplit(
			SchlagLayerFeatureToDomainObjectConverter schlagFeatureToDomainObjectConverter) {
		this.schlagFeatureToDomainObjectConverter = schlagFeatureToDomainObjectConverter;
	}

	/**
	 * Wird ein Schlag geteilt, wird diese Methode für jedes (neue) Teil des alten Schlages aufgerufen.
	 * <p>
	 * Das Schlagteil erhält einen neuen Status und seine Attribute werden in das Feature zurückgeschrieben.
	 */
	@Override
	public void featureAfterSplit(SimpleFeature splitPartFeature, int partNumber, int partCount) {
		// An IOException from reading or writing is only logged and the split is not aborted, so
		// that part may not get the forced new status. The cast below expects the converter to
		// return an ObjectWithDbStatus; otherwise the ClassCastException is not caught here.
		try {
			// DomainObject aus Schlagfeature lesen
			ISchlag schlag = schlagFeatureToDomainObjectConverter.convertToSchlagDomainObject(splitPartFeature);


			// Dem Schlag einen neuen Status geben, damit er beim Persistieren noch einmal beschrieben wird
			((ObjectWithDbStatus) schlag).forceNewStatus();


			// DomainObject in Schlagfeature schreiben
			schlagFeatureToDomainObjectConverter.copyAttributesFromDoainObjectToFesture(schlag, splitPartFeature);
		} catch (IOException e) {
			logger.error("Problem in featureAfterSplit", e);
		}
	}
}
