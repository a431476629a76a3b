/*
 * Builds the code B checkbox dialogs and the table column setups that open them. Every dialog path
 * ends in createDialogForDomainObjectAttribute, which wires the injected edit command factory,
 * command executor and additional-information source into a CodelisteCheckBoxDialog. The public
 * overloads differ only in which validator, objects-provider creator, attribute name, deselection
 * action and editing policy they pass. Omitted ones fall back to the injected defaults and to the
 * attribute name from SchlagAttributeNames. Column setups build a fresh dialog in createDialog for
 * the clicked row, preselected from that parcel's stored codes.
 */
package de.evvomex.invekos.gisap.ui.codelisteb;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.Parzelle;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagAttributeNames;
import de.evvomex.invekos.gisap.features.FeatureEditHelper;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.attributtabelle.CellEditorDialog;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteCheckBoxDialog;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteObjectEditingPolicy;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteObjectProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.CommonSpaltenSetupFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.DialogCellEditorShowPolicy;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenspaltenSetup;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.swt.widgets.Display;

@Singleton
public class CodelisteBFactory {

	protected CodelisteBValidator defaultCodelisteBValidator;

	protected Codeliste<CodeB> codelisteB;

	protected FeatureEditHelper featureEditHelper;

	protected MessageBoxCreator mbox;

	private final SchlagAttributeNames schlagAttributeNames;

	private final EditCommandFactory ecf;

	private final CommonSpaltenSetupFactory setupFactory;

	private final ActiveMapCommandExecutor commandExecutor;

	private final CodelisteBObjectsProviderCreator defaultCodelisteBObjectsProviderCreator;

	private final AdditionalCodeBObjectInformation additionalCodeBObjectInformation;

	/**
	 * Overrides nothing, so setups made without an explicit policy factory use whatever rules
	 * CodelisteObjectEditingPolicy itself provides; this one instance is shared by all of them.
	 */
	private final CodelisteObjectEditingPolicy allCodelisteObjectsEditablePolicy = new CodelisteObjectEditingPolicy() {
	};

	@Inject
	public CodelisteBFactory(CodelisteBValidator codelisteBValidator, Codeliste<CodeB> codelisteB,
			FeatureEditHelper featureEditHelper, MessageBoxCreator mbox, EditCommandFactory ecf,
			CommonSpaltenSetupFactory setupFactory, SchlagAttributeNames schlagAttributeNames,
			ActiveMapCommandExecutor commandExecutor, CodelisteBObjectsProviderCreator codelisteBObjectsProviderCreator,
			AdditionalCodeBObjectInformation additionalCodeBObjectInformation) {
		this.defaultCodelisteBValidator = codelisteBValidator;
		this.codelisteB = codelisteB;
		this.featureEditHelper = featureEditHelper;
		this.mbox = mbox;
		this.ecf = ecf;
		this.setupFactory = setupFactory;
		this.schlagAttributeNames = schlagAttributeNames;
		this.commandExecutor = commandExecutor;
		this.defaultCodelisteBObjectsProviderCreator = codelisteBObjectsProviderCreator;
		this.additionalCodeBObjectInformation = additionalCodeBObjectInformation;
	}

	/**
	 * Needs the SWT UI thread: Display.getCurrent() is null on any other thread, so the parent
	 * shell lookup would throw a NullPointerException.
	 */
	private CodelisteCheckBoxDialog createDialogForDomainObjectAttribute(CodelisteObjectProvider codelisteObjectsProvider,
			CodelisteBValidator codelisteBValidator, String schlagCodeBAttributeName) {
		CodelisteCheckBoxDialog dialog = new CodelisteCheckBoxDialog(Display.getCurrent().getActiveShell(),
				codelisteObjectsProvider, codelisteBValidator, ecf, schlagCodeBAttributeName, "B", commandExecutor, additionalCodeBObjectInformation);
		return dialog;
	}

	/**
	 * Delegates with a null deselection action, which is passed unchanged to
	 * setActionOnCodeDeselection.
	 */
	public TabellenspaltenSetup createCodelisteBInDomainObjectSetup() {
		return createCodelisteBInDomainObjectSetup(null);
	}
	
	/**
	 * Uses the injected default provider creator and validator, the shared editing policy for
	 * every parcel, and the attribute name from SchlagAttributeNames.
	 */
	public TabellenspaltenSetup createCodelisteBInDomainObjectSetup(Consumer<String> actionOnCodeDeselection) {
		return createCodelisteBInDomainObjectSetup(actionOnCodeDeselection, f -> allCodelisteObjectsEditablePolicy, 
				defaultCodelisteBObjectsProviderCreator, defaultCodelisteBValidator, getDefaultCodelisteBAttributeName());
	}
	
	private String getDefaultCodelisteBAttributeName() {
		return schlagAttributeNames.codelisteB();
	}
	
	/**
	 * For callers that need a per-parcel editing policy or another provider creator; the
	 * deselection action is null, and the validator and attribute name are the defaults.
	 */
	public TabellenspaltenSetup createCodelisteBInDomainObjectSetup(Function<IFeatureBasedDomainObject, CodelisteObjectEditingPolicy> codeEditingPolicyFactory, 
			CodelisteBObjectsProviderCreator codelisteBObjectsProviderCreator) {
		return createCodelisteBInDomainObjectSetup(null, codeEditingPolicyFactory, 
				codelisteBObjectsProviderCreator, defaultCodelisteBValidator, getDefaultCodelisteBAttributeName());
	}

	/**
	 * All other setup overloads end here; the captured arguments are used each time the column's
	 * dialog is created, not when the setup is built.
	 */
	public TabellenspaltenSetup createCodelisteBInDomainObjectSetup(Consumer<String> actionOnCodeDeselection, 
			Function<IFeatureBasedDomainObject, CodelisteObjectEditingPolicy> codeEditingPolicyFactory, 
			CodelisteBObjectsProviderCreator codelisteBObjectsProviderCreator, 
			CodelisteBValidator codelisteBValidator, String codelisteBAttributeName) {
		return setupFactory.createCodelisteCheckboxDialogSetup(new DialogCellEditorShowPolicy() {
			
			@Override
			public boolean isDialogAllowedToOpen(TableContentRow<?> selectedTableRow) {
				return true;
			}
			
			@Override
			public CellEditorDialog createDialog(TableContentRow<?> selectedTableRow) {
				// The row must wrap a Parzelle, otherwise the cast throws ClassCastException; the
				// dialog edits only this single parcel.
				Parzelle parzelle = (Parzelle) selectedTableRow.getWrappedObject();
				ArrayList<FeatureBasedDomainObject> objectsToChangeCodelisteAttribute = new ArrayList<>();
				objectsToChangeCodelisteAttribute.add(parzelle);
				// Preselection comes from the parcel's current value of the given attribute; a
				// null value leaves nothing preselected.
				CodelisteCheckBoxDialog dialog = createCodelisteBCheckBoxDialog((String) parzelle.getPropertyValue(codelisteBAttributeName), objectsToChangeCodelisteAttribute, 
						codelisteBObjectsProviderCreator, codelisteBValidator, codelisteBAttributeName);
				dialog.setActionOnCodeDeselection(actionOnCodeDeselection);
				// The editing policy is computed per parcel, so the policy factory can return
				// different policies for different rows.
				dialog.setCheckboxEditingPolicy(codeEditingPolicyFactory.apply(parzelle));
				return dialog;
			}

		}, true);
	}

	/**
	 * Passes an empty object list, so the dialog is tied to no domain objects, as the next
	 * method's Javadoc describes for such codes.
	 */
	@Deprecated
	public CodelisteCheckBoxDialog createDialogForCodesInCommaSeparatedList(String selectedCodes) {
		return createCodelisteBCheckBoxDialog(selectedCodes, new ArrayList<>());
	}

	/**
	 * Erzeugt einen Dialog für angegebene Codes.
	 * 
	 * @param codeBString Codes, kommasepariert
	 * @param objectsToChangeCodelisteAttribute domain Objects, an denen die Codes definiert sind. Falls 
	 * 							sich die Codes NICHT auf bestimmte Schläge sinnvoll beziehen lassen, sollte eine leere Liste angegeben werden.
	 * @return einen Dialog mit angewählten Komponenten.
	 */
	public CodelisteCheckBoxDialog createCodelisteBCheckBoxDialog(String codeBString, ArrayList<FeatureBasedDomainObject> objectsToChangeCodelisteAttribute) {
		// Falls back to the default provider creator, validator and attribute name.
		return createCodelisteBCheckBoxDialog(codeBString, objectsToChangeCodelisteAttribute, defaultCodelisteBObjectsProviderCreator, 
				defaultCodelisteBValidator, getDefaultCodelisteBAttributeName());
	}

	/**
	 * Erzeugt einen Dialog für B Codes, eine Vorauswahl wird über den codeBString eingestellt.
	 * 
	 * @param codeBString s.o.
	 * @param objectsToChangeCodelisteAttribute s.o.
	 * @param codelisteBAttributeName Name des Attributs, in dem die Codes gespeichert werden
	 * @return codeBCheckboxDialog mit selektierten Items
	 */
	public CodelisteCheckBoxDialog createCodelisteBCheckBoxDialog(String codeBString, ArrayList<FeatureBasedDomainObject> objectsToChangeCodelisteAttribute,
			CodelisteBObjectsProviderCreator codelisteBObjectsProviderCreator, CodelisteBValidator codelisteBValidator,
			String codelisteBAttributeName) {
		// The provider is built from the same object list that is later set as the selected domain
		// objects, so both describe the same parcels.
		CodelisteCheckBoxDialog dialog = createDialogForDomainObjectAttribute(codelisteBObjectsProviderCreator.createProviderForSchlaege(objectsToChangeCodelisteAttribute),
				codelisteBValidator, codelisteBAttributeName);
		// Split on commas without trimming: "A1,B2" preselects A1 and B2, but "A1, B2" yields "
		// B2" with a leading space.
		if (codeBString != null) {
			dialog.setSelectedItems(codeBString.split(","));
		}
		// Runs even when codeBString is null, so the dialog is given its target objects in every
		// case, possibly an empty list.
		dialog.setSelectedDomainObjects(objectsToChangeCodelisteAttribute);
		return dialog;
	}

	
}
