/*
 * Attribute-table view with code B editing. One action opens the code B dialog for all selected
 * rows and refreshes those rows only after OK. The other returns the selected rows' Schlag
 * objects. Both read the selection from tableContentProvider; with nothing selected, the first
 * does nothing and the second returns an empty list.
 */
package de.evvomex.invekos.gisap.ui.codelisteb;

import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.Parzelle;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteCheckBoxDialog;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.jface.window.Window;

public class TabellenViewPartWithCodeBColumn extends TabellenViewPart {

	protected CodelisteBFactory codelisteBFactory;
	
	public void callCodelisteBDialogForSelectedRows() {
		Collection<? extends TableContentRow<?>> selectedTableRows = tableContentProvider.getSelectedContent();
		if (selectedTableRows.size() > 0) {
			// Preselection uses only the first selected parcel's codes in iteration order:
			// selecting parcels stored as "A" and "B" opens the dialog with just A checked, yet
			// the dialog edits both.
			Parzelle antragsparzelle = (Parzelle) selectedTableRows.iterator().next().getWrappedObject();
			ArrayList<FeatureBasedDomainObject> objectsToChangeCodelisteAttribute = new ArrayList<>(selectedTableRows.size());
			// Every selected row must wrap a Parzelle, or the cast throws ClassCastException.
			selectedTableRows.forEach(e -> objectsToChangeCodelisteAttribute.add((Parzelle) e.getWrappedObject()));
			CodelisteCheckBoxDialog dialog = codelisteBFactory.createCodelisteBCheckBoxDialog(antragsparzelle.getStringCodeB(), objectsToChangeCodelisteAttribute);
			// Refreshing stays off while the dialog runs; the finally block turns it back on even
			// if opening or updating throws.
			setDoRefresh(false);
			try {
				// Cancel leaves rows untouched; after OK each selected row is updated in the
				// viewer, and the null property list means all properties.
				if (dialog.open() == Window.OK) {
					for (Object selectedRow : selectedTableRows) {
						viewer.update(selectedRow, null);
					}
				}
			} finally {
				setDoRefresh(true);
			}
		}
	}
	
	public List<FeatureBasedDomainObject> callSchlagerfassungPdfCommandForSelectedSchlaege() {
		Collection<? extends TableContentRow<?>> selectedTableRows = tableContentProvider.getSelectedContent();
		List<FeatureBasedDomainObject> objectsForSchlagerfassungPdf = new ArrayList<>(selectedTableRows.size());
		if (selectedTableRows.size() > 0) {
			// Each row must wrap a Schlag; otherwise the cast throws ClassCastException.
			selectedTableRows.forEach(e -> objectsForSchlagerfassungPdf.add((Schlag) e.getWrappedObject()));
		}
		return objectsForSchlagerfassungPdf;
	}

}
