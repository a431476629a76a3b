/*
 * Shows three read-only counts from the shared tree statistics model: carried-over trees, newly
 * recorded trees and replacement plantings. createPartControl builds one label and text row per
 * count, fills the rows from the model, then registers the view as a change listener. Each model
 * change refills all three fields on the UI thread. A workbench part listener also brings this
 * view forward whenever the tree table view with ID STOBTableView.STOB_EDIT_VIEW_ID becomes
 * visible. dispose removes both listeners again.
 */
package de.evvomex.invekos.gisap.sl.stof.ui;

import de.evvomex.invekos.gisap.sl.stof.domainobjects.BaumStatistik;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.BaumStatistikListener;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StofDomainObjectFactory;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

public class BaumStatistikView extends ViewPart implements BaumStatistikListener {

	private Text anzahlVorgetrageneBaeume;
	private Text anzahlNeuErfassteBaeume;
	private Text anzahlErsatzpflanzungen;

	/**
	 * STOBTableView.init and the part listener below both open this view by this ID.
	 */
	public static String ID = "de.evvomex.invekos.gisap.sl.stof.BaeumeProJahrView"; //$NON-NLS-1$
	private final static Logger logger = Logger.getLogger(BaumStatistikView.class);
	private IPartListener2 stofViewPartListener;

	@Override
	public void createPartControl(final Composite parent) {
		Composite main = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		main.setLayout(layout);
		anzahlVorgetrageneBaeume = createAnzahlBaeumeRow(main, "vorgetragene Bäume");
		anzahlNeuErfassteBaeume = createAnzahlBaeumeRow(main, "neu erfasste Bäume");
		anzahlErsatzpflanzungen = createAnzahlBaeumeRow(main, "Ersatzpflanzungen");
		// The fields are filled before the listener is added, so the view starts with current
		// values rather than waiting for the first change event.
		fillControlsFromModel();
		getModel().addChangedListener(this);
		enableSelfToBringToFrontIfStofViewIsActivated();
	}

	/**
	 * Adds two cells to the two-column grid, so each call fills exactly one row; the text cell
	 * grabs the spare width.
	 */
	private Text createAnzahlBaeumeRow(Composite parent, String labelText) {
		Label anzBaeumeLabel = new Label(parent, SWT.NONE);
		anzBaeumeLabel.setText("Anzahl " + labelText + ": ");

		Text anzBaeume = new Text(parent, SWT.BORDER | SWT.SINGLE);
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		anzBaeume.setLayoutData(gd);
		anzBaeume.setEditable(false);
		// The field is non-editable but gets a white background, so it looks like an input field
		// rather than a greyed-out one.
		anzBaeume.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
		return anzBaeume;
	}

	/**
	 * Only partVisible reacts; all other callbacks are empty. The listener is kept in a field so
	 * that dispose can remove this same instance.
	 */
	private void enableSelfToBringToFrontIfStofViewIsActivated() {
		stofViewPartListener = new IPartListener2() {

			@Override
			public void partActivated(IWorkbenchPartReference partRef) {
			}

			@Override
			public void partBroughtToTop(IWorkbenchPartReference partRef) {
			}

			@Override
			public void partClosed(IWorkbenchPartReference partRef) {
			}

			@Override
			public void partDeactivated(IWorkbenchPartReference partRef) {
			}

			@Override
			public void partOpened(IWorkbenchPartReference partRef) {
			}

			@Override
			public void partHidden(IWorkbenchPartReference partRef) {
			}

			@Override
			public void partVisible(IWorkbenchPartReference partRef) {
				if(STOBTableView.STOB_EDIT_VIEW_ID.equals(partRef.getId())) {
					try {
						// showView with only an ID opens the view if needed and activates it; a
						// failure is only logged.
						getSite().getPage().showView(ID);
					} catch (PartInitException e) {
						logger.error("Error showing View " + ID, e);
					}
				}
			}

			@Override
			public void partInputChanged(IWorkbenchPartReference partRef) {
			}
		};
		getSite().getPage().addPartListener(stofViewPartListener);
	}

	private void fillControlsFromModel() {
		anzahlVorgetrageneBaeume.setText(String.valueOf(getModel().getAnzahlVorgetrageneBaeume()));
		anzahlNeuErfassteBaeume.setText(String.valueOf(getModel().getAnzahlNeuErfassteBaeume()));
		anzahlErsatzpflanzungen.setText(String.valueOf(getModel().getAnzahlErsatzpflanzungen()));
	}

	/**
	 * The model is fetched from the factory on every call, so registration, refresh and removal
	 * all use whatever instance the factory returns at that moment.
	 */
	private BaumStatistik getModel() {
		return StofDomainObjectFactory.getInstance().getBaumStatistik();
	}

	@Override
	public void setFocus() {

	}

	@Override
	public void dispose() {
		// Both listeners are removed before super.dispose; otherwise later part events or model
		// changes would reach widgets that no longer exist.
		getSite().getPage().removePartListener(stofViewPartListener);
		getModel().removeChangedListener(this);
		super.dispose();
	}

	@Override
	public void changed() {
		// changed may be called from a non-UI thread, and SWT widgets may only be touched on the
		// UI thread. syncExec runs the refresh there and blocks the caller until it has finished.
		Display.getDefault().syncExec(new Runnable() {
			
			@Override
			public void run() {
				fillControlsFromModel();
			}
		});
	}
}
