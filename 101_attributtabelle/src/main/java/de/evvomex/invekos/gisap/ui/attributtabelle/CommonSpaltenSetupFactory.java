/*
 * Builds column setups for an attribute table, where each setup configures one JFace
 * TableViewerColumn with a label provider, an optional editing support and an AttributeAccessor
 * for the column's field. Every factory method returns an anonymous subclass of
 * AbstractTabellenspaltenSetup or AbstractCheckboxTabellenspaltenSetup, which reads fieldName,
 * tabellenkopf, viewer and viewPart from its base class only when setupColumn or
 * createAttributeAccessor is called, not when the factory method runs. Feature-backed variants
 * bind their accessors to an ILayer and SimpleFeature attributes. Domain-object variants write
 * through commands from EditCommandFactory. All setups share the injected collaborators held by
 * this singleton.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureBuilder;
import de.evvomex.invekos.gisap.features.FeatureEditHelper;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.util.BeanObject;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.function.Predicate;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.locationtech.udig.project.ILayer;
import org.opengis.feature.simple.SimpleFeature;

/**
 * One instance per injector; it holds only final collaborators, so setups created by different
 * callers share them.
 */
@Singleton
public class CommonSpaltenSetupFactory {

	private final CommonTabellenColumnFactory columnFactory;
	private final FeatureEditHelper featureEditHelper;
	/**
	 * Default editing policy, used by every editable setup that is not given its own policy.
	 */
	private final BearbeitungsmodusEditingPolicy bearbeitungEditingPolicy;
	private final FeatureUtil featureUtil;
	private final ActiveMapCommandExecutor commandExecutor;
	private final EditCommandFactory editCommandFactory;
	private final AttributeAccessorFactory attributeAccessorFactory;
	private final EditingSupportCreator editingSupportCreator;
	/**
	 * Converts between GUI dropdown text and integer attribute values for the integer dropdown
	 * setups built by createIntegerDropDownSetupInternal.
	 */
	private final IntegerAttributeValueHandler intAttributeHandlingPolicy;
	/**
	 * Passed to every CodelisteDropdownEditingSupport built from the injected collaborators; the
	 * dropdown for bean objects uses its own accept-all check instead.
	 */
	private final CodelisteValueChecker codelisteValueChecker;
	private final AttributeEditingPolicyFactory attributeEditingPolicyFactory;

	/**
	 * Constructor injection by Guice. The value checker is requested as
	 * AbstractCodelisteValueChecker, so whatever is bound to that type is used, and it is stored
	 * under the wider CodelisteValueChecker type.
	 */
	@Inject
	public CommonSpaltenSetupFactory(final CommonTabellenColumnFactory columnFactory,
			final FeatureEditHelper featureEditHelper, final BearbeitungsmodusEditingPolicy simpleAttributeEditingPolicy, final FeatureUtil featureUtil,
			final ActiveMapCommandExecutor commandExecutor, final EditCommandFactory editCommandFactory,
			final AttributeAccessorFactory attributeAccessorFactory, final EditingSupportCreator editingSupportCreator,
			final IntegerAttributeValueHandler intAttributeHandlingPolicy, final AbstractCodelisteValueChecker codelisteValueChecker,
			final AttributeEditingPolicyFactory attributeEditingPolicyFactory) {
		this.columnFactory = columnFactory;
		this.featureEditHelper = featureEditHelper;
		this.bearbeitungEditingPolicy = simpleAttributeEditingPolicy;
		this.featureUtil = featureUtil;
		this.commandExecutor = commandExecutor;
		this.editCommandFactory = editCommandFactory;
		this.attributeAccessorFactory = attributeAccessorFactory;
		this.editingSupportCreator = editingSupportCreator;
		this.intAttributeHandlingPolicy = intAttributeHandlingPolicy;
		this.codelisteValueChecker = codelisteValueChecker;
		this.attributeEditingPolicyFactory = attributeEditingPolicyFactory;
	}

	/**
	 * Checkbox column for plain features whose editability follows bearbeitungEditingPolicy.
	 * Checked states are converted with FeatureBasedDomainObject::boolean2Integer, and the
	 * accessor is bound to tableLayer.
	 */
	public TabellenspaltenSetup createCheckboxForSimpleFeatureSetup(final ILayer tableLayer) {
		return new AbstractCheckboxTabellenspaltenSetup(columnFactory, bearbeitungEditingPolicy,
				FeatureBasedDomainObject::boolean2Integer) {

			@Override
			protected AttributeAccessor createAttributeAccessor() {
				// fieldName is read from the base class when the accessor is created, so it
				// reflects the field the setup has been assigned by then.
				return attributeAccessorFactory.createFeatureStringAttributeAccessor(fieldName, tableLayer);
			}
		};
	}

	/**
	 * The policy (o, a) -> false rejects every edit, and the accessor receives null in place of a
	 * layer.
	 */
	public TabellenspaltenSetup createCheckboxForSimpleFeatureReadonlySetup() {
		return new AbstractCheckboxTabellenspaltenSetup(columnFactory, (o, a) -> false, FeatureBasedDomainObject::boolean2Integer) {

			@Override
			protected AttributeAccessor createAttributeAccessor() {
				return attributeAccessorFactory.createFeatureStringAttributeAccessor(fieldName, null);
			}
		};
	}

	/**
	 * A cell is editable exactly when its checkbox is visible: the same visibility predicate
	 * drives both the label provider and the editing policy. No additional attribute changer is
	 * passed (null).
	 */
	public TabellenspaltenSetup createCheckboxSetup(final DomainObjectFromFeatureBuilder domainObjectFromFeatureBuilder,
			final ILayer tableLayer, final String attributeNameInShapefile, final Predicate<BeanObject> checkboxVisibility) {
		final Function<TableContentRow<?>, BeanObject> domainObjectFromTableRowBuilder =
				createDomainObjectFromTableRowBuilder(domainObjectFromFeatureBuilder);
		final AttributeEditingPolicy editingPolicy =
				(o, f) -> checkboxVisibility.test(domainObjectFromTableRowBuilder.apply((TableContentRow<?>) o));
		return createCheckboxSetupInternal(domainObjectFromFeatureBuilder, tableLayer, attributeNameInShapefile, checkboxVisibility,
				domainObjectFromTableRowBuilder, editingPolicy, null);
	}

	/**
	 * The unchecked cast means rows must wrap SimpleFeatures. Each application calls the builder
	 * again, and nothing is cached here, so every policy check or edit builds its domain object
	 * anew.
	 */
	private Function<TableContentRow<?>, BeanObject> createDomainObjectFromTableRowBuilder(
			final DomainObjectFromFeatureBuilder domainObjectFromFeatureBuilder) {
		return f -> createDomainObjectFromTableContentRowFeature((TableContentRow<SimpleFeature>) f, domainObjectFromFeatureBuilder);
	}

	/**
	 * Shared body of both createCheckboxSetup overloads. The label provider decides visibility
	 * from the built domain object, and the editing support uses editingPolicy and the row
	 * builder. The accessor receives additionFeatureAttributesChanger, which is null when called
	 * from the three-predicate overload.
	 */
	@SuppressWarnings("unchecked")
	private TabellenspaltenSetup createCheckboxSetupInternal(final DomainObjectFromFeatureBuilder domainObjectFromFeatureBuilder,
			final ILayer tableLayer, final String attributeNameInShapefile, final Predicate<BeanObject> checkboxVisibility,
			final Function<TableContentRow<?>, BeanObject> domainObjectFromTableRowBuilder,
			final AttributeEditingPolicy editingPolicy, final BiConsumer<SimpleFeature, Object> additionFeatureAttributesChanger) {
		return new AbstractTabellenspaltenSetup(columnFactory) {

			@Override
			public void setupColumn(final TableViewerColumn column) {
				column.setLabelProvider(columnFactory.createCheckboxLabelProvider(fieldName, viewPart,
						domainObjectFromFeatureBuilder, checkboxVisibility));

				column.setEditingSupport(
						new DomainObjectAttributeCheckBoxEditingSupport(viewer, fieldName, viewPart, editingPolicy,
								featureEditHelper, tableLayer, attributeNameInShapefile, featureUtil, domainObjectFromTableRowBuilder));
			}

			@Override
			protected AttributeAccessor createAttributeAccessor() {
				return attributeAccessorFactory.createFeatureStringAttributeAccessor(fieldName, tableLayer, additionFeatureAttributesChanger);
			}
		};
	}

	/**
	 * Unlike the other overload, editability comes from a separate predicate, so a checkbox can be
	 * visible but read-only. For example, a visibility predicate of true combined with an editing
	 * predicate of false shows every checkbox but blocks edits.
	 */
	public TabellenspaltenSetup createCheckboxSetup(final DomainObjectFromFeatureBuilder domainObjectFromFeatureBuilder,
			final ILayer tableLayer, final String attributeNameInShapefile, final Predicate<BeanObject> checkboxVisibility,
			final Predicate<BeanObject> domainObjectEditingPolicy, final BiConsumer<SimpleFeature, Object> additionFeatureAttributesChanger) {
		final Function<TableContentRow<?>, BeanObject> domainObjectFromTableRowBuilder =
				createDomainObjectFromTableRowBuilder(domainObjectFromFeatureBuilder);
		// Builds the domain object from the row and asks domainObjectEditingPolicy; the second
		// argument f is ignored.
		final AttributeEditingPolicy editingPolicy = (o, f) -> {
			BeanObject domainObjectFromTableRow = domainObjectFromTableRowBuilder.apply((TableContentRow<?>) o);
			return domainObjectEditingPolicy.test(domainObjectFromTableRow);
		};

		return createCheckboxSetupInternal(domainObjectFromFeatureBuilder, tableLayer, attributeNameInShapefile, checkboxVisibility,
				domainObjectFromTableRowBuilder, editingPolicy, additionFeatureAttributesChanger);
	}

	/**
	 * Unwraps the row's feature and lets the builder turn it into a BeanObject.
	 */
	private BeanObject createDomainObjectFromTableContentRowFeature(final TableContentRow<SimpleFeature> tableContentRow,
			final DomainObjectFromFeatureBuilder domainObjectFromFeatureBuilder) {
		return domainObjectFromFeatureBuilder.build(tableContentRow.getWrappedObject());
	}

	/**
	 * Uses the same label provider as the editable variant but installs no editing support, so the
	 * column can only display.
	 */
	public TabellenspaltenSetup createCheckboxSetupReadonly(final DomainObjectFromFeatureBuilder domainObjectFromFeatureBuilder,
			final ILayer tableLayer, final String attributeNameInShapefile, final Predicate<BeanObject> checkboxVisibility) {
		return new AbstractTabellenspaltenSetup(columnFactory) {

			@Override
			public void setupColumn(final TableViewerColumn column) {
				column.setLabelProvider(columnFactory.createCheckboxLabelProvider(fieldName, viewPart,
						domainObjectFromFeatureBuilder, checkboxVisibility));
			}

			@Override
			protected AttributeAccessor createAttributeAccessor() {
				return attributeAccessorFactory.createFeatureStringAttributeAccessor(fieldName, tableLayer);
			}
		};
	}

	/**
	 * Text column for features whose edits are governed by bearbeitungEditingPolicy; the accessor
	 * writes to tableLayer.
	 */
	public TabellenspaltenSetup createEditableTextSetup(final ILayer tableLayer) {
		return new AbstractTabellenspaltenSetup(columnFactory) {

			@Override
			public void setupColumn(final TableViewerColumn column) {
				// The textual label provider gets the whole column header (tabellenkopf), not only
				// the field name.
				column.setLabelProvider(columnFactory.createTextualLabelProvider(tabellenkopf, viewPart));
				column.setEditingSupport(new TextEditingSupport(viewer, fieldName, bearbeitungEditingPolicy, viewPart));

			}

			@Override
			protected AttributeAccessor createAttributeAccessor() {
				return attributeAccessorFactory.createFeatureStringAttributeAccessor(fieldName, tableLayer);
			}
		};
	}

	/**
	 * Display-only text column for features; the read-only accessor needs no layer.
	 */
	public TabellenspaltenSetup createReadonlyTextSetup() {
		return new AbstractTabellenspaltenSetup(columnFactory) {

			@Override
			public void setupColumn(final TableViewerColumn column) {
				column.setLabelProvider(columnFactory.createTextualLabelProvider(tabellenkopf, viewPart));
			}

			@Override
			protected AttributeAccessor createAttributeAccessor() {
				return attributeAccessorFactory.createReadOnlyFeatureStringAttributeAccessor(fieldName);
			}
		};
	}

	/**
	 * Display-only counterpart for domain-object attributes.
	 */
	public TabellenspaltenSetup createReadonlyTextSetupForDomainObject() {
		return new AbstractTabellenspaltenSetup(columnFactory) {

			@Override
			public void setupColumn(final TableViewerColumn column) {
				column.setLabelProvider(columnFactory.createTextualLabelProvider(tabellenkopf, viewPart));
			}

			@Override
			protected AttributeAccessor createAttributeAccessor() {
				return attributeAccessorFactory.createReadOnlyDomainObjectAttributeAccessor(fieldName);
			}
		};
	}

	/**
	 * Dropdown column whose choices come from the Codeliste that the provider assigns to this
	 * column header.
	 */
	@SuppressWarnings("unchecked")
	public TabellenspaltenSetup createCodelisteDropDownSetupForFeature(final ILayer tableLayer,
			final CodelisteFromTabellenkopfProvider codelisteFromTabellenkopfProvider, final CodelisteObjectPrinter codelisteObjectPrinter,
			final BiConsumer<SimpleFeature, Object> additionFeatureAttributesChanger) {
		return new AbstractTabellenspaltenSetup(columnFactory) {

			@Override
			public void setupColumn(final TableViewerColumn column) {
				column.setLabelProvider(columnFactory.createTextualLabelProvider(tabellenkopf, viewPart));

				// The codeliste is looked up here and again in createAttributeAccessor. The two
				// calls are independent, so the editor and the accessor agree only if the provider
				// returns the same list for the same header.
				final Codeliste<?> codeliste = codelisteFromTabellenkopfProvider.getCodeliste(tabellenkopf);
				column.setEditingSupport(createCodelisteDropdownEditingSupportForFeature(codeliste, viewer, viewPart, fieldName,
						codelisteObjectPrinter));
			}

			@Override
			protected AttributeAccessor createAttributeAccessor() {
				final Codeliste<?> codeliste = codelisteFromTabellenkopfProvider.getCodeliste(tabellenkopf);
				// Writes chosen codeliste objects into the feature, with the optional
				// additionFeatureAttributesChanger applied as well.
				return createCodelisteObjectFromFeatureAttributeAccessor(tableLayer, fieldName, codeliste, additionFeatureAttributesChanger);
			}

		};
	}

	/**
	 * Editability is delegated to bearbeitungEditingPolicy.canEdit. The entry list is passed as a
	 * method reference to getListSortedByBezeichnung, so the editing support requests the sorted
	 * list itself rather than receiving a fixed copy.
	 */
	public CodelisteDropdownEditingSupport createCodelisteDropdownEditingSupportForFeature(final Codeliste<?> codeliste,
			final TableViewer viewer, final TabellenViewPart viewPart, final String fieldName, final CodelisteObjectPrinter codelisteObjectPrinter) {
		return new CodelisteDropdownEditingSupport(viewer, viewPart, fieldName, codeliste, bearbeitungEditingPolicy::canEdit,
				codelisteObjectPrinter, codeliste::getListSortedByBezeichnung, codelisteValueChecker);
	}

	/**
	 * The accessor combines featureEditHelper, the layer and the codeliste for writing feature
	 * attributes.
	 */
	public AttributeAccessor createCodelisteObjectFromFeatureAttributeAccessor(final ILayer tableLayer, final String fieldName,
			final Codeliste<?> codeliste, final BiConsumer<SimpleFeature, Object> additionFeatureAttributesChanger) {
		return new CodelisteObjectFromFeatureAttributeAccessor(fieldName, featureEditHelper, tableLayer, codeliste, additionFeatureAttributesChanger);
	}

	/**
	 * codelisteObjectPrinter formats the dropdown entries, while cellCodelisteObjectFormatter
	 * formats the cell text. The label provider is also told whether the header is editable.
	 */
	public TabellenspaltenSetup createCodelisteDropDownSetupForDomainObject(final Codeliste<?> codeliste,
			final CodelisteObjectPrinter codelisteObjectPrinter, final CodelisteObjectPrinter cellCodelisteObjectFormatter) {
		return new AbstractTabellenspaltenSetup(columnFactory) {

			@Override
			public void setupColumn(final TableViewerColumn column) {
				column.setLabelProvider(columnFactory.createCodelisteObjectLabelProvider(fieldName, cellCodelisteObjectFormatter,
						tabellenkopf.isEditable()));
				column.setEditingSupport(new CodelisteDropdownEditingSupport(viewer, viewPart, fieldName, codeliste,
						bearbeitungEditingPolicy::canEdit, codelisteObjectPrinter, codeliste::getListSortedByBezeichnung, codelisteValueChecker));
			}

			@Override
			protected AttributeAccessor createAttributeAccessor() {
				// Writes go through a DomainObjectAttributeAccessor built with the set-attribute
				// command factory.
				return createDomainObjectCodelisteAttributeAccessor(fieldName);
			}
		};
	}

	/**
	 * Column that edits codeliste values through a dialog cell editor shown according to
	 * dialogCellEditorPolicy. The cell text can carry an additional hint from hintTextFormatter.
	 */
	public TabellenspaltenSetup createCodelisteCheckboxDialogSetup(final DialogCellEditorShowPolicy dialogCellEditorPolicy,
			final BiFunction<TableContentRow<?>, Object, String> hintTextFormatter, final boolean forceEditorCreation) {
		return new AbstractTabellenspaltenSetup(columnFactory) {

			@Override
			public void setupColumn(final TableViewerColumn column) {

				final InvekosLabelProvider labelProvider = columnFactory.createTextualLabelProvider(tabellenkopf, viewPart);
				// hintTextFormatter is null when the two-argument overload is used.
				labelProvider.setHintTextFormatter(hintTextFormatter);
				column.setLabelProvider(labelProvider);

				final CodelisteAttributeEditingSupport editingSupport = editingSupportCreator.createCodelisteEditingSupport(viewer, fieldName,
						dialogCellEditorPolicy, bearbeitungEditingPolicy, viewPart);
				// Editor recreation is requested for every column built here, so the dialog editor
				// is not reused between cells.
				editingSupport.forceEditorRecreation();
				column.setEditingSupport(editingSupport);
			}

			@Override
			protected AttributeAccessor createAttributeAccessor() {
				// The accessor is the read-only domain-object accessor.
				return attributeAccessorFactory.createReadOnlyDomainObjectAttributeAccessor(fieldName);
			}
		};
	}

	public TabellenspaltenSetup createCodelisteCheckboxDialogSetup(final DialogCellEditorShowPolicy dialogCellEditorPolicy,
			final boolean forceEditorCreation) {
		// Delegates with a null hint formatter.
		return createCodelisteCheckboxDialogSetup(dialogCellEditorPolicy, null, forceEditorCreation);
	}

	public TabellenspaltenSetup createIntegerDropDownSetup(final ILayer tableLayer, final String[] comboBoxItems) {
		// Uses bearbeitungEditingPolicy as the editing policy.
		return createIntegerDropDownSetup(tableLayer, comboBoxItems, bearbeitungEditingPolicy);
	}

	public TabellenspaltenSetup createIntegerDropDownSetup(final ILayer tableLayer, final String[] comboBoxItems,
			final AttributeEditingPolicy editingPolicy) {
		// The lambda binds tableLayer now but receives the field name only when the accessor is
		// created.
		return createIntegerDropDownSetupInternal(comboBoxItems, editingPolicy,
				f -> attributeAccessorFactory.createFeatureStringAttributeAccessor(f, tableLayer));
	}

	/**
	 * Shared by the feature and domain-object integer dropdowns, which differ only in how the
	 * accessor is built. Every row gets the same comboBoxItems array, and
	 * intAttributeHandlingPolicy converts between entries and values.
	 */
	@SuppressWarnings("unchecked")
	private TabellenspaltenSetup createIntegerDropDownSetupInternal(final String[] comboBoxItems, final AttributeEditingPolicy editingPolicy,
			final Function<String, AttributeAccessor> createAttributeAccessorForFieldName) {
		return new AbstractTabellenspaltenSetup(columnFactory) {

			@Override
			public void setupColumn(final TableViewerColumn column) {
				column.setLabelProvider(columnFactory.createTextualLabelProvider(tabellenkopf, viewPart));
				column.setEditingSupport(new AttributeDropdownEditingSupport(viewer, viewPart, r -> comboBoxItems, fieldName, editingPolicy,
						intAttributeHandlingPolicy));
			}

			@Override
			protected AttributeAccessor createAttributeAccessor() {
				// Applied at accessor creation time with the field name current in the base class.
				return createAttributeAccessorForFieldName.apply(fieldName);
			}
		};
	}

	public TabellenspaltenSetup createIntegerDropDownSetupForDomainObjects(final String[] comboBoxItems, final AttributeEditingPolicy editingPolicy) {
		// Writes run through set-attribute commands instead of a layer.
		return createIntegerDropDownSetupInternal(comboBoxItems, editingPolicy,
				f -> attributeAccessorFactory.createDomainObjectAttributeAccessor(f, editCommandFactory::createSetDomainObjectAttributeCommand));
	}

	public TabellenspaltenSetup createDropDownSetupForDomainObject(final String[] comboBoxItems,
			final GuiToTableContentRowValueHandler attributeHandlingPolicy) {
		// Uses bearbeitungEditingPolicy as the editing policy.
		return createDropDownSetupForDomainObject(comboBoxItems, attributeHandlingPolicy, bearbeitungEditingPolicy);
	}

	/**
	 * Like the integer domain-object dropdown, but the caller supplies the value handler that
	 * converts dropdown entries.
	 */
	public TabellenspaltenSetup createDropDownSetupForDomainObject(final String[] comboBoxItems,
			final GuiToTableContentRowValueHandler attributeHandlingPolicy, final AttributeEditingPolicy editingPolicy) {
		return new AbstractTabellenspaltenSetup(columnFactory) {

			@Override
			public void setupColumn(final TableViewerColumn column) {
				column.setLabelProvider(columnFactory.createTextualLabelProvider(tabellenkopf, viewPart));
				column.setEditingSupport(new AttributeDropdownEditingSupport(viewer, viewPart, r -> comboBoxItems, fieldName, editingPolicy,
						attributeHandlingPolicy));
			}

			@Override
			protected AttributeAccessor createAttributeAccessor() {
				return attributeAccessorFactory.createDomainObjectAttributeAccessor(fieldName,
						editCommandFactory::createSetDomainObjectAttributeCommand);
			}
		};
	}

	public TabellenspaltenSetup createStringToBooleanDropDownSetupForDomainObject(final String[] comboBoxItems,
			final GuiToTableContentRowValueHandler attributeHandlingPolicy, final AttributeEditingPolicy editingPolicy) {
		// Wraps the fixed array as a per-row supplier that ignores the row, and leaves editor
		// recreation off.
		return createStringToBooleanDropDownSetupForDomainObject((r) -> comboBoxItems, attributeHandlingPolicy, editingPolicy, false);
	}

	/**
	 * The cells display booleans through the boolean-to-string label provider, and the items may
	 * vary per row through comboBoxItemsSupplier.
	 */
	@SuppressWarnings("unchecked")
	public TabellenspaltenSetup createStringToBooleanDropDownSetupForDomainObject(
			final Function<TableContentRow<?>, String[]> comboBoxItemsSupplier, final GuiToTableContentRowValueHandler attributeHandlingPolicy,
			final AttributeEditingPolicy editingPolicy, final boolean forceEditorRecreation) {
		return new AbstractTabellenspaltenSetup(columnFactory) {

			@Override
			public void setupColumn(final TableViewerColumn column) {
				column.setLabelProvider(columnFactory.createBooleanToStringLabelProvider(tabellenkopf, viewPart));
				final GisapEditingSupport dropDownEditingSupport = new AttributeDropdownEditingSupport(viewer, viewPart, comboBoxItemsSupplier,
						fieldName, editingPolicy, attributeHandlingPolicy);
				// Forcing recreation is optional; when forceEditorRecreation is false, the editing
				// support keeps its default editor handling.
				if (forceEditorRecreation) {
					dropDownEditingSupport.forceEditorRecreation();
				}
				column.setEditingSupport(dropDownEditingSupport);
			}

			@Override
			protected AttributeAccessor createAttributeAccessor() {
				return attributeAccessorFactory.createDomainObjectAttributeAccessor(fieldName,
						editCommandFactory::createSetDomainObjectAttributeCommand);
			}
		};
	}

	public TabellenspaltenSetup createEditableTextSetupForDomainObject() {
		// With all arguments null, no validator is added, a null converter is set and
		// bearbeitungEditingPolicy applies.
		return createEditableTextSetupForDomainObject(null, null, null);
	}

	@SuppressWarnings("unchecked")
	public TabellenspaltenSetup createEditableTextSetupForDomainObject(final BiPredicate<TableContentRow<?>, Object> newValueValidator,
			final TextGuiValue2DomainConverter<?> guiValue2DomainConverter, final Predicate<IFeatureBasedDomainObject> editingPolicy) {

		// Resolved once per factory call, so every column set up from this instance shares the
		// same policy object. A null predicate falls back to the default policy; otherwise the
		// factory wraps the predicate.
		AttributeEditingPolicy attributeEditingPolicy =
				editingPolicy == null ? bearbeitungEditingPolicy : attributeEditingPolicyFactory.createAttributeEditingPolicyFormPredicate(editingPolicy);

		return new AbstractTabellenspaltenSetup(columnFactory) {

			@Override
			public void setupColumn(final TableViewerColumn column) {
				column.setLabelProvider(columnFactory.createTextualLabelProvider(tabellenkopf, viewPart));
				final TextEditingSupport editingSupport = new TextEditingSupport(viewer, fieldName, attributeEditingPolicy, viewPart);
				// The validator is added only when present, but the converter is set
				// unconditionally, even when it is null.
				if (newValueValidator != null) {
					editingSupport.addNewValueValidator(newValueValidator);
				}
				editingSupport.setGuiValueToDomainConverter(guiValue2DomainConverter);
				column.setEditingSupport(editingSupport);

			}

			@Override
			protected AttributeAccessor createAttributeAccessor() {
				return attributeAccessorFactory.createDomainObjectAttributeAccessor(fieldName,
						editCommandFactory::createSetDomainObjectAttributeCommand);
			}
		};
	}

	public TabellenspaltenSetup createCheckboxSetupForDomainObject() {
		// Identity conversion b -> b stores the checkbox Boolean as is, and d -> true makes every
		// checkbox visible.
		return createCheckboxSetupForDomainObject(b -> b, bearbeitungEditingPolicy, d -> true);
	}

	public TabellenspaltenSetup createCheckboxSetupForDomainObject(final Predicate<IFeatureBasedDomainObject> editingPolicy, Predicate<BeanObject> checkVisibility) {
		// Wraps the domain-object predicate into an attribute editing policy and keeps the
		// caller's visibility predicate.
		return createCheckboxSetupForDomainObject(b -> b, attributeEditingPolicyFactory.createAttributeEditingPolicyFormPredicate(editingPolicy), checkVisibility);
	}

	/**
	 * Most general domain-object checkbox variant. It overrides createLabelProvider so that
	 * checkVisibility decides which rows show a checkbox, and it writes through set-attribute
	 * commands.
	 */
	public TabellenspaltenSetup createCheckboxSetupForDomainObject(final CheckBoxGuiValue2DomainConverter<Boolean> guiValueConverter,
			final AbstractAttributeEditingPolicy editingPolicy, final Predicate<BeanObject> checkVisibility) {
		return new AbstractCheckboxTabellenspaltenSetup(columnFactory, editingPolicy, guiValueConverter) {

			@Override
			protected CellLabelProvider createLabelProvider() {
				return columnFactory.createCheckboxLabelProvider(fieldName, viewPart, checkVisibility);
			}

			@Override
			protected AttributeAccessor createAttributeAccessor() {
				return attributeAccessorFactory.createDomainObjectAttributeAccessor(fieldName,
						editCommandFactory::createSetDomainObjectAttributeCommand);
			}
		};
	}

	public TabellenspaltenSetup createCheckboxSetupForDomainObject(final Predicate<IFeatureBasedDomainObject> domainObjectEditingPolicy) {
		// Wraps the predicate, then uses the overload with identity conversion and all checkboxes
		// visible.
		return createCheckboxSetupForDomainObject(attributeEditingPolicyFactory.createAttributeEditingPolicyFormPredicate(domainObjectEditingPolicy));
	}

	public TabellenspaltenSetup createCheckboxSetupForDomainObject(final AbstractAttributeEditingPolicy editingPolicy) {
		// Identity conversion, with every checkbox visible.
		return createCheckboxSetupForDomainObject(b -> b, editingPolicy, d -> true);
	}

	/**
	 * Only a label provider built from the header is installed, so there is no editor, although
	 * the accessor is the command-based one.
	 */
	public TabellenspaltenSetup createCheckboxReadonlySetupForDomainObject() {
		return new AbstractTabellenspaltenSetup(columnFactory) {

			@Override
			public void setupColumn(final TableViewerColumn column) {
				column.setLabelProvider(columnFactory.createCheckboxLabelProvider(tabellenkopf, viewPart));
			}

			@Override
			protected AttributeAccessor createAttributeAccessor() {
				return attributeAccessorFactory.createDomainObjectAttributeAccessor(fieldName,
						editCommandFactory::createSetDomainObjectAttributeCommand);
			}
		};
	}

	/**
	 * Display-only codeliste column. Cell text comes from cellCodelisteObjectFormatter, and the
	 * label provider is told whether the header is editable.
	 */
	public TabellenspaltenSetup createCodelisteReadOnlySetupForDomainObject(final CodelisteObjectPrinter cellCodelisteObjectFormatter) {
		return new AbstractTabellenspaltenSetup(columnFactory) {

			@Override
			public void setupColumn(final TableViewerColumn column) {
				column.setLabelProvider(
						columnFactory.createCodelisteObjectLabelProvider(fieldName, cellCodelisteObjectFormatter, tabellenkopf.isEditable()));
			}

			@Override
			protected AttributeAccessor createAttributeAccessor() {
				return attributeAccessorFactory.createDomainObjectAttributeAccessor(fieldName,
						editCommandFactory::createSetDomainObjectAttributeCommand);
			}
		};
	}

	/**
	 * Public so that other setups can share it; used by
	 * createCodelisteDropDownSetupForDomainObject. The accessor receives the command factory
	 * together with the shared commandExecutor.
	 */
	public DomainObjectAttributeAccessor<FeatureBasedDomainObject, CodelisteObject> createDomainObjectCodelisteAttributeAccessor(
			final String domainObjectCodelisteAttribute) {
		return new DomainObjectAttributeAccessor<>(domainObjectCodelisteAttribute, editCommandFactory::createSetDomainObjectAttributeCommand,
				commandExecutor);
	}

	/**
	 * Text column for bean objects, read and written through the bean-object accessor.
	 */
	public TabellenspaltenSetup createTextSetupForBeanObject() {
		return new AbstractTabellenspaltenSetup(columnFactory) {

			@Override
			public void setupColumn(final TableViewerColumn column) {
				column.setLabelProvider(columnFactory.createTextualLabelProvider(tabellenkopf, viewPart));
				// Editability is read once when the column is set up; the policy lambda ignores
				// its arguments and returns this captured value.
				final boolean isEditable = tabellenkopf.isEditable();
				final TextEditingSupport editingSupport = new TextEditingSupport(viewer, fieldName, (a, b) -> isEditable, viewPart);
				column.setEditingSupport(editingSupport);
			}

			@Override
			protected AttributeAccessor createAttributeAccessor() {
				return attributeAccessorFactory.createReadAndWriteBeanObjectAttributeAccessor(fieldName);
			}
		};
	}

	/**
	 * Codeliste dropdown for bean objects. The displayed labels and dropdown entries are the
	 * Bezeichnung of each codeliste object, and the objects are supplied by
	 * codelisteObjectProvider.
	 */
	public TabellenspaltenSetup createDropDownSetupForBeanObject(final StringAttributeValueHandler stringAttributeHandlingPolicy,
			final AttributeEditingPolicy editingPolicy, final Codeliste<?> codeliste, final CodelisteObjectProvider codelisteObjectProvider,
			final BiPredicate<CodelisteObject, Object> dropDownItemsFilter) {
		return new AbstractTabellenspaltenSetup(columnFactory) {

			@Override
			public void setupColumn(final TableViewerColumn column) {
				column.setLabelProvider(columnFactory.createCodelisteObjectLabelProvider(fieldName, c -> c.getBezeichnung(), true));

				// The value check (c, d) -> true accepts every selection, so only the editing
				// policy and the content filter restrict choices.
				CodelisteDropdownEditingSupport codelisteDropdownEditingSupport = new CodelisteDropdownEditingSupport(viewer, viewPart, fieldName,
						codeliste, editingPolicy, c -> c.getBezeichnung(), codelisteObjectProvider, (c, d) -> true);
				codelisteDropdownEditingSupport.forceEditorRecreation();
				// dropDownItemsFilter decides which codeliste objects appear in the dropdown.
				codelisteDropdownEditingSupport.setDropdownContentFilter(dropDownItemsFilter);
				column.setEditingSupport(codelisteDropdownEditingSupport);
			}

			@Override
			protected AttributeAccessor createAttributeAccessor() {
				return attributeAccessorFactory.createDomainObjectAttributeAccessor(fieldName,
						editCommandFactory::createSetDomainObjectAttributeCommand);
			}
		};

	}
}
