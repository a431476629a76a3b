/*
 * Reads the rows currently selected in the table view whose id is given at construction, looking
 * the view up through uDig's ApplicationGIS.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.locationtech.udig.project.ui.ApplicationGIS;

public class BeanObjectsInTableViewSelection {
	private String viewID;

	@Inject
	public BeanObjectsInTableViewSelection( @Assisted String viewID ) {
		this.viewID = viewID;
	}

	public Collection<BeanObjectTableContentRow> getSelectedObjects() throws IOException {

		Collection<BeanObjectTableContentRow> returnValue = new ArrayList<BeanObjectTableContentRow>();
		TabellenViewPart view = (TabellenViewPart) ApplicationGIS.getView( false, this.viewID );
		// The viewer's selection list replaces the empty list created above; its elements are
		// returned as the viewer holds them.
		returnValue = view.getViewer().getStructuredSelection().toList();
		return returnValue;
	}
}
