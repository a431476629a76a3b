/*
 * Dialog that collects the attributes for a new Schlag outside this federal state and returns them
 * as a key/value map. create sets the title and info message, createDialogArea builds a
 * three-column grid of labelled inputs through draw, and addChangeHandler wires the combos and the
 * Codeliste B button. On OK, checkAttribs validates the FLIK and both areas with error or confirm
 * boxes, and only if it passes does setAttribs refill attr, which callers read through
 * getAttributes. Each combo stores its domain object under the item's display text with setData,
 * so the selection can be mapped back to that object.
 */
package de.evvomex.invekos.asdigital.sl.edit;

import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.domainobjects.fnn.Erosionsklasse;
import de.evvomex.invekos.gisap.domainobjects.fnn.Erzeugerregion;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteCheckBoxDialog;
import de.evvomex.invekos.gisap.ui.codelisteb.CodelisteBFactory;
import de.evvomex.invekos.gisap.ui.tools.edit.schlag.CreateJahresnutzungDialog;
import de.evvomex.invekos.gisap.ui.util.ControlValueTool;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.HashMap;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The Singleton annotation only takes effect when Guice creates the instance;
 * JahresnutzungFactorySL builds each dialog with new.
 */
@Singleton
public class CreateJahresnutzungDialogSL extends TitleAreaDialog implements CreateJahresnutzungDialog {

	private Combo erzeugerregion;

	private Text flik;

	/**
	 * Starts with the fixed text set in draw and is replaced by the chosen region's FLIK code;
	 * setAttribs prepends it to the ten characters typed into flik.
	 */
	private Label flikPraefix;

	private Combo codeNutzung;

	private Combo artNutzung;

	private Combo erosionsklasse;

	private final MessageBoxCreator mbox;

	private Text groesse;

	private Button btnCodelisteB;

	private Text lagebez;

	private Button nichtaktivierungZa;

	/**
	 * Package-private result map handed out by getAttributes; the same instance is reused for
	 * every OK.
	 */
	HashMap<String, Object> attr = new HashMap<String, Object>();

	private final CodelisteA codelisteA;

	private final Codeliste<Erosionsklasse> codelisteErosionsklasse;

	private final Codeliste<Erzeugerregion> codelisteErzeugerregion;

	private final CodelisteBFactory codelisteBFactory;

	private final ControlValueTool controlValueTool;

	private Text leGroesse;

	public CreateJahresnutzungDialogSL(CodelisteA codelisteA,
			Codeliste<Erosionsklasse> codelisteErosionsklasse,
			Codeliste<Erzeugerregion> codelisteErzeugerregion,
			MessageBoxCreator mbox, CodelisteBFactory codelisteBFactory,
			ControlValueTool controlValueTool) {
		// The parent is whatever shell is active when the dialog is constructed, which is null if
		// no shell is active.
		super(Display.getDefault().getActiveShell());
		this.codelisteA = codelisteA;
		this.codelisteErosionsklasse = codelisteErosionsklasse;
		this.codelisteErzeugerregion = codelisteErzeugerregion;
		this.mbox = mbox;
		this.codelisteBFactory = codelisteBFactory;
		this.controlValueTool = controlValueTool;
	}

	@Override
	public void create() {
		// super.create must run first because it builds the title area that setTitle and
		// setMessage write into.
		super.create();
		setTitle("Außersaarländische Jahresnutzung anlegen");
		setMessage(
				"Folgende Angaben sind zur Erstellung eines Schlages außerhalb dieses Bundeslandes notwendig:",
				IMessageProvider.INFORMATION);
	}

	@Override
	public Control createDialogArea(Composite parent) {
		// The grid goes on a new child composite, but the superclass's area is what gets returned.
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		draw(container);
		return area;
		
	}

	public void draw(Composite composite) {

		// Three columns: each row is a label plus a control spanning two columns, except the FLIK
		// row, which has a label, the prefix label and the text field.
		GridLayout layout = new GridLayout();
		layout.marginHeight = 5;
		layout.marginWidth = 10;
		layout.numColumns = 3;
		composite.setLayout(layout);

		Label l = new Label(composite, SWT.NONE);
		l.setText("Erzeugerregion:");

		erzeugerregion = new Combo(composite, 1036);
		for (Erzeugerregion reg : codelisteErzeugerregion.getList()) {
			erzeugerregion.add(reg.getBezeichnung());
			// The region object is stored under its display name so the listener and setAttribs
			// can get it back from the combo text; if two regions share a name, the later one
			// wins.
			erzeugerregion.setData(reg.getBezeichnung(), reg);
		}
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.widthHint = 150;
		gridData.horizontalSpan = 2;
		erzeugerregion.setLayoutData(gridData);
		erzeugerregion.setText("");
		erzeugerregion.pack();

		l = new Label(composite, SWT.NONE);
		l.setText("FLIK:");
		l.setLayoutData(new GridData());

		flikPraefix = new Label(composite, SWT.NONE);
		flikPraefix.setText("DERPLI");
		flikPraefix.setLayoutData(new GridData());

		flik = new Text(composite, SWT.BORDER);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		flik.setLayoutData(gridData);
		flik.setText("");

		l = new Label(composite, SWT.NONE);
		l.setText("Schlaggröße (in ha):");
		l.setLayoutData(new GridData());

		groesse = new Text(composite, SWT.BORDER);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.horizontalSpan = 2;
		groesse.setLayoutData(gridData);
		groesse.setText("");

		l = new Label(composite, SWT.NONE);
		l.setText("LE-Fläche (in ha):");
		l.setLayoutData(new GridData());

		leGroesse = new Text(composite, SWT.BORDER);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.horizontalSpan = 2;
		leGroesse.setLayoutData(gridData);
		leGroesse.setText("");

		l = new Label(composite, SWT.NONE);
		l.setText("Standard LE-Typ: ");
		l.setLayoutData(new GridData());

		l = new Label(composite, SWT.NONE);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.horizontalSpan = 2;
		l.setText("Feldgehölze (3)");
		l.setLayoutData(gridData);

		l = new Label(composite, SWT.NONE);
		l.setText("Codeliste B:");
		l.setLayoutData(new GridData());

		btnCodelisteB = new Button(composite, SWT.PUSH);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.horizontalSpan = 2;
		btnCodelisteB.setLayoutData(gridData);
		btnCodelisteB.setText("");

		l = new Label(composite, SWT.NONE);
		l.setText("Lagebez.:");
		l.setLayoutData(new GridData());

		lagebez = new Text(composite, SWT.BORDER);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.horizontalSpan = 2;
		lagebez.setLayoutData(gridData);
		lagebez.setText("");

		l = new Label(composite, SWT.NONE);
		l.setText("Code Nutzung:");

		codeNutzung = new Combo(composite, 1036);
		// codeNutzung and artNutzung are filled from the same list in the same order, so index i
		// in one combo names the same CodeA as index i in the other; the sync listeners and the
		// preselection below depend on this.
		for (CodeA code : codelisteA.getList()) {
			codeNutzung.add(code.getCode());
			codeNutzung.setData(code.getCode(), code);
		}
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.widthHint = 150;
		gridData.horizontalSpan = 2;
		codeNutzung.setLayoutData(gridData);
		codeNutzung.setText("");
		codeNutzung.pack();

		l = new Label(composite, SWT.NONE);
		l.setText("Kulturart Nutzung:");

		artNutzung = new Combo(composite, 1036);
		for (CodeA code : codelisteA.getList()) {
			artNutzung.add(code.getKulturart());
			// Kulturart values serve as data keys; if two codes share a Kulturart, getData returns
			// the code added last.
			artNutzung.setData(code.getKulturart(), code);
		}
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.widthHint = 250;
		gridData.horizontalSpan = 2;
		artNutzung.setLayoutData(gridData);
		artNutzung.setText("");
		artNutzung.pack();

		l = new Label(composite, SWT.NONE);
		l.setText("Erosionsklasse:");

		erosionsklasse = new Combo(composite, 1036);
		for (Erosionsklasse code : codelisteErosionsklasse.getList()) {
			erosionsklasse.add(code.getBezeichnung());
			erosionsklasse.setData(code.getBezeichnung(), code);
		}
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.widthHint = 250;
		gridData.horizontalSpan = 2;
		erosionsklasse.setLayoutData(gridData);
		erosionsklasse.setText("");
		erosionsklasse.pack();

		l = new Label(composite, SWT.NONE);
		l.setText("Nichtaktivierung ZA:");
		l.setLayoutData(new GridData());

		nichtaktivierungZa = new Button(composite, SWT.CHECK);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.horizontalSpan = 2;
		nichtaktivierungZa.setLayoutData(gridData);
		nichtaktivierungZa.setText("");

		// Listeners are added before the preselection below; SWT's select sends no selection
		// event, so the region listener does not run and flikPraefix keeps its initial text until
		// the user picks a region.
		addChangeHandler(composite);

		erzeugerregion.select(0);
		codeNutzung.select(0);
		// This second select overrides the first, leaving the last code of the list selected, and
		// artNutzung is then set to the same index; with an empty list the index is -1, which
		// select ignores.
		codeNutzung.select(codelisteA.getList().size() - 1);
		artNutzung.select(codeNutzung.getSelectionIndex());
	}

	private void addChangeHandler(Composite composite) {
		btnCodelisteB.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// The button text is the comma-separated list of chosen codes; it seeds the
				// check-box dialog and is replaced only when that dialog ends with OK.
				CodelisteCheckBoxDialog dialog = codelisteBFactory
						.createDialogForCodesInCommaSeparatedList(btnCodelisteB
								.getText());
				if (dialog.open() == Window.OK)
					btnCodelisteB.setText(dialog.getValue());
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});


		erzeugerregion.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int i = erzeugerregion.getSelectionIndex();
				// Index -1 means nothing is selected, so the prefix is left as it is.
				if (i != -1) {
					String s = erzeugerregion.getItem(i);
					Erzeugerregion reg = (Erzeugerregion) erzeugerregion
							.getData(s);
					flikPraefix.setText(reg.getFlikCode());
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		codeNutzung.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Keeps both Nutzung combos on the same entry of codelisteA; because select raises
				// no event, the other combo's listener is not triggered by this call.
				if (artNutzung.getSelectionIndex() != codeNutzung
						.getSelectionIndex()) {
					artNutzung.select(codeNutzung.getSelectionIndex());
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		artNutzung.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (codeNutzung.getSelectionIndex() != artNutzung
						.getSelectionIndex()) {
					codeNutzung.select(artNutzung.getSelectionIndex());
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	@Override
	public void okPressed() {

		// Both steps must succeed before super.okPressed closes the dialog with OK; after a failed
		// check the dialog stays open with the user's input intact.
		if (checkAttribs()) {
			setAttribs();
			super.okPressed();
		}

	}

	/**
	 * Checks run in order and stop at the first failure, each showing one message; only the
	 * zero-area question lets the user go on.
	 */
	private boolean checkAttribs() {

		if (flik.getText().length() != 10) {
			// The expected length is 16 minus a prefix counted as 6 characters, i.e. 10. Example:
			// 7 typed characters give 16 - 7 - 6 = 3 missing; 12 give -2, reported as 2 too many.
			int missingLength = 16 - flik.getText().length() - 6;
			if (missingLength > 0) {
				mbox.showErrorDialog(
						"Eine FLIK besteht immer aus 16 Zeichen. Sie müssen noch "
								+ missingLength
								+ " Zeichen eingeben. Korrigieren Sie Ihre Eingabe und versuchen Sie es erneut.",
						"Ungültige Eingabe");
				return false;
			} else {
				mbox.showErrorDialog(
						"Eine FLIK besteht immer aus 16 Zeichen. Sie haben "
								+ (-missingLength)
								+ " Zeichen zu viel eingegeben. Korrigieren Sie Ihre Eingabe und versuchen Sie es erneut.",
						"Ungültige Eingabe");
				return false;
			}
		}

		// Reached only with exactly 10 characters; only ASCII letters and digits match, so
		// umlauts, spaces or dashes are rejected.
		if (!flik.getText().matches("[a-zA-Z0-9]+")) {
			mbox.showErrorDialog(
					"Die letzten 10 Ziffern der FLIK müssen Ziffern oder Buchstaben sein!",
					"Ungültige Eingabe");
			return false;
		}

		// Only the exact texts "" and "0" trigger this question; confirming lets validation
		// continue to the format checks.
		if (groesse.getText() == null || groesse.getText().equals("")
				|| groesse.getText().equals("0")) {
			boolean eingabeOk = mbox
					.showConfirmDialog(
							"Sind Sie sicher, dass Sie einen Schlag mit einer Fläche von 0 eingeben wollen?",
							"Schlag mit Größe 0 erzeugen?");
			if (!eingabeOk) {
				return false;
			}
		}

		// The accepted number format is decided by ControlValueTool.containsHektar; the message
		// describes at most four decimals with a decimal comma.
		if (!controlValueTool.containsHektar(groesse)) {
			mbox.showErrorDialog(
					"Die eingegebene Schlaggröße ist ungültig. Die eingegebene Zahl darf maximal 4 Nachkommastellen haben, Buchstaben sind nicht erlaubt. \n"
							+ "Beispiel: 1,2345", "Ungültige Eingabe");
			return false;
		}
		
		if (!controlValueTool.containsHektar(leGroesse)) {
			mbox.showErrorDialog(
					"Die eingegebene LE-Fläche ist ungültig. Die eingegebene Zahl darf maximal 4 Nachkommastellen haben, Buchstaben sind nicht erlaubt. \n"
							+ "Beispiel: 1,2345", "Ungültige Eingabe");
			return false;
		}
		
		// Both areas are converted only after both fields have passed containsHektar.
		double leFlaeche = controlValueTool.doubleFromTextfield(leGroesse);
		double schlagFlaeche = controlValueTool.doubleFromTextfield(groesse);
		
		// A negative LE area is rejected only when the field has text; what an empty field
		// converts to is up to doubleFromTextfield.
		if ( controlValueTool.isNotEmpty(leGroesse) && leFlaeche < 0 ){
			mbox.showErrorDialog(
					"Die eingebene LE-Fläche ist ungültig!", "Ungültige Eingabe");
			return false;
		}
		
		// Example: LE 1,5 with Schlag 1,2 is rejected; equal values pass.
		if ( leFlaeche > schlagFlaeche ){
			mbox.showErrorDialog(
					"Die eingebene LE-Fläche darf nicht größer sein als die angegebene Schlagfläche!", "Ungültige Eingabe");
			return false;
		}

		return true;
	}

	@Override
	public boolean isResizable() {
		return true;
	}

	/**
	 * Returns the live map, which is filled by setAttribs. The map is cleared before each fill,
	 * so only the keys from the latest OK remain.
	 */
	public HashMap<String, Object> getAttributes() {
		return attr;
	}

	/**
	 * Fixed starting size of 480 x 550 pixels; the user can still resize because isResizable
	 * returns true.
	 */
	public Point getInitialSize() {
		return new Point(480, 550);
	}

	public void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
				true);
		createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
	}

	private void setAttribs() {

		// Clearing first drops keys such as EROSION or NCODE left from an earlier OK whose combos
		// are now unselected.
		attr.clear();

		// The stored FLIK is the prefix shown at OK time followed by the ten typed characters.
		attr.put("FLIK", flikPraefix.getText() + flik.getText());

		if (erosionsklasse.getSelectionIndex() != -1) {
			// The combo text equals the selected item's label, which is the key the object was
			// stored under in draw.
			Erosionsklasse klasse = (Erosionsklasse) erosionsklasse
					.getData(erosionsklasse.getText());
			attr.put("EROSION", klasse.getCode());
		}

		// Areas are stored as the doubles from doubleFromTextfield, not as the raw text.
		attr.put("B_BEANTR_G", controlValueTool.doubleFromTextfield(groesse));
		attr.put("LAGE_BEZ", lagebez.getText());
		attr.put("SUB_CODE", btnCodelisteB.getText());

		if (codeNutzung.getSelectionIndex() != -1) {
			CodeA code = (CodeA) codeNutzung.getData(codeNutzung.getText());
			attr.put("NCODE", code.getCode());
		}

		if (artNutzung.getSelectionIndex() != -1) {
			CodeA code = (CodeA) artNutzung.getData(artNutzung.getText());
			attr.put("NUTZUNG", code.getKulturart());
		}

		// The region is read without an index check; it relies on draw having selected the first
		// region, so the text maps to a stored object.
		Erzeugerregion code = (Erzeugerregion) erzeugerregion
				.getData(erzeugerregion.getText());
		// EREGION is stored as an Integer built from the region code.
		attr.put("EREGION", Integer.valueOf(code.getCode()));

		if (nichtaktivierungZa.getSelection()) {
			// NICHT_ZA is stored as the integer 1 or 0 rather than as a Boolean.
			attr.put("NICHT_ZA", 1);
		} else {
			attr.put("NICHT_ZA", 0);
		}
		
		attr.put("LE_ANTEIL", controlValueTool.doubleFromTextfield(leGroesse));

	}

	@Override
	public Object getAdditionalResult() {
		return null;
	}

	public double doubleFromTextfield(Text textfield) {
		return 0;
	}

}
