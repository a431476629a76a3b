/*
 * Recalculates the Kulissenanteile when the geometry of the Schlag currently shown in the
 * KulissenAnteileView changes, and refills that view. geometryChanged checks for an existing view,
 * a shown Schlag and a matching feature id. It then runs the update on the SWT UI thread,
 * switching to it with syncExec when called from another thread.
 */
package de.evvomex.invekos.gisap.kulissenanteile.util;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPFeatureListenerAdapter;
import de.evvomex.invekos.gisap.kulissenanteile.views.KulissenAnteileView;

import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;

public class KulissenanteileChangedListener extends GISAPFeatureListenerAdapter {
	private CalculateKulissenanteileUtil kulissenanteilUtil;
	private Logger logger = Logger.getLogger(KulissenanteileChangedListener.class);

	@Inject
	public KulissenanteileChangedListener(CalculateKulissenanteileUtil kulissenanteilUtil) {
		super();
		this.kulissenanteilUtil = kulissenanteilUtil;
	}

	@Override
	public void geometryChanged(List<String> changedFeatureIDs) {
		
		if (KulissenAnteileView.getInstance() != null) {
			ISchlag currentlyShownSchlag = KulissenAnteileView.getInstance().getCurrentlyShownSchlag();
			
			if (currentlyShownSchlag != null) {
				if (changedFeatureIDs.contains(currentlyShownSchlag.getFeatureId())) {
					logger.info("Die Geometrie des derzeit in der KulissenAnteileView gezeigten Schlags hat sich geändert. --> Neuberechnung der Werte!");

					// Display.getCurrent is null off the UI thread; syncExec runs the update there
					// and waits for it to finish.
					if(Display.getCurrent() == null){
						logger.info("Not on display thread. Switching to default dsiplay thread");
						Display.getDefault().syncExec(() -> updateKulissenAnteileView());
					}
					else {
						updateKulissenAnteileView();
					}
				} else {
					logger.info("Die Geometrie des aktuell in der KulissenAnteileView angezeigten Schlags hat sich nicht geändert --> keine Neuberechnung der Werte");
				}
			} else {
				logger.info("Aktuell angezeigter Schlag in der KulissenanteileView ist null --> keine Neuberechnung der Kulissenanteile!");
			}
		} else {
			logger.info("Noch keine Kulissenanteile-View vorhanden --> keine Neuberechnung der Kulissenanteile!");
		}
		
	}
	
	private void updateKulissenAnteileView() {
		try {
			logger.info("Führe Neuberechnung der Kulissenanteile durch...");
			KulissenAnteileView view = KulissenAnteileView.getInstance();
			// The values are computed from the current selection on the Schlag layer through the
			// util, not from the shown Schlag; an empty result is still injected and shown.
			KulissenAnteileView.injectDependencies(kulissenanteilUtil.calculateKulissenanteile(), kulissenanteilUtil.getSelectedSchlag());
			view.fillViewWithResult();
		} catch (IOException e) {
			logger.error("Fehler bei der Neuberechnung der Kulissenanteile!", e);
		}
	}
}
