/*
 * Wires the Mutterschaf table view at startup. initialize builds a selection tracker and a content
 * provider over the shared MutterschafContainer. It combines them with the table, the column
 * initializer and the menu actions into one TierverzeichnisViewDependencyProvider, which goes to
 * both the MutterschafView class and the menu action factory. It then adds six column setups on
 * the @Named("Mutterschafe") column initializer. Three of these, ErsatzId, HIT and Datum, call
 * into MutterschafValidityChecker through lambdas. The column initializer is passed to the
 * provider before its setups are added, so both share the instance that ends up holding them.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.MutterschafValidityChecker;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteAenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteArt;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.TierverzeichnisSetupFactory;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools.MutterschafMenuActionFactory;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Mutterschafe;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterschafTabelle;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterschafView;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.TierverzeichnisViewCreator;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.TierverzeichnisViewDependencyProvider;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.BeanObjectTableContentProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.BeanObjectsInTableViewSelection;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProviderCreator;

public class InitializerMutterschafView implements Initializer
{
	/**
	 * The same instance is given to createDependencyProvider and afterwards receives all six
	 * column setups.
	 */
	private final TabellenkopfSpaltenInitializer columnInitializer;
	private final TierverzeichnisSetupFactory tvzSetupFactory;
	private final TierverzeichnisViewCreator tierverzeichnisViewCreator;
	private final TableContentProviderCreator tableContentProviderCreator;
	private final MutterschafContainer mutterschafContainer;
	private final MutterschafTabelle mutterschafTabelle;
	private final CodelisteAenderungsgrund codelisteAenderungsgrund;
	private final CodelisteArt codelisteArt;
	/**
	 * Referenced only from the ErsatzId, HIT and Datum lambdas, so its checks run whenever those
	 * setups invoke them.
	 */
	private final MutterschafValidityChecker schafChecker;
	private final MenuActions menuActions;
	private final MutterschafMenuActionFactory mutterschafMenuActionFactory;
	
	/**
	 * Column type keys 1 to 6, each used exactly once in initialize; Datum is 4 here, while the
	 * two identifier text columns take 5 and 6.
	 */
	private static final int SPALTENTYP_ID = 1;
	private static final int SPALTENTYP_ERSATZID = 5;
	private static final int SPALTENTYP_HIT = 6;
	private static final int SPALTENTYP_ART = 2;
	private static final int SPALTENTYP_AENDERUNGSGRUND = 3;
	private static final int SPALTENTYP_DATUM = 4;

	@Inject
	public InitializerMutterschafView ( 
			TierverzeichnisViewCreator tierverzeichnisViewCreator,
			@Named("Mutterschafe") TabellenkopfSpaltenInitializer columnInitializer,
			TierverzeichnisSetupFactory tvzSetupFactory,
			TableContentProviderCreator tableContentProviderCreator,
			MutterschafContainer mutterschafContainer,
			MutterschafTabelle mutterschafTabelle,
			CodelisteAenderungsgrund codelisteAenderungsgrund,
			CodelisteArt codelisteArt,
			MutterschafValidityChecker schafChecker,
			@Mutterschafe MenuActions menuActions,
			MutterschafMenuActionFactory mutterschafMenuActionFactory)
	{
		this.tierverzeichnisViewCreator = tierverzeichnisViewCreator;
		this.columnInitializer = columnInitializer;
		this.tvzSetupFactory = tvzSetupFactory;
		this.tableContentProviderCreator = tableContentProviderCreator;
		this.mutterschafContainer = mutterschafContainer;
		this.mutterschafTabelle = mutterschafTabelle;
		this.codelisteAenderungsgrund = codelisteAenderungsgrund;
		this.codelisteArt = codelisteArt;
		this.schafChecker = schafChecker;
		this.menuActions = menuActions;
		this.mutterschafMenuActionFactory = mutterschafMenuActionFactory;
	}

	/**
	 * @see de.evvomex.invekos.gisap.init.Initializer#initialize()
	 */
	@Override
	public void initialize () throws Exception
	{
		/* Wer ist selektiert? 
		 */
		BeanObjectsInTableViewSelection beanSelection = 
				new BeanObjectsInTableViewSelection ("de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.mutterschafView");
		
		// Condition lambda always returns true; the data source is the shared container, and the
		// selection built above uses the same view id string as the createDependencyProvider call
		// below.
		BeanObjectTableContentProvider tableContentProvider = 
				tableContentProviderCreator.createBeanObjectTableContentProvider (
						() -> true, 
						mutterschafContainer,
						beanSelection);
		
		// Bundles the table, the view id, the container, the column initializer, the content
		// provider and the @Mutterschafe menu actions into one provider.
		TierverzeichnisViewDependencyProvider dependencyProvider = 
				tierverzeichnisViewCreator.createDependencyProvider (
					mutterschafTabelle,
					"de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.mutterschafView",
					mutterschafContainer,
					columnInitializer,
					tableContentProvider,
					menuActions);
		
		// The static setter stores the provider on the MutterschafView class itself; the menu
		// action factory then receives the identical provider object.
		MutterschafView.setDependencyProvider (dependencyProvider);
		mutterschafMenuActionFactory.setMuttertierDependencyProvider (dependencyProvider);
		
		// Aufsetzen der ColumnSetups
		columnInitializer.addSetup(SPALTENTYP_ID, 
				tvzSetupFactory.createIdSetup ());
		// The ErsatzId and HIT columns use text read-and-write setups, each forwarding the cell
		// object o to its own schafChecker method.
		columnInitializer.addSetup(SPALTENTYP_ERSATZID, 
				tvzSetupFactory.createTextReadAndWriteSetup (
						o -> schafChecker.checkErsatzId (o)));
		columnInitializer.addSetup(SPALTENTYP_HIT, 
				tvzSetupFactory.createTextReadAndWriteSetup (
						o -> schafChecker.checkHitNr (o)));
		// The Art and Aenderungsgrund columns are built from the injected code lists and have no
		// check lambda.
		columnInitializer.addSetup(SPALTENTYP_ART, 
				tvzSetupFactory.createArtSetup (codelisteArt));
		columnInitializer.addSetup(SPALTENTYP_AENDERUNGSGRUND, 
				tvzSetupFactory.createAenderungsgrundSetup (codelisteAenderungsgrund));
		// The only date column; it uses createDatumSetup and, like the text columns, gets a lambda
		// into schafChecker.
		columnInitializer.addSetup(SPALTENTYP_DATUM, 
				tvzSetupFactory.createDatumSetup (
						o -> schafChecker.checkDatumAbgang (o)));
	}

}
