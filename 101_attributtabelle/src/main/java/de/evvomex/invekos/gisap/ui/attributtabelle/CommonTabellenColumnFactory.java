/*
 * Builds the label providers used for attribute-table columns from table-header settings. Most
 * methods take the view field name and the editability flag from the Tabellenkopf. They pick a
 * value formatter through createFormatterFromText, which switches on the header's format name. The
 * domain-object checkbox variants instead evaluate a boolean property on a domain object taken
 * from the row. That object is either built from the row's feature or is the row's wrapped object
 * cast directly.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureBuilder;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureFactory;
import de.evvomex.invekos.gisap.features.AttributeFormatUtil;
import de.evvomex.invekos.gisap.tabellen.Tabellenkopf;
import de.evvomex.invekos.gisap.util.BeanObject;

import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.opengis.feature.simple.SimpleFeature;

@Singleton
public class CommonTabellenColumnFactory {

	private final AttributeFormatUtil attributeFormatUtil;
	private final AreaRounder areaRounder;

	@Inject
	public CommonTabellenColumnFactory(AttributeFormatUtil attributeFormatUtil, AreaRounder areaRounder) {
		this.attributeFormatUtil = attributeFormatUtil;
		this.areaRounder = areaRounder;
	}

	public InvekosLabelProvider createTextualLabelProvider(Tabellenkopf tabellenkopf, TabellenViewPart viewPart) {
		return createLabelProvider(viewPart, false, tabellenkopf);
	}

	private InvekosLabelProvider createLabelProvider(TabellenViewPart tabellenViewPart, boolean image, Tabellenkopf tabellenkopf) {
		return new InvekosLabelProvider(tabellenViewPart, tabellenkopf.getViewFieldName(), image, createFormatterFromText(tabellenkopf), tabellenkopf.isEditable());
	}

	/**
	 * Every formatter ignores its row argument and works only on the cell value.
	 */
	private BiFunction<TableContentRow<?>, Object, String> createFormatterFromText(Tabellenkopf tabellenkopf) {
		String formatterName = tabellenkopf.getFormat();
		BiFunction<TableContentRow<?>, Object, String> formatter = null;
		// Format name "AreaRounder" parses the value's string form as a double and rounds it for
		// display, and "SchlagFormatter" passes the value to formatSchlagNummer. Any other or
		// missing name falls back to toString.
		if ("AreaRounder".equals(formatterName)) {
			// Example: a value of 12.5 becomes the string "12.5", which is parsed back to 12.5 and
			// handed to the rounder; a non-numeric value throws NumberFormatException.
			formatter = (r, o) -> areaRounder.roundToDisplayAsString(Double.valueOf(o.toString()));
		}
		else if ("SchlagFormatter".equals(formatterName)) {
			formatter = (r, o) -> attributeFormatUtil.formatSchlagNummer(o);
		}
		else {
			formatter = (r, o) -> o.toString();
		}
		return formatter;
	}

	public InvekosLabelProvider createCheckboxLabelProvider(Tabellenkopf tabellenkopf, TabellenViewPart viewPart) {
		// Passes true as the image flag; the hint shows "ja" only for Boolean.TRUE, so false and
		// null both give "nein".
		InvekosLabelProvider checkboxLabelProvider = createLabelProvider(viewPart, true, tabellenkopf);
		checkboxLabelProvider.setHintTextFormatter((r, o) -> Boolean.TRUE.equals(o) ? "ja" : "nein");
		return checkboxLabelProvider;
	}

	public DomainObjectBooleanAttributeLabelProvider createCheckboxLabelProvider(String domainObjectProperty, TabellenViewPart viewPart, DomainObjectFromFeatureBuilder domainObjectFromFeatureBuilder, Predicate<BeanObject> checkboxVisibility) {
		// The domain object is rebuilt from the row's feature each time the function runs, and
		// every row must be a SimpleFeatureTableContentRow.
		Function<Object, BeanObject> extractDomainObjectFromTableRow = o -> extractDomainObjectFromSimpleFeatureTableRow((SimpleFeatureTableContentRow)o, domainObjectFromFeatureBuilder);
		return new DomainObjectBooleanAttributeLabelProvider(viewPart, domainObjectProperty, extractDomainObjectFromTableRow, checkboxVisibility);
	}

	private FeatureBasedDomainObject extractDomainObjectFromSimpleFeatureTableRow(SimpleFeatureTableContentRow tableRow, DomainObjectFromFeatureBuilder domainObjectFromFeatureBuilder) {
		SimpleFeature featureForCurrentRow = tableRow.getWrappedObject();
		return domainObjectFromFeatureBuilder.build(featureForCurrentRow);
	}

	public DomainObjectBooleanAttributeLabelProvider createCheckboxLabelProvider(String domainObjectProperty, TabellenViewPart viewPart, Predicate<BeanObject> checkboxVisibility) {
		// Here the row's wrapped object must itself be a BeanObject.
		Function<Object, BeanObject> extractDomainObjectFromTableRow = o -> (BeanObject)((TableContentRow<?>)o).getWrappedObject();
		return new DomainObjectBooleanAttributeLabelProvider(viewPart, domainObjectProperty, extractDomainObjectFromTableRow, checkboxVisibility);
	}

	public CellLabelProvider createCodelisteObjectLabelProvider(String fieldName, CodelisteObjectPrinter cellCodeObjectFormatter, boolean isEditable) {
		return new CodelisteObjectLabelProvider(fieldName, cellCodeObjectFormatter, isEditable);
	}

	/**
	 * @see {@link InvekosGrayColorLabelProvider}
	 */
	public InvekosGrayColorLabelProvider createKorrekturhinweisColoredLabelProvider(TabellenViewPart tabellenViewPart, boolean image, Tabellenkopf tabellenkopf, ColorChangeChecker colorChangeChecker, DomainObjectFromFeatureFactory domainObjectFromFeatureFactory) {
		// Uses the same formatter choice as the plain provider and passes the colour checker and
		// the domain object factory to the gray-colour provider.
		return new InvekosGrayColorLabelProvider(tabellenViewPart, tabellenkopf.getViewFieldName(), image, createFormatterFromText(tabellenkopf), colorChangeChecker, domainObjectFromFeatureFactory, tabellenkopf.isEditable());
	}

	/**
	 * Stellt Boolean-Werte als Strings Ja und Nein dar.
	 */
	public InvekosBooleanToStringLabelProvider createBooleanToStringLabelProvider(Tabellenkopf tabellenkopf, TabellenViewPart viewPart) {
		// Uses capitalised "Ja"/"Nein", unlike the lowercase checkbox hint; anything but
		// Boolean.TRUE, null included, maps to "Nein".
		InvekosBooleanToStringLabelProvider boolToStrLabelProvider = new InvekosBooleanToStringLabelProvider(viewPart, tabellenkopf.getViewFieldName(), false, (r,o) -> Boolean.TRUE.equals(o) ? "Ja" : "Nein", tabellenkopf.isEditable());
		return boolToStrLabelProvider;
	}

	public CellLabelProvider createTextualLabelProviderForBeanObject(Tabellenkopf tabellenkopf, TabellenViewPart viewPart) {
		// Matches createTextualLabelProvider but is returned as a CellLabelProvider.
		return new InvekosLabelProvider(viewPart, tabellenkopf.getViewFieldName(), false, createFormatterFromText(tabellenkopf), tabellenkopf.isEditable());
	}

	public CellLabelProvider createDatumLabelProvider(Tabellenkopf tabellenkopf, TabellenViewPart viewPart) {
		// Passes null as the formatter and false as the image flag.
		return new InvekosDateToStringLabelProvider(viewPart, tabellenkopf.getViewFieldName(), false, null, tabellenkopf.isEditable());
	}

}
