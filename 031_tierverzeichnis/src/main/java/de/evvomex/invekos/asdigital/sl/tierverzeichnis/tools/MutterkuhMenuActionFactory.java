package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.TierverzeichnisViewDependencyProvider;

import org.eclipse.jface.action.Action;

/**
 * Mutterkuh menu actions. setMuttertierDependencyProvider must be called before a created action
 * runs, because the provider is read when the action runs, not when it is created.
 */
@Singleton
public class MutterkuhMenuActionFactory extends TierverzeichnisMenuActionFactory {
  
	// MenuActions des MenuManagers für die Mutterkühe
	private TierverzeichnisViewDependencyProvider dependencyProvider;
	
	@Inject
	public MutterkuhMenuActionFactory(TierverzeichnisCommandFactory tvzCommandFactory) {
		super(tvzCommandFactory);
	}

	@Override
	public void setMuttertierDependencyProvider(TierverzeichnisViewDependencyProvider dependencyProvider) {
		this.dependencyProvider = dependencyProvider;
	}

	/**
	 * Creates an {@link Action} to delete all {@code Object}s of all selected {@code TableItem}s
	 * in the {@code TableViewer} 
	 * 
	 * @return an {@link Action} for deleting the selected elements
	 * from the table viewer.
	 */
	public Action createMutterkuhDeleteAction() {
		Action deleteAction = new Action() {
			@Override
			public void run() {
				// The selection is read when the action runs, so it removes what is selected at
				// that moment. The view id string goes to the command with it.
				RemoveTierCommand deleteCommand = MutterkuhMenuActionFactory.this.tvzCommandFactory.createRemoveTierCommand(dependencyProvider.getBeanObjectTableContentProvider().getSelectedContent(), 
						"de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.mutterkuhView");
				
				// Errors from the remove command are logged and not shown to the user.
				try {
					deleteCommand.run();
				} catch (Exception e) {
					logger.error("Fehler beim Löschen von Tieren!", e);
				}
			}
		};
		deleteAction.setText("Ausgewählter Eintrag entfernen"); 
		deleteAction.setToolTipText("Der ausgewählte Eintrag wird gelöscht.");
		return deleteAction;
	}
}
