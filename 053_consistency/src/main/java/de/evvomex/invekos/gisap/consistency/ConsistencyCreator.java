package de.evvomex.invekos.gisap.consistency;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.consistency.fnn.OverlapChecker;
import de.evvomex.invekos.gisap.domainobjects.DomainObjectContainer;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureBuilder;

import java.awt.Frame;

import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.udig.project.internal.Layer;

/**
 * Creates objects in the domain of the plausibility checks.
 * Is intended to be injected via Guice.
 * 
 *
 */
public interface ConsistencyCreator {

	/**
	 * Creates a {@link DomainConsistencyResultDialog}.
	 * 
	 * @param parent
	 * @param consistencyChecker
	 * @param title
	 * @param textToHtmlConverter converter used by the dialog to render its texts.
	 * @return
	 */
	DomainConsistencyResultDialog createDomainConsistencyResultDialog(final Frame parent, final DomainConsistencyChecker consistencyChecker, final String title
			, final ConsistencyDialogTextToHtmlConverter textToHtmlConverter);

	/**
	 * Creates a {@link TableSelector}.
	 * 
	 * @param tableViewId  id used as persistent view id in the GUI
	 * @param layer the udig layer
	 * @param filterAttribute the columns attribute intended to be selected
	 * @return
	 */
    TableSelector createTableSelector(@Assisted("viewId")
    final String tableViewId,
            final Layer layer,
            @Assisted("filterAttribute") final String filterAttribute);

    /**
     * Implemented through Guice, as the interface comment says. The arguments are handed to the
     * created checker.
     */
    OverlapChecker<?> createOverlapChecker(SimpleFeatureSource simpleFeatureSource, DomainObjectFromFeatureBuilder geomObjectFromFeatureBuilder);

	ConsistencyCheckExecutor<?> createConsistencyCheckExecutor(DomainObjectCheckCategory<?> checkCategory, DomainObjectContainer<?,?> domainObjectContainer);
}
