/*
 * Fills in default attributes on a tree feature. The feature is wrapped as a Streuobstbaum. If it
 * has no ID yet, it gets a unique ID from the Streuobst-qualified generator, the session's
 * application year as the start year of the commitment, the current replacement-planting flag, and
 * payout set to true.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects.synchronisation;

import com.google.inject.Inject;

import de.evvomex.gisap.sl.stof.Streuobst;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainIDGenerator;
import de.evvomex.invekos.gisap.domainobjects.synchronisation.AbstractFeatureAttributeInitializer;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StofDomainObjectFactory;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StreuobstbaumErsatzpflanzung;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import org.opengis.feature.simple.SimpleFeature;

public class StobAttributeInitializer extends AbstractFeatureAttributeInitializer
{
	private final 		StreuobstbaumErsatzpflanzung 	streuobstbaumErsatzpflanzung;
	private final 		StofDomainObjectFactory 			domainObjectFactory;
	private final 		SessionInfoContainer 					sessionInfoContainer;
	
	
	@Inject
	public 			StobAttributeInitializer (@Streuobst DomainIDGenerator domainIDGenerator, GeometryUtil geometryUtil,
														StreuobstbaumErsatzpflanzung 	streuobstbaumErsatzpflanzung,
														StofDomainObjectFactory 		domainObjectFactory,
														SessionInfoContainer 			sessionInfoContainer)
	{
		super 	(domainIDGenerator, geometryUtil);
		
		this.streuobstbaumErsatzpflanzung = streuobstbaumErsatzpflanzung;
		this.domainObjectFactory = domainObjectFactory;
		this.sessionInfoContainer = sessionInfoContainer;
	}
	
	
	public void initAttributes (SimpleFeature feature)
	{
		Streuobstbaum baum = domainObjectFactory.createBaum (feature);
		
		// A null or zero ID marks a tree that is not yet initialised. Trees that already have an
		// ID keep all their values, so a second call on the same feature changes nothing.
		if ((baum.getID() == null) || (baum.getID() == 0))
		{
			baum.setID (domainIDGenerator.getUniqueDomainID());

			baum.setStartjahrVerpflichtung  (sessionInfoContainer.getAntragsJahr());
		
			// The flag is read from the injected StreuobstbaumErsatzpflanzung at call time, so a
			// change to it affects only trees initialised afterwards.
			baum.setErsatz (streuobstbaumErsatzpflanzung.isErsatzpflanzung());
			baum.setAuszahlung (true);
		}
	}
	
}
