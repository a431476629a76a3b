/*
 * Shows the applicant as read-only text lines in an Eclipse view: the PI identifier from the
 * session, then either the company name or the first and last name, then the street, then the
 * postal code and town. All data comes from static fields that injectDependencies fills, so that
 * call must come before the workbench creates the view.
 */
package de.evvomex.invekos.gisap.ui.zusammenfassungantragstellerdaten.views;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.tabellen.tooltips.AttributtabellenTooltips;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;
import org.locationtech.udig.project.ui.ApplicationGIS;

public class AntragstellerDatenView extends ViewPart {

	public static final String ID = "de.evvomex.invekos.gisap.ui.antragstellerdaten.views.AntragstellerDatenView";

	/**
	 * These fields are static so that the setter can fill them before the view exists, and every
	 * instance of the view shows the same applicant.
	 */
	public static Antragsteller antragsteller;
	public static SessionInfoContainer sessionInfoContainer;
	private static AttributtabellenTooltips attributtabellenTooltips;

	public static void injectDependencies(Antragsteller ast, SessionInfoContainer sic, AttributtabellenTooltips ats) {
		antragsteller = ast;
		sessionInfoContainer = sic;
		attributtabellenTooltips = ats;
	}	
	
	public AntragstellerDatenView() {
	}		
	
	@Override
	public void createPartControl(Composite parent) {

		Composite result = new Composite(parent, SWT.NONE);
		result.setLayoutData(new GridData(256, 2, true, false));
		GridLayout layout = new GridLayout();
		layout.marginHeight = 5;
		layout.marginWidth = 10;
		layout.numColumns = 1;
		result.setBackground(new Color(Display.getDefault(), new RGB(255, 255, 255)));
		result.setLayout(layout);

		// Each line is its own Text stacked in the one-column grid, and the text variable only
		// holds the newest one.
		Text text = new Text(result, SWT.MULTI | SWT.READ_ONLY);
		text.setText("PI: " + sessionInfoContainer.getFilesystemId());
		
		// A non-empty company name is shown when present. If the company name is null or empty,
		// the view shows first name, a space and last name, e.g. first name A and last name B give
		// "A B".
		if (antragsteller.getUnternehmensbezeichnung() == null || antragsteller.getUnternehmensbezeichnung().isEmpty() ) {
			text = new Text(result, SWT.MULTI | SWT.READ_ONLY);
			text.setText(antragsteller.getVorname() + " " + antragsteller.getNachname());
		}
		else {
			text = new Text(result, SWT.MULTI | SWT.READ_ONLY);
			text.setText(antragsteller.getUnternehmensbezeichnung());			
		}
		
		text = new Text(result, SWT.MULTI | SWT.READ_ONLY);
		text.setText(antragsteller.getStrasse());

		text = new Text(result, SWT.MULTI | SWT.READ_ONLY);
		// String concatenation prints a null postal code or town as "null", e.g. "null B".
		text.setText(antragsteller.getPlz() + " " + antragsteller.getOrt());
		
		// This step runs after the text controls are built and registers this part's actions with
		// the uDig tool manager.
		ApplicationGIS.getToolManager().registerActionsWithPart(this);
	}

	@Override
	public void setFocus() {
	}
		
	@Override
	public String getTitleToolTip() {
		// The view's ID constant is the lookup key for the tooltip.
		return attributtabellenTooltips.getTooltipForViewID(ID);
	}
	
}
