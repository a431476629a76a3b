/*
 * Supplies table rows built from feature-based domain objects, either all of them or only the
 * current layer selection. Each call makes new row objects through the injected creator. It passes
 * the attribute accessors last given to setAttributeAccessors, so those should be set before
 * content is requested. The full list comes from the optional filter when one is set, and from the
 * container otherwise.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.FeatureBasedDomainObjectContainer;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelection;

import java.util.ArrayList;
import java.util.Collection;

public class DomainObjectTableContentProvider implements TableContentProvider<DomainObjectTableContentRow> {

	private final FeatureBasedDomainObjectContainer<?> domainObjectContainer;
	private final TableContentProviderCreator creator;
	private final DomainObjectsInLayerSelection<?> domainObjectSelection;
	private AttributeAccessors attributeAccessors;
	private final TableContentRetrievePolicy retrievePolicy;
	private DomainObjectContainerFilter<?> domainObjectContainerFilter;
	
	/**
	 * Guice assisted injection: only the creator comes from the injector, while the container,
	 * selection and policy are supplied when the factory creates the provider.
	 */
	@Inject
	public DomainObjectTableContentProvider(@Assisted FeatureBasedDomainObjectContainer<?> domainObjectContainer, 
											TableContentProviderCreator creator, 
											@Assisted DomainObjectsInLayerSelection<?> domainObjectSelection, 
											@Assisted TableContentRetrievePolicy retrievePolicy) {
		this.domainObjectContainer = domainObjectContainer;
		this.creator = creator;
		this.domainObjectSelection = domainObjectSelection;
		this.retrievePolicy = retrievePolicy;
	}


	
	@Override
	public Collection<DomainObjectTableContentRow> getAllContent() throws Exception {
		Collection<DomainObjectTableContentRow> result = new ArrayList<>(); 
		// When the retrieve policy refuses, an empty list is returned with no rows.
		if (retrievePolicy.retrieveAllowed()) {
			for (IFeatureBasedDomainObject domainObject   : getDomainObjects()) {
				result.add(creator.createDomainObjectTableContentRow(domainObject, attributeAccessors));
			}
		}
		else {
			return result;
		}
		return result;
	}

	// für die Daten muss ein DomainObjectContainerFilter eingesetzt werden, falls ein Filter für die TabellenView 
	// gesetzt wurde.
	@SuppressWarnings("unchecked")
	private Collection<? extends IFeatureBasedDomainObject> getDomainObjects() {
		// Setting the filter back to null returns to the container's full content.
		if (domainObjectContainerFilter == null) {
			return domainObjectContainer.getDomainObjects();
		}
		else {
			return domainObjectContainerFilter.getDomainObjects();
		}
	}



	@Override
	public Collection<DomainObjectTableContentRow> getSelectedContent() {
		Collection<DomainObjectTableContentRow> result = new ArrayList<>(); 
		// Selected rows come straight from the selection and bypass both the filter and the
		// retrieve policy.
		for (IFeatureBasedDomainObject domainObject  : domainObjectSelection.getSelectedDomainObjects()) {
			result.add(creator.createDomainObjectTableContentRow(domainObject, attributeAccessors));
		}
		return result;
	}

	@Override
	public void setAttributeAccessors(AttributeAccessors attributeAccessors) {
		// Replacing the accessors affects only rows created after this call.
		this.attributeAccessors = attributeAccessors;	
	}

	
	/**
	 * Filter für die Domainobjekte setzen
	 */
	public <T extends IFeatureBasedDomainObject> void setFilter(DomainObjectContainerFilter<T> domainObjectContainerFilter) {
		this.domainObjectContainerFilter = domainObjectContainerFilter;
	}

}
