/*
 * Vetoes deleting a feature whose domain object, built from that feature, has a positive ID, and
 * shows the configured message in an info dialog. Features whose ID is zero or negative may be
 * deleted without a dialog.
 */
package de.evvomex.invekos.gisap.commands.edit;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureBuilder;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.opengis.feature.simple.SimpleFeature;

public class PositiveDomainIDFeatureDeleteVeto implements FeatureDeleteVeto {

	private final DomainObjectFromFeatureBuilder domainObjectFromFeatureBuilder;
	private final String deletionNotPossibleMessage;
	private final MessageBoxCreator messageBoxCreator;

	@Inject
	public PositiveDomainIDFeatureDeleteVeto(
			@Assisted DomainObjectFromFeatureBuilder domainObjectFromFeatureBuilder,
			@Assisted String deletionNotPossibleMessage,
			MessageBoxCreator messageBoxCreator) {
		this.domainObjectFromFeatureBuilder = domainObjectFromFeatureBuilder;
		this.deletionNotPossibleMessage = deletionNotPossibleMessage;
		this.messageBoxCreator = messageBoxCreator;
	}

	@Override
	public boolean mustNotBeDeleted(SimpleFeature feature) {
		IFeatureBasedDomainObject domainObject = domainObjectFromFeatureBuilder.build(feature);
		// For example, ID 17 vetoes and shows the dialog, while ID 0 or -3 returns false without
		// any dialog.
		boolean mustNotBeDeleted = (domainObject.getID() > 0);
		if (mustNotBeDeleted)
			messageBoxCreator.showInfoDialog(deletionNotPossibleMessage);
		return mustNotBeDeleted;
	}

}
