/*
 * Shows one integer quantity field per codelist object from the provider and writes the chosen
 * seed quantities back to the selected domain objects. open seeds currentSelectedItems from the
 * SaatgutContainer passed to setSelectedItems, draw and createInhalt build the fields, and the
 * verify listener limits each field to whole numbers up to 1000. On OK, updateSelectedItems copies
 * the field values into the map, the validator checks the non-zero codes, and for each valid
 * object the container entries and the attribute string are updated. setSelectedItems must be
 * called before open to take effect, and setSelectedDomainObjects before OK.
 */
package de.evvomex.invekos.gisap.sl.saatgut;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.domainlogic.common.AdditionalCodelisteObjectInformation;
import de.evvomex.invekos.gisap.domainlogic.common.CodelisteCombinationsValidator;
import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.attributtabelle.AbstractCellEditorDialog;
import de.evvomex.invekos.gisap.ui.attributtabelle.CellEditorDialog;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteObjectProvider;
import de.evvomex.invekos.gisap.ui.saatgut.SaatgutEntry;
import de.evvomex.invekos.gisap.ui.saatgut.container.SaatgutContainer;
import de.evvomex.invekos.gisap.ui.saatgut.container.SaatgutContainerManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.locationtech.udig.project.command.UndoableMapCommand;

public class CodelisteTextfieldDialog extends AbstractCellEditorDialog implements CellEditorDialog {

	/**
	 * Template for one entry in the value string, with |ID| and |MENGE| replaced: ID W1 with
	 * quantity 30 gives W1:30. It is static and shared by all instances.
	 */
	private static String saatgutEntryStringRepresentation = "|ID|:|MENGE|";
	/**
	 * Working selection mapping code to quantity; rebuilt on every open, updated from the fields,
	 * and read by getValue, getSelectedSaatgut and the container update.
	 */
	private Map<String, Integer> currentSelectedItems;
	private SaatgutContainer selectedItems;
	private List<Text> inputFields;
	private ArrayList<FeatureBasedDomainObject> selectedDomainObjects;
	private final CodelisteObjectProvider codelisteObjectsProvider;
	/**
	 * Hook applied to each input field after its layout data is set; the constructor sets it to a
	 * no-op, so fields get no extra formatting.
	 */
	private final BiConsumer<Text, CodelisteObject> codelisteTextfieldFormatter;
	private final AdditionalCodelisteObjectInformation additionalCodelisteObjectInformation;
	private final CodelisteCombinationsValidator codeCombinationsValidator;
	private final String codelisteAttributeNameInDomainObject;
	private final EditCommandFactory ecf;
	private final ActiveMapCommandExecutor commandExecutor;
	private final SaatgutContainerManager saatgutManager;

	private final Logger logger = Logger.getLogger(CodelisteTextfieldDialog.class);
	/**
	 * Created in draw and written by the verify listener and by onOkBtnClick, so both of those
	 * depend on draw having run.
	 */
	private Label errorLabel;
	private Composite composite;
	private ScrolledComposite sc;

	public CodelisteTextfieldDialog(Shell parent, String titleText, 
			CodelisteObjectProvider codelisteObjectsProvider,
			CodelisteCombinationsValidator codeCombinationsValidator,
			AdditionalCodelisteObjectInformation additionalCodelisteObjectInformation, 
			String codelisteAttributeNameInDomainObject, 
			ActiveMapCommandExecutor commandExecutor,
			EditCommandFactory ecf,
			SaatgutContainerManager saatgutManager) {		
		super(parent, titleText);
		
		this.codelisteObjectsProvider = codelisteObjectsProvider;
		this.codeCombinationsValidator = codeCombinationsValidator;
		this.additionalCodelisteObjectInformation = additionalCodelisteObjectInformation;
		this.codelisteAttributeNameInDomainObject = codelisteAttributeNameInDomainObject;
		this.commandExecutor = commandExecutor;
		this.saatgutManager = saatgutManager;
		this.ecf = ecf;
		
		codelisteTextfieldFormatter = (a,b) -> {
			// Standardmäßig keine Formatierung der Textfelder
		};
	}

	@Override
	public int open() {		
		// Rebuilt each time so values from an earlier opening do not carry over; each container
		// entry must be a SaatgutEntrySL, as it is cast.
		currentSelectedItems = new HashMap<>();
		if (selectedItems != null && selectedItems.getSaatgutEntries() != null) {
			for (SaatgutEntry item : selectedItems.getSaatgutEntries()) {
				SaatgutEntrySL itemSL = (SaatgutEntrySL)item;
				currentSelectedItems.put(itemSL.getSaatgutID(), itemSL.getSaatgutMenge());
			}
		}
		Collection<?> codelisteObjects = codelisteObjectsProvider.getCodelisteObjects();		
		
		// With no codelist objects there would be no fields to draw, so the dialog returns 1
		// without opening; the map stays as just seeded.
		if (codelisteObjects == null || codelisteObjects.isEmpty()) {
			logger.info("CodelisteObjectsProvider provides nothing! Aborting opening process of " + getClass().getSimpleName());
			return 1;
		}
		
		return super.open();
	}

	/**
	 * Reads every field back into currentSelectedItems. An empty field counts as 0, and a 0 only
	 * overwrites a code already in the map, so codes never chosen stay absent, while a non-zero
	 * value adds or replaces its code. Example: the W1 field reads 12 and the W2 field is empty
	 * with W2 not in the map, giving W1=12 and no W2 entry.
	 */
	private void updateSelectedItems() {		
		for (Text field : inputFields) {
			CodelisteObject object = (CodelisteObject)field.getData();
			String inputString = field.getText();
			Integer input = 0;
			if (inputString != null && !inputString.isEmpty()) {
				input = Integer.valueOf(inputString);
			}
			
			if (input.equals(0)) {
				if (currentSelectedItems.containsKey(object.getCode())) {
					// Wenn Textfeld leer oder 0, dann wird die Saatgutmenge auf 0 gesetzt
					currentSelectedItems.put(object.getCode(), input);
				}
			}
			else {
				currentSelectedItems.put(object.getCode(), input);
			}
		}		
	}
	
	/**
	 * Joins every map entry, including those with quantity 0, as ID:MENGE separated by commas:
	 * {W1=12, W2=0} gives W1:12,W2:0. The order follows HashMap iteration and so is not fixed; an
	 * empty map gives an empty string.
	 */
	public String getValue() {
		String selectedItemsString = "";
		int i = 0;
		for (String item : currentSelectedItems.keySet()) {
			String currentItem=saatgutEntryStringRepresentation.replace("|ID|", item).replace("|MENGE|", currentSelectedItems.get(item).toString());
			if(i!=0)
				selectedItemsString +=",";
			selectedItemsString += currentItem;
			i++;
		}
		logger.info("gewähltes Saatgut: "+selectedItemsString);
		return selectedItemsString;
	}

	/**
	 * Lists only the codes with a non-zero quantity, comma-separated and without quantities: for
	 * {W1=12, W2=0} it returns W1.
	 */
	private String getSelectedSaatgut() {
		String saatgueter = "";
		int i = 0;
		for (String saatgut : currentSelectedItems.keySet()) {
			if (currentSelectedItems.get(saatgut) != 0) {
				// i only advances for codes that are included, so no leading comma appears when
				// the first keys are skipped.
				if(i!=0) {
					saatgueter +=",";
				}
				saatgueter += saatgut;
				i++;
			}
		}
		logger.info("Komma-separierte Liste der ausgewählten Saatgüter mit Mengen != 0: " + saatgueter);
		return saatgueter;
	}

	/**
	 * The count check uses only the non-zero codes from getSelectedSaatgut, while the attribute
	 * receives the full getValue string, zero quantities included.
	 */
	@Override
	protected void onOkBtnClick(Shell shell) {
		// Die gewählten Saatgüter übernehmen:
		updateSelectedItems();
		String selectedItemsString = getValue();		
		boolean chosenCodesAreOk = false;
		String saatgueter = getSelectedSaatgut();
		chosenCodesAreOk = codeCombinationsValidator.checkNumberOfCodes(saatgueter);
			
		if (chosenCodesAreOk) {  
			boolean allStored = true;
			// Bei allen ausgewählten DomainObjects die SaatgutEntries aktualisieren
			for (FeatureBasedDomainObject domainObject : selectedDomainObjects) {
				// Each selected object is checked separately; an object that fails keeps its old
				// container and attribute and does not clear allStored, so the shell can still
				// close.
				if(codeCombinationsValidator.checkForValidCombinations(saatgueter, domainObject)) {
					
					// The container update runs before the attribute command, so if the command
					// throws, the container update for this object has already run.
					try {
						// Die Menge von jedem ausgewählten Saatgut aktualisieren bzw. zum Container hinzufügen
						saatgutManager.updateSaatgutContainerEntriesForSchlag((Schlag) domainObject, currentSelectedItems);
						
						// Auch "normalen" ID-String für das ausgewählte Saatgut setzen
						UndoableMapCommand cmd = ecf.createSetDomainObjectAttributeCommand(domainObject, codelisteAttributeNameInDomainObject, selectedItemsString);
						// Runs the attribute change synchronously inside a progress dialog and
						// leaves no undo step.
						commandExecutor.executeSyncInProgessDialogWithoutUndo(cmd);
					} catch (Exception e) {					
						// A failure is logged and shown, and the loop continues with the next object.
						// The shell then stays open.
						logger.error("Fehler beim Setzen der ausgewählten Saatgutcodes!", e);
						allStored = false;
						errorLabel.setText("Die Saatgutmengen konnten nicht vollständig gespeichert werden!");
					}
				}
			}
			// The shell closes only when no object threw; otherwise it stays open showing the
			// error text.
			if (allStored) {
				shell.close();
			}
		}		
	}

	/**
	 * A null container leaves every field empty and the map empty, since open and createInhalt
	 * both check for null.
	 */
	public void setSelectedItems(SaatgutContainer selectedItems) {
		this.selectedItems = selectedItems;
	}

	/**
	 * The list is cast to ArrayList, so callers must pass one; it is iterated on OK and so must be
	 * set before then.
	 */
	public void setSelectedDomainObjects(List<FeatureBasedDomainObject> selectedObjects) {
		selectedDomainObjects = (ArrayList)selectedObjects;
	}

	@Override
	protected void draw(Shell shell) {		
		// Reset on every draw, so on OK only the fields from the latest draw are read.
		inputFields = new ArrayList<>();

		shell.setLayout(new GridLayout(2, false));

		// Fehler-Hinweis für ungültige Eingaben
		errorLabel = new Label(shell, SWT.NONE);
		GridData gdError = new GridData(SWT.FILL, SWT.TOP, true, false);
		gdError.horizontalSpan = 2;
		errorLabel.setLayoutData(gdError);

		// The error label spans both shell columns at the top, and below it is a vertically
		// scrolling area whose content composite lays the fields out in four equal-width columns.
		sc = new ScrolledComposite(shell, SWT.BORDER | SWT.V_SCROLL);
		sc.setAlwaysShowScrollBars(true);
		composite = new Composite(sc, SWT.NONE);
		sc.setContent(composite);
		GridData gd = new GridData(SWT.NONE, SWT.FILL, false, true);
		gd.horizontalSpan = 2;
		sc.setLayoutData(gd);
		
		sc.setLayout(new GridLayout());

		GridLayout layout = new GridLayout(4, true);
		composite.setLayout(layout);

		createInhalt(composite);
		
		// Sizes are computed after createInhalt so that the composite and the scroll minimum match
		// all created rows.
		sc.setExpandVertical(true);
		composite.setSize(composite.computeSize(SWT.DEFAULT, -1));

		sc.setMinSize(composite.computeSize(SWT.DEFAULT, -1));
	}	

	/**
	 * For each codelist object, adds a small composite holding a quantity field followed by a
	 * label that shows the code, the Bezeichnung and any additional information. Both widgets
	 * carry the codelist object as data, which updateSelectedItems and the selection listener read
	 * back. The provider is queried again here, after open has already checked that it returns
	 * objects.
	 */
	private void createInhalt(Composite composite) {

		Iterator<? extends CodelisteObject> clIterator = codelisteObjectsProvider.getCodelisteObjects().iterator();
		while (clIterator.hasNext()) {

			CodelisteObject codelisteObject = clIterator.next();

			Composite inputComp = new Composite(composite, SWT.SINGLE);
			GridData gData = new GridData();

			GridLayout gLayout = new GridLayout(2, false);

			inputComp.setLayout(gLayout);
			inputComp.setLayoutData(gData);

			Text inputField = new Text(inputComp, SWT.SINGLE);
			Label textField = new Label(inputComp, SWT.NONE);

			GridData gd = new GridData();
			gd.grabExcessVerticalSpace = false;
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = SWT.FILL;
			gd.verticalAlignment = SWT.CENTER;
			gd.verticalIndent = 1;
			gd.heightHint = 13;
			textField.setLayoutData(gd);

			GridData gdInput = new GridData();
			gdInput.heightHint = 13;
			gdInput.widthHint = 50;
			gdInput.grabExcessHorizontalSpace = true;
			gdInput.grabExcessVerticalSpace = false;
			gdInput.horizontalAlignment = SWT.FILL;
			gdInput.verticalIndent = 1;			
			inputField.setSize(50, inputField.getSize().y);
			inputField.setLayoutData(gdInput);
			codelisteTextfieldFormatter.accept(inputField, codelisteObject);

			// Initial selektierte Saatgüter setzen
			if (selectedItems != null && !selectedItems.isEmpty()) {
				// Prüfen, ob im aktuellen SaatgutContainer ein passender Eintrag verfügbar ist
				for (SaatgutEntry item : selectedItems.getSaatgutEntries()) {
					if (codelisteObject.getCode().equals(item.getSaatgutID())) {
						SaatgutEntrySL itemSL = (SaatgutEntrySL)item;
						inputField.setText(itemSL.getSaatgutMenge().toString());
					}
				}
			}

			// Optionale Zusatzinformationen zum CodelisteObject werden bei entsprechender Verfügbarkeit auch mit angezeigt
			textField.setText(codelisteObject.getCode() + " " + codelisteObject.getBezeichnung() + " " + additionalCodelisteObjectInformation
					.getAdditionalInformationForCodelisteObject(codelisteObject));
			textField.setData(codelisteObject);
			inputField.setData(codelisteObject);
			inputFields.add(inputField);

			// Listener zur Kontrolle zulässiger Eingaben im Eingabefeld
			addInputFieldVerifyListener(inputField);
			addInputFieldSelectionListener(inputField);
		}
	}

	/**
	 * On a selection event, records quantity 0 for the field's code when the field has text, or
	 * when it is empty and the code is already mapped. The typed value itself is read only later,
	 * by updateSelectedItems.
	 */
	private void addInputFieldSelectionListener(Text inputField) {
		inputField.addSelectionListener(new SelectionListener() {			
			@Override
			public void widgetSelected(SelectionEvent e) {
				Text text = (Text) e.getSource();
				String code = String.valueOf(((CodelisteObject) text.getData()).getCode());
				String val = text.getText();
				Integer currValue = 0;
				if (val != null && !val.isEmpty()) {
					currentSelectedItems.put(code, currValue);
				}
				else if (currentSelectedItems.containsKey(code)) {
					currentSelectedItems.put(code, currValue);					
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});
	}

	/**
	 * Runs before each text change, and setting event.doit to false cancels the change. The error
	 * label is cleared first, so only the current rejection is shown.
	 */
	private void addInputFieldVerifyListener(Text inputField) {
		inputField.addListener(SWT.Verify, new Listener() {
			@Override
			public void handleEvent(final Event event) {

				errorLabel.setText("");

				char charText = event.character;
				String stringText = event.text;
				String completeEntry = inputField.getText();
				System.out.println("Complete entry: " + completeEntry);

				// Erlaubte ISO-Zeichen
				if (Character.isISOControl(charText)) {
					// Control characters include backspace and delete, which arrive with empty
					// text and are allowed. Non-empty text in this branch is rejected unless it
					// consists only of digits.
					if (!stringText.isEmpty() && !stringText.matches("[0-9]+")) {
						errorLabel.setText("Es sind nur ganzzahlige Mengenangaben erlaubt!");
						event.doit = false;
					}
					else if (stringText.isEmpty()) {
						event.doit = true;
					}					
				}
				// Nur ganzzahlige Eingaben sind erlaubt
				else if (!Character.isDigit(charText)){
					// Any other non-digit keystroke, such as a letter, a minus sign or a comma, is
					// refused.
					errorLabel.setText("Es sind nur ganzzahlige Mengenangaben erlaubt!");
					event.doit = false;
				}
				else {
					try {
						Integer entryInt = null;
						if (completeEntry != null && !completeEntry.isEmpty()) {
							int indexOfNewDigit = event.start;  // Wo wird der neue Char eingefügt?
							// Builds the text as it would read after insertion at event.start:
							// existing 10 with 5 typed at index 1 becomes 150.
							String newEntry = completeEntry.subSequence(0, indexOfNewDigit) + stringText + completeEntry.substring(indexOfNewDigit);
							entryInt = Integer.valueOf(newEntry);
						}
						else {
							entryInt = Integer.valueOf(stringText);							
						}
						
						System.out.println("Entry Int: " + entryInt);
						
						// The limit is inclusive, so 1000 is accepted and 1001 is refused; with
						// existing text 100, typing 1 at the end gives 1001 and is refused.
						if (entryInt > 1000) {
							logger.info("Die angegebene Menge '"+entryInt+"' ist zu groß!");
							errorLabel.setText("Sie haben eine zu große Menge angegeben: "+entryInt+"!");	
							event.doit = false;
						}
						else {
							event.doit = true;							
						}						
					} catch(NumberFormatException e) {
						// Reached when the composed text is not a valid int, for example when it
						// has too many digits for Integer.
						logger.info("Die Eingabe '" + stringText + "' ist keine gültige Zahl!");										
						errorLabel.setText("Die Eingabe ' " + stringText + "' ist keine gültige Zahl!");
						event.doit = false;	
					}
				}
			}
		});
	}
}
