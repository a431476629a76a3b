/*
 * Cell handler for a yes/no EGS column. It stores the value through the base handler and shows a
 * warning when a value that was true is switched to false.
 */
package de.evvomex.invekos.asdigital.sl.ui.schlagerfassung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.ui.attributtabelle.GuiToTableContentRowValueHandler;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.eclipse.jface.viewers.ColumnViewer;

public class EGSRowValueHandler extends GuiToTableContentRowValueHandler {

	private final MessageBoxCreator mbox;

	@Inject
	public EGSRowValueHandler(MessageBoxCreator mbox) {
		this.mbox = mbox;
	}

	@Override
	public void setValue(TableContentRow<?> tableRow, TabellenViewPart parent, ColumnViewer viewer, String fieldname,
			String guiValue) {
		// The old value is read before super.setValue overwrites it. The cast needs a non-null
		// Boolean attribute.
		boolean oldEGSValue = (boolean)tableRow.getAttribute(fieldname);
		super.setValue(tableRow, parent, viewer, fieldname, guiValue);
		// Only true to false warns. Old true with GUI "Nein" converts to false and shows the
		// dialog; old false, or GUI "Ja", shows nothing.
		if (oldEGSValue && Boolean.FALSE.equals(convertGuiToDomainValue(guiValue))) {
			mbox.showInfoDialog("Achtung! Für diesen Schlag erhalten Sie keine Einkommensgrundstütze!");
		}
	}

	public Object convertGuiToDomainValue(String guiValue) {
		return "Ja".equals(guiValue);
	}

}
