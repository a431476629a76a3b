/*
 * Registers a table view initializer under the group ID of the command that shows Schlag backup
 * content. The registered initializer joins the history view initializer with the strategy that
 * selects backup data through a file dialog. When the handler connects an opened view to that
 * command's ID, this initializer becomes the one used for the view.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung.history;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPartInitializers;

public class InitializerTabellenViewPartInitializers implements Initializer {

	private final TabellenViewPartInitializers tabellenViewPartInitializers;
	private final HistoricalSchlagViewInitializer historicalSchlagViewInitializer;
	private final AntragsdatenBackupByFileDialogSelectionStrategy historischeDatenImpl;
	
	@Inject
	public InitializerTabellenViewPartInitializers(TabellenViewPartInitializers tabellenViewPartInitializers,
			HistoricalSchlagViewInitializer historicalSchlagViewInitializer, 
			AntragsdatenBackupByFileDialogSelectionStrategy historischeDatenImpl) {
		
		this.tabellenViewPartInitializers = tabellenViewPartInitializers;
		this.historicalSchlagViewInitializer = historicalSchlagViewInitializer;
		this.historischeDatenImpl = historischeDatenImpl;
	}
		
	@Override
	public void initialize() throws Exception {
		
		// The group key must equal the command ID the handler passes to connectViewIDToGroupID, or
		// the view gets no initializer from this registration.
		this.tabellenViewPartInitializers.registerInitializerForGroupID(
				"de.evvomex.invekos.gisap.ui.schlagerfassung.commands.ShowSchlagBackupContentCommand", 
				createInitializer());
	}

	/**
	 * Builds a new wrapper on each call. initialize calls it once per registration.
	 */
	private Initializer createInitializer() {
		return new InitializerSchlagHistoryView( this.historicalSchlagViewInitializer, this.historischeDatenImpl);
	}

}
