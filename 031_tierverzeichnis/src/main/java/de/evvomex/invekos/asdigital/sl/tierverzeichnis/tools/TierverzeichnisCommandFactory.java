/*
 * Single access point for the tierverzeichnis commands. Commands that need only injected
 * dependencies come straight from the injector inherited from AbstractGuiceBasedFactory. Commands
 * that also need runtime values, such as a shell, a container or a selection, are delegated to the
 * TierverzeichnisCommandCreator. Code without injection access, like the Eclipse handlers, reaches
 * the factory through the static getInstance.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Tier;
import de.evvomex.invekos.gisap.guice.factory.AbstractGuiceBasedFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.AbstractBeanObjectContainer;
import de.evvomex.invekos.gisap.ui.attributtabelle.BeanObjectTableContentRow;

import java.util.Collection;

import org.eclipse.swt.widgets.Shell;

public class TierverzeichnisCommandFactory extends AbstractGuiceBasedFactory {

	@Inject
	private static TierverzeichnisCommandFactory instance;

	private final TierverzeichnisCommandCreator creator;

	@Inject
	public TierverzeichnisCommandFactory(TierverzeichnisCommandCreator creator) {
		this.creator = creator;
	}

	public static TierverzeichnisCommandFactory getInstance() {
		return instance;
	}

	/**
	 * Asks the injector on every call, so the caller gets whatever the injector's binding scope
	 * yields for this class.
	 */
	public TierverzeichnisSpeichernCommand createTierverzeichnisSpeichernCommand() {
		return injector.getInstance(TierverzeichnisSpeichernCommand.class);
	}
	
	public AddTierCommand createAddTierCommand() {
		return injector.getInstance(AddTierCommand.class);
	}
	
	public ImportFileCommand createImportFileCommand(Shell activeShell) {
		return creator.createImportFileCommand(activeShell);
	}

	public AuszahlungBeantragenCommand createAuszahlungBeantragenCommand(AbstractBeanObjectContainer<Tier> container) {
		return creator.createAuszahlungBeantragenCommand(container);
	}

	public RemoveTierCommand createRemoveTierCommand(Collection<BeanObjectTableContentRow> selectedContent, String viewID) {
		return creator.createRemoveTierCommand(selectedContent, viewID);
	}

	public TierverzeichnisPdfExportCommand createTierverzeichnisPdfExportCommand() {
		return injector.getInstance(TierverzeichnisPdfExportCommand.class);
	}

	public TierverzeichnisExcelExportCommand createTierverzeichnisExcelExportCommand() {
		return injector.getInstance(TierverzeichnisExcelExportCommand.class);
	}
	
	public TierverzeichnisPdf createTierverzeichnisPdf() {
		return injector.getInstance(TierverzeichnisPdf.class);
	}

}
