/*
 * Singleton that turns a domain-object predicate into an editing policy combined with the
 * application manager check.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;

import java.util.function.Predicate;

@Singleton
public class AttributeEditingPolicyFactory {

	private final ApplicationManager applicationManager;

	@Inject
	public AttributeEditingPolicyFactory(ApplicationManager applicationManager) {
		this.applicationManager = applicationManager;
	}

	public AbstractAttributeEditingPolicy createAttributeEditingPolicyFormPredicate(
			Predicate<IFeatureBasedDomainObject> domainObjectEditingPolicy) {
		return new AbstractAttributeEditingPolicy(applicationManager) {

			@Override
			protected boolean isEditable(Object object, String attributeName) {
				// The cast means the policy only accepts DomainObjectTableContentRow rows; the
				// predicate sees the wrapped domain object.
				DomainObjectTableContentRow tableRow = (DomainObjectTableContentRow) object;
				return domainObjectEditingPolicy.test(tableRow.getWrappedObject());
			}
		};
	}
}
