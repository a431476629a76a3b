/*
 * Runs one Kulissenanteile calculation for the selected Schlag and shows the result in the
 * KulissenAnteileView. It reuses the view if it is already open, or registers a placeholder in the
 * left table folder before opening it. The util supplies both the share map and the selected
 * Schlag.
 */
package de.evvomex.invekos.gisap.kulissenanteile.command;

import de.evvomex.invekos.gisap.kulissenanteile.util.CalculateKulissenanteileUtil;
import de.evvomex.invekos.gisap.kulissenanteile.views.KulissenAnteileView;
import de.evvomex.invekos.gisap.ui.util.FolderPlaceholdersFNN;

import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class CalculateKulissenanteileCommand {
	private CalculateKulissenanteileUtil kulissenAnteileUtil;
	private FolderPlaceholdersFNN folderPlaceholders;
	private Logger logger = Logger.getLogger(CalculateKulissenanteileCommand.class);
	
	public CalculateKulissenanteileCommand(CalculateKulissenanteileUtil kulissenanteileUtil, FolderPlaceholdersFNN folderPlaceholders) {
		this.kulissenAnteileUtil = kulissenanteileUtil;
		this.folderPlaceholders = folderPlaceholders;
	}
	
	public void performInitialization() {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		try {
			Map<String, Double> kulissenAnteile = kulissenAnteileUtil.calculateKulissenanteile();				
			// For an empty map the util has already shown its own info dialog in the selection and
			// no-share cases, so nothing is opened here.
			if (kulissenAnteile.size() > 0) {
				KulissenAnteileView kulissenAnteileView = KulissenAnteileView.getInstance();
				if ((kulissenAnteileView != null) && (kulissenAnteileView.alreadyOpen())) {
					KulissenAnteileView.injectDependencies(kulissenAnteile, kulissenAnteileUtil.getSelectedSchlag());					
					kulissenAnteileView.fillViewWithResult();
					kulissenAnteileView.setDoRefresh(true);
				} else {
					// Without an open view there is no instance to fill, so the data is handed
					// over statically before showView runs.
					folderPlaceholders.addPlaceholderLeftTabellenOrdner("de.evvomex.invekos.gisap.ui.kulissenanteile.views.KulissenAnteileView");
					KulissenAnteileView.injectDependencies(kulissenAnteile, kulissenAnteileUtil.getSelectedSchlag());
				}
				page.showView("de.evvomex.invekos.gisap.ui.kulissenanteile.views.KulissenAnteileView");
			}
		}
		catch (Exception e) {
			logger.error("Fehler beim Laden der KulissenAnteileView!", e);
		}
	}
}
