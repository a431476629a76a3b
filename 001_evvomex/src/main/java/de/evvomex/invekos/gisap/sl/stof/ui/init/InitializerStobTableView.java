/*
 * Configures the STOB edit table. It hands the view its dependency provider for STOB_EDIT_VIEW_ID
 * and registers one column setup for each column type index 0 to 6 with the Streuobst-qualified
 * TabellenkopfSpaltenInitializer. Editability rules are lambdas that cast the row's domain object
 * to Streuobstbaum. The Ersetzt column also checks typed input against the tree container.
 * Activator registers it at Integer.MIN_VALUE + 43.
 */
package de.evvomex.invekos.gisap.sl.stof.ui.init;

import com.google.inject.Inject;

import de.evvomex.gisap.sl.stof.Streuobst;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaeume;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;
import de.evvomex.invekos.gisap.sl.stof.ui.STOBTableView;
import de.evvomex.invekos.gisap.sl.stof.ui.STOBViewDependencyProvider;
import de.evvomex.invekos.gisap.sl.stof.ui.StartjahrverplichtungEditingPolicy;
import de.evvomex.invekos.gisap.ui.attributtabelle.CommonSpaltenSetupFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenspaltenSetup;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;
import de.evvomex.invekos.gisap.ui.attributtabelle.TextGuiValueToDomainIDConverter;

import java.util.function.BiPredicate;

public class InitializerStobTableView implements Initializer {

	/**
	 * Column type indices passed to addSetup; initialize gives each of the seven values exactly
	 * one setup.
	 */
	private static final int SPALTENTYP_ID = 0;
	private static final int SPALTENTYP_BEMERKUNG = 1;
	private static final int SPALTENTYP_AUSZAHLUNGSANTRAG = 2;
	private static final int SPALTENTYP_ERSATZPFLANZUNG = 3;
	private static final int SPALTENTYP_STARTJAHR = 4;
	private static final int SPALTENTYP_AB2023 = 5;
	private static final int SPALTENTYP_ERSETZT = 6;

	private final TabellenkopfSpaltenInitializer columnInitializer;
	private final CommonSpaltenSetupFactory columnSetupFactory;
	private final STOBViewDependencyProvider dependencyProvider;
	private final StartjahrverplichtungEditingPolicy startjahrverplichtungEditingPolicy;
	private final Streuobstbaeume<?> streuobstbaeume;
	private final TextGuiValueToDomainIDConverter textGuiValueToDomainIDConverter;


	@Inject
	public InitializerStobTableView(@Streuobst TabellenkopfSpaltenInitializer columnInitializer, CommonSpaltenSetupFactory columnSetupFactory,
									STOBViewDependencyProvider dependencyProvider, StartjahrverplichtungEditingPolicy startjahrverplichtungEditingPolicy,
									Streuobstbaeume<?> streuobstbaeume, TextGuiValueToDomainIDConverter textGuiValueToDomainIDConverter) {
		this.columnInitializer = columnInitializer;
		this.columnSetupFactory = columnSetupFactory;
		this.dependencyProvider = dependencyProvider;
		this.startjahrverplichtungEditingPolicy = startjahrverplichtungEditingPolicy;
		this.streuobstbaeume = streuobstbaeume;
		this.textGuiValueToDomainIDConverter = textGuiValueToDomainIDConverter;
	}


	@Override
	public void initialize() throws Exception {
		STOBTableView.setDependencyProvider(dependencyProvider, STOBTableView.STOB_EDIT_VIEW_ID);
		columnInitializer.addSetup(SPALTENTYP_ID, columnSetupFactory.createReadonlyTextSetupForDomainObject());
		columnInitializer.addSetup(SPALTENTYP_BEMERKUNG, columnSetupFactory.createEditableTextSetupForDomainObject());
		// The first predicate is false for new trees and true for existing ones; the second is
		// true for every row.
		columnInitializer.addSetup(SPALTENTYP_AUSZAHLUNGSANTRAG, columnSetupFactory.createCheckboxSetupForDomainObject(d -> ! isNewBaum(d), d -> true));
		// True only for negative IDs: -5 gives true, 0 and 12 give false.
		columnInitializer.addSetup(SPALTENTYP_ERSATZPFLANZUNG, columnSetupFactory.createCheckboxSetupForDomainObject(d -> d.getID() < 0));
		// The start-year drop-down offers just "2022" and "2023";
		// StartjahrverplichtungEditingPolicy decides when it is editable.
		columnInitializer.addSetup(SPALTENTYP_STARTJAHR, columnSetupFactory.createIntegerDropDownSetupForDomainObjects(new String[] {"2022","2023"}, startjahrverplichtungEditingPolicy));
		columnInitializer.addSetup(SPALTENTYP_AB2023, columnSetupFactory.createCheckboxSetupForDomainObject());
		columnInitializer.addSetup(SPALTENTYP_ERSETZT, createErsetztTabellenspaltenSetup());
	}

	/**
	 * The cast throws ClassCastException for any domain object that is not a Streuobstbaum, so
	 * these predicates fit only tree rows.
	 */
	private boolean isNewBaum(IFeatureBasedDomainObject d) {
		return ((Streuobstbaum)d).isNew();
	}

	/**
	 * Gives true only for a tree that is both new and a replacement; an existing replacement or a
	 * new ordinary tree gives false.
	 */
	private boolean isNeueErsatzpflanzung(IFeatureBasedDomainObject d) {
		Streuobstbaum baum = (Streuobstbaum)d;
		if (baum.isNew() && baum.isErsatz())
			return true;
		else
			return false;
	}

	private TabellenspaltenSetup createErsetztTabellenspaltenSetup() {
		// The row argument is ignored. A typed value is accepted only if it names a tree that is
		// in the container and is not new.
		BiPredicate<TableContentRow<?>, Object> allowOnlyIDOfExistingBaum = (r, v) -> isIDOfExistingBestandsbaum(v);
		return columnSetupFactory.createEditableTextSetupForDomainObject(allowOnlyIDOfExistingBaum, textGuiValueToDomainIDConverter, this::isNeueErsatzpflanzung);
	}

	/**
	 * The value is cast to String, converted to a domain ID by the same converter the column uses,
	 * and looked up in streuobstbaeume. An unknown ID yields null and so false.
	 */
	private boolean isIDOfExistingBestandsbaum(Object baumDomainID) {
		Streuobstbaum baum = (Streuobstbaum) streuobstbaeume.getByID(textGuiValueToDomainIDConverter.convert((String) baumDomainID));
		if (baum != null && ! baum.isNew())
			return true;
		else
			return false;
	}

}
