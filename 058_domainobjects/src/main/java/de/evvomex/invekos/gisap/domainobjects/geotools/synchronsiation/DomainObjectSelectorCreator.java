/*
 * Factory interface whose two arguments become the @Assisted layer and selection command factory
 * of a new DomainObjectSelector.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import org.locationtech.udig.project.command.factory.SelectionCommandFactory;
import org.locationtech.udig.project.internal.Layer;

public interface DomainObjectSelectorCreator {
	public DomainObjectSelector createDomainObjectSelector(Layer correspondingLayer, SelectionCommandFactory selectionCommandFactory);
}
