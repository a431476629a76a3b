/*
 * Shows a grid of checkboxes, two per row, one for each editable code list entry, and writes the
 * chosen codes as a comma-separated string into an attribute of each selected domain object.
 * Callers set the preselected codes and the target domain objects before opening the dialog. open
 * copies the preselection into a working list, and checkbox clicks add codes to it or remove codes
 * from it. On OK the sorted codes are checked first for their count and then for valid
 * combinations per object, and each passing object gets a map command run synchronously before the
 * shell closes.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.domainlogic.common.AdditionalCodelisteObjectInformation;
import de.evvomex.invekos.gisap.domainlogic.common.CodelisteCombinationsValidator;
import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.locationtech.udig.project.command.UndoableMapCommand;

/**
 * These CheckboxDialog for {@link CodelisteObject}s is a little bit "special" according to the
 * {@link AbstractCellEditorDialog}. The originally used String parameter (selectedItems at the moment)
 * isn't the attribute the user edits. The chosen codes are written to the selected
 * {@link FeatureBasedDomainObject}s by executing an {@link UndoableMapCommand}.
 *
 */
public class CodelisteCheckBoxDialog
extends AbstractCellEditorDialog
implements CellEditorDialog
{

	/**
	 * Preselected codes as the caller gave them; draw reads them again to tick boxes, and the
	 * dialog never changes them.
	 */
	private String[] selectedItems;
	/**
	 * Working selection, rebuilt by each open and changed by checkbox clicks; getValue sorts it in
	 * place.
	 */
	private ArrayList<String> currentSelectedItems;
	/**
	 * Must be set before OK is pressed, because onOkBtnClick iterates it without a null check.
	 */
	private List<FeatureBasedDomainObject> selectedDomainObjects;
	private final CodelisteCombinationsValidator codeCombinationsValidator;
	private final CodelisteObjectProvider codelisteObjectsProvider;
	private final String codelisteAttributeNameInDomainObject;
	private static Logger logger = Logger.getLogger( CodelisteCheckBoxDialog.class );
	private final EditCommandFactory ecf;
	private final ActiveMapCommandExecutor commandExecutor;
	private Consumer<String> actionOnCodeDeselection;
	private BiConsumer<Button, CodelisteObject> codelisteCheckBoxFormatter;
	private final AdditionalCodelisteObjectInformation additionalCodelisteObjectInformation;
	/**
	 * Empty anonymous implementation, so isEditable uses the interface's own default until
	 * setCheckboxEditingPolicy replaces it.
	 */
	private CodelisteObjectEditingPolicy checkboxEditingPolicy = new CodelisteObjectEditingPolicy() {
	};

	public CodelisteCheckBoxDialog( Shell parent,
			CodelisteObjectProvider codelisteObjectsProvider,
			CodelisteCombinationsValidator codeCombinationsValidator, EditCommandFactory ecf,
			String codelisteAttributeNameInDomainObject,
			String codelisteNameForShellText,
			ActiveMapCommandExecutor commandExecutor,
			AdditionalCodelisteObjectInformation additionalCodelisteObjectInformation ) {
		super( parent, "Codeliste " + codelisteNameForShellText );
		this.codeCombinationsValidator = codeCombinationsValidator;
		this.ecf = ecf;
		this.codelisteObjectsProvider = codelisteObjectsProvider;
		this.codelisteAttributeNameInDomainObject = codelisteAttributeNameInDomainObject;
		this.commandExecutor = commandExecutor;
		this.additionalCodelisteObjectInformation = additionalCodelisteObjectInformation;
		// No-op default, so draw can call the formatter unconditionally.
		this.codelisteCheckBoxFormatter = (b, o) -> {
		};
	}

	@Override
	public int open() {
		// Rebuilt on every open, so ticks from an earlier opening do not carry over.
		this.currentSelectedItems = new ArrayList<>();
		if ( this.selectedItems != null )
			this.currentSelectedItems.addAll( Arrays.asList( this.selectedItems ) );

		// Leeren Eintrag aus der Auswahl entfernen
		this.currentSelectedItems.remove( "" );
		Collection<?> codelisteObjects = this.codelisteObjectsProvider.getCodelisteObjects();
		// Returns 1 without showing the shell when the provider has nothing; draw asks the
		// provider again later.
		if ( codelisteObjects == null || codelisteObjects.isEmpty() ) {
			CodelisteCheckBoxDialog.logger.info( "CodelisteObjectsProvider provides nothing!"
					+ " Aborting opening process of " + getClass().getSimpleName() );
			return 1;
		}
		return super.open();
	}

	@Override
	protected void draw( Shell shell ) {
		GridLayout layout = new GridLayout();
		// Four columns with each checkbox spanning two, so two checkboxes sit side by side in each
		// row.
		layout.numColumns = 4;
		shell.setLayout( layout );
		List<String> selectedCodes = null;
		if ( this.selectedItems != null )
			selectedCodes = Arrays.asList( this.selectedItems );

		// The iterator interleaves the two halves of the list; for five entries the order is
		// 0,3,1,4,2. In the two-wide grid this puts the first half in the left column and the rest
		// in the right column, as long as no entry is skipped.
		CheckBoxCreationOrderIterator clIterator = new CheckBoxCreationOrderIterator(
				this.codelisteObjectsProvider.getCodelisteObjects() );
		while ( clIterator.hasNext() ) {
			CodelisteObject codelisteObject = clIterator.next();
			// Entries the policy rejects get no checkbox; if they were preselected, their codes
			// stay in currentSelectedItems and are written on OK.
			if ( !this.checkboxEditingPolicy.isEditable( codelisteObject ) )
				continue;

			Button cb = new Button( shell, SWT.CHECK );
			GridData gridData = new GridData( SWT.FILL,
					SWT.FILL, true, false );
			gridData.horizontalSpan = 2;
			cb.setLayoutData( gridData );
			// The formatter runs before setText, so any text it sets is overwritten.
			this.codelisteCheckBoxFormatter.accept( cb, codelisteObject );
			cb.setText( codelisteObject.getCode() + " " + codelisteObject.getBezeichnung() + " "
					+ this.additionalCodelisteObjectInformation
							.getAdditionalInformationForCodelisteObject( codelisteObject ) );
			// The entry is stored on the button so the listener can read its code back.
			cb.setData( codelisteObject );
			// Matching compares String.valueOf of the code with the preselected strings exactly.
			if ( selectedCodes != null )
				if ( selectedCodes.contains( String.valueOf( codelisteObject.getCode() ) ) )
					cb.setSelection( true );
			cb.addSelectionListener( new SelectionListener() {

				@Override
				public void widgetSelected( SelectionEvent e ) {
					Button sel = (Button) e.getSource();
					String code = String.valueOf( ((CodelisteObject) sel.getData()).getCode() );
					if ( sel.getSelection() ) {
						// The contains check keeps each code at most once in the working list.
						if ( !CodelisteCheckBoxDialog.this.currentSelectedItems.contains( code ) )
							CodelisteCheckBoxDialog.this.currentSelectedItems.add( code );
					} else {
						CodelisteCheckBoxDialog.this.currentSelectedItems.remove( code );
						// The optional deselection callback fires only on unticking and receives
						// the code string.
						if ( CodelisteCheckBoxDialog.this.actionOnCodeDeselection != null )
							CodelisteCheckBoxDialog.this.actionOnCodeDeselection.accept( code );
					}
				}

				@Override
				public void widgetDefaultSelected( SelectionEvent e ) {
				}
			} );
		}
	}

	public void setSelectedItems( String[] selectedItems ) {
		this.selectedItems = selectedItems;
	}

	public void setSelectedDomainObjects( List<FeatureBasedDomainObject> selectedObjects ) {
		this.selectedDomainObjects = selectedObjects;
	}

	@Override
	public String getValue() {

		// Codes are sorted numerically, so "3","10","2" becomes "2","3","10"; a pair where either
		// code is not an integer compares as equal.
		Collections.sort( this.currentSelectedItems, new Comparator<String>() {
			@Override
			public int compare( String firstCode, String secondCode ) {
				try {
					Integer firstNumber = Integer.valueOf( firstCode );
					Integer secondNumber = Integer.valueOf( secondCode );
					return firstNumber.compareTo( secondNumber );
				} catch ( NumberFormatException e ) {
					return 0;
				}
			}
		} );

		// Ergebnis sind die per Komma getrennten Codes
		StringBuilder commaSeparatedCodes = new StringBuilder();

		// An empty selection yields the empty string; otherwise the codes are joined with commas
		// and no spaces, for example "2,3,10".
		if ( this.currentSelectedItems.size() > 0 ) {
			commaSeparatedCodes.append( this.currentSelectedItems.get( 0 ) );
			for (int i = 1; i < this.currentSelectedItems.size(); i++) {
				commaSeparatedCodes.append( "," );
				commaSeparatedCodes.append( this.currentSelectedItems.get( i ) );

			}
		}
		return commaSeparatedCodes.toString();
	}

	@Override
	protected void onOkBtnClick( Shell shell ) {
		// Werte von der Gui-Seite schreiben
		boolean chosenCodesAreOk = false;
		// If the count check fails, the method returns and the shell stays open; getValue is
		// called again later and yields the same string each time.
		chosenCodesAreOk = this.codeCombinationsValidator.checkNumberOfCodes( getValue() );
		if ( !chosenCodesAreOk )
			return;

		for(FeatureBasedDomainObject domainObject : this.selectedDomainObjects){
			// Objects that fail the combination check are skipped without notice, while the other
			// objects still receive the value.
			if ( this.codeCombinationsValidator.checkForValidCombinations( getValue(), domainObject ) ) {
				try {
					UndoableMapCommand cmd = this.ecf.createSetDomainObjectAttributeCommand( domainObject ,
							this.codelisteAttributeNameInDomainObject, getValue() );
					// Each object gets its own command, run synchronously in a progress dialog
					// without undo; a failure is logged and the loop continues.
					this.commandExecutor.executeSyncInProgessDialogWithoutUndo( cmd );
				} catch ( Exception e ) {
					CodelisteCheckBoxDialog.logger.error( "Fehler beim Setzen der ausgewählten Saatgutcodes!", e );
				}
			}
		}
		// The shell closes once every object has been processed, even if some were skipped or
		// failed.
		shell.close();
	}

	public void setActionOnCodeDeselection( Consumer<String> actionOnCodeDeselection ) {
		this.actionOnCodeDeselection = actionOnCodeDeselection;
	}

	@SuppressWarnings(
	{ "unchecked", "rawtypes" } )
	public <T extends CodelisteObject> void setCodelisteObjectCheckboxFormatter(
			BiConsumer<Button, T> codelisteCheckBoxFormatter ) {
		// The raw cast stores a formatter typed for a CodelisteObject subtype in the field typed
		// for CodelisteObject; draw hands it each entry unchanged.
		this.codelisteCheckBoxFormatter = (BiConsumer) codelisteCheckBoxFormatter;
	}

	public void setCheckboxEditingPolicy( CodelisteObjectEditingPolicy codelisteObjectEditingPolicy ) {
		// Takes effect only for checkboxes built by a later draw.
		this.checkboxEditingPolicy = codelisteObjectEditingPolicy;
	}
}
