/*
 * Keeps the tree statistic held by StofDomainObjectFactory in step with map edits. Each added tree
 * feature increments the statistic and each removed one decrements it. Commit and rollback events
 * from the edit manager work on its savepoint.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects.synchronisation;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPFeatureListenerAdapter;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StofDomainObjectFactory;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;

import java.util.List;

import org.locationtech.udig.project.EditManagerEvent;
import org.locationtech.udig.project.IEditManagerListener;
import org.opengis.feature.simple.SimpleFeature;

public class BaumStatistikSyncer extends GISAPFeatureListenerAdapter implements IEditManagerListener
{
	private final 		StofDomainObjectFactory 			domainObjectFactory;
	
	
	@Inject
	public 		BaumStatistikSyncer (StofDomainObjectFactory domainObjectFactory)
	{
		this.domainObjectFactory = domainObjectFactory;
	}
	
	
	public void featureAdded (List<SimpleFeature> addedFeatures)
	{
		for (SimpleFeature baumFeature : addedFeatures)
		{
			// A fresh Streuobstbaum wrapper is built for each feature so the statistic can read
			// that tree's attributes; adding three features calls incrementStatistics three times.
			Streuobstbaum baum = domainObjectFactory.createBaum (baumFeature);
			domainObjectFactory.getBaumStatistik().incrementStatistics (baum);
		}
	}
	
	
	public void featureRemoved (List<SimpleFeature> deletedFeatures)
	{
		for (SimpleFeature baumFeature : deletedFeatures)
		{
			Streuobstbaum baum = domainObjectFactory.createBaum (baumFeature);
			domainObjectFactory.getBaumStatistik().decrementStatistics (baum);
		}
	}
	
	
	public void changed (EditManagerEvent event) 
	{
		// Only commit and rollback events touch the statistic; every other event type falls to the
		// empty default.
		switch (event.getType())
		{
			case 	EditManagerEvent.POST_COMMIT: 		domainObjectFactory.getBaumStatistik().setSavepoint();
			case 	EditManagerEvent.POST_ROLLBACK: 	domainObjectFactory.getBaumStatistik().restoreToSavepoint();
			break;
			
			default:
		}
	}
	
	

}
