/*
 * JFace window that lists the messages of a PlausiFehlerListe below a help text that explains the
 * colours used. Hard errors are shown red and all other messages blue. Calling create() runs
 * createContents, which builds the help text and the table. showCurrentPlausiFehler uses that
 * table, so it may only be called afterwards. Each row carries its PlausiFehler as data, so a
 * click on a row can ask the form component to focus the matching field.
 */
package de.evvomex.invekos.ifkplugin.ifk;

import de.saarland.lal.ifk.InVeKoSFormularKomponente;
import de.saarland.lal.ifk.PlausiFehler;
import de.saarland.lal.ifk.PlausiFehlerListe;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

class SWTPlausiFehlerDialog extends Window {

	private final static int HEIGHT = 600;
	private final static int WIDTH = 400;

	private final static String HELP_TEXT_ROTE_MELDUNG = "Rote Meldungen sind Fehler, welche das Beenden der Bearbeitung verhindern."
			+ System.lineSeparator();
	private final static String HELP_TEXT_PREFIX = "Klicken Sie auf eine Meldung um zu dem entsprechenden Eintrag im Formular zu gelangen."
			+ System.lineSeparator();

	// objects
	private final PlausiFehlerListe plausiFehlerListe;
	private final InVeKoSFormularKomponente ifk;
	private final String title;
	// SWT elements
	private Table table;

	public SWTPlausiFehlerDialog(Shell parentShell, PlausiFehlerListe plausiFehlerListe,
			InVeKoSFormularKomponente ifk, String title) {
		super(parentShell);
		this.plausiFehlerListe = plausiFehlerListe;
		this.ifk = ifk;
		this.title = title;

		setShellStyle(SWT.DIALOG_TRIM | SWT.ON_TOP);
	}

	@Override
	protected void initializeBounds() {
		int clientAreaWidth = Display.getDefault().getClientArea().width;
		int clientAreaHeigth = Display.getDefault().getClientArea().height;
		getShell().setLocation(clientAreaWidth - WIDTH - 70, (clientAreaHeigth - HEIGHT) / 2);
	}

	@Override
	protected Control createContents(Composite parent) {
		getShell().setText(title);
		Composite composite;

		composite = (Composite) super.createContents(parent);
		composite.setLayout(new GridLayout());

		// The bold font keeps the point height of the composite's default font.
		int height = composite.getFont().getFontData()[0].getHeight();
		Font boldFont = new Font(composite.getDisplay(), new FontData("BoldFont", height, SWT.BOLD));

		createHelpText(composite, boldFont);
		createTable(composite, boldFont);

		parent.pack();
		return composite;
	}

	private Color getRedColor() {
		return Display.getDefault().getSystemColor(SWT.COLOR_RED);
	}

	private Color getBlueColor() {
		return Display.getDefault().getSystemColor(SWT.COLOR_BLUE);
	}

	private void createHelpText(Composite composite, Font font) {
		StyledText description = new StyledText(composite, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP);
		description.setEnabled(false);
		description.setFont(font);
		description.setBackground(getGrayColor());
		description.setText(HELP_TEXT_PREFIX + HELP_TEXT_ROTE_MELDUNG
				+ "Blaue Meldungen sind Warnungen die auf womöglich fehlende oder falsche Daten hinweisen,"
				+ System.lineSeparator() + "das Beenden der Bearbeitung aber nicht verhindern.");
		// The offsets come from the constants' lengths, which include the platform line separator.
		// The red range covers the first 4 characters of the red-message sentence, and the blue
		// range covers the first 5 characters of the blue one. Reordering or rewording the text
		// means adjusting both ranges.
		description.setStyleRange(new StyleRange(HELP_TEXT_PREFIX.length(), 4, getRedColor(), null));
		int startPositionBlaueMeldung = HELP_TEXT_PREFIX.length() + HELP_TEXT_ROTE_MELDUNG.length();
		description.setStyleRange(new StyleRange(startPositionBlaueMeldung, 5, getBlueColor(), null));
	}

	private Color getGrayColor() {
		return Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND);
	}

	private void createTable(Composite composite, Font font) {
		// create the list of plausichecks
		table = new Table(composite, 596);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		table.setFont(font);

		Listener focusGAFieldOnClick = new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Acts only when exactly one row is selected; that row's data, set in
				// showCurrentPlausiFehler, names the field to focus.
				if (table.getSelectionCount() == 1) {
					PlausiFehler plausiFehler = (PlausiFehler) table.getSelection()[0].getData();
					ifk.focusControlForField(plausiFehler.getCiraliFeld());
				}
			}
		};

		table.addListener(SWT.MouseDown, focusGAFieldOnClick);
		// Fifteen empty rows give the table content to measure when the shell is packed;
		// showCurrentPlausiFehler removes them before adding the real messages.
		for (int i = 0; i < 15; i++) {
			new TableItem(table, SWT.NONE);
		}
	}

	public void showCurrentPlausiFehler() {

		// Clearing first makes each call rebuild the rows from the current contents of
		// plausiFehlerListe, so the same dialog can be refreshed repeatedly.
		table.removeAll();

		for (PlausiFehler plausiFehler : plausiFehlerListe) {

			TableItem tableItem = new TableItem(table, SWT.NONE);

			Color color = plausiFehler.isHart() ? getRedColor() : getBlueColor();
			tableItem.setForeground(color);
			tableItem.setText("- " + plausiFehler.getFehlermeldung());
			tableItem.setData(plausiFehler);
		}
	}

}
