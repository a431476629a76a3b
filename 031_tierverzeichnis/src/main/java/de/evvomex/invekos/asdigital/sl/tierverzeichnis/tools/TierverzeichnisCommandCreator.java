/*
 * Declares factory methods for commands that need runtime values besides their injected
 * dependencies. RemoveTierCommand, for example, takes the selection and the view ID as its
 * @Assisted constructor parameters.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Tier;
import de.evvomex.invekos.gisap.ui.attributtabelle.AbstractBeanObjectContainer;
import de.evvomex.invekos.gisap.ui.attributtabelle.BeanObjectTableContentRow;

import java.util.Collection;

import org.eclipse.swt.widgets.Shell;

public interface TierverzeichnisCommandCreator {

	AuszahlungBeantragenCommand createAuszahlungBeantragenCommand(
			AbstractBeanObjectContainer<Tier> allbeancontainer);
			
	RemoveTierCommand createRemoveTierCommand(
			Collection<BeanObjectTableContentRow> selectedContent,
			String viewID);

	ImportFileCommand createImportFileCommand(Shell activeShell);
}
