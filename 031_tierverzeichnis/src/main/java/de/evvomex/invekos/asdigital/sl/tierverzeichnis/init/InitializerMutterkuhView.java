/*
 * Wires the Mutterkuh table view at startup. initialize builds a selection tracker and a content
 * provider over the shared MutterkuhContainer. It combines them with the table, the column
 * initializer and the menu actions into one TierverzeichnisViewDependencyProvider, which is handed
 * to both the MutterkuhView class and the menu action factory. It then registers one column setup
 * per column type number on the @Named("Mutterkuh") column initializer, two of them with
 * validation lambdas into MutterkuhValidityChecker. The column initializer is given to the
 * dependency provider before its setups are added, so the provider holds the same instance that
 * later receives them.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.MutterkuhValidityChecker;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteAenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteArt;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.TierverzeichnisSetupFactory;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools.MutterkuhMenuActionFactory;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Mutterkuehe;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterkuhTabelle;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterkuhView;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.TierverzeichnisViewCreator;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.TierverzeichnisViewDependencyProvider;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.BeanObjectTableContentProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.BeanObjectsInTableViewSelection;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProviderCreator;

public class InitializerMutterkuhView implements Initializer
{
	/**
	 * The same instance is passed to createDependencyProvider and then receives all five column
	 * setups in initialize.
	 */
	private final TabellenkopfSpaltenInitializer columnInitializer;
	private final TierverzeichnisSetupFactory tvzSetupFactory;
	private final TierverzeichnisViewCreator tierverzeichnisViewCreator;
	private final TableContentProviderCreator tableContentProviderCreator;
	private final MutterkuhContainer mutterkuhContainer;
	private final MutterkuhTabelle mutterkuhTabelle;
	private final CodelisteAenderungsgrund codelisteAenderungsgrund;
	private final CodelisteArt codelisteArt;
	/**
	 * Used only inside the lambdas of the Kalbung and HIT column setups, so its checks run
	 * whenever those setups invoke them.
	 */
	private final MutterkuhValidityChecker kuhChecker;
	private final MenuActions menuActions;
	private final MutterkuhMenuActionFactory mutterkuhMenuActionFactory;
	
	/**
	 * Column type keys for addSetup. They are not in declaration order (Art is 2, Kalbung 4), and
	 * each key is used exactly once in initialize.
	 */
	private static final int SPALTENTYP_OHRMARKE = 1;
	private static final int SPALTENTYP_KALBUNG = 4;
	private static final int SPALTENTYP_HITNR = 5;
	private static final int SPALTENTYP_ART = 2;
	private static final int SPALTENTYP_AENDERUNGSGRUND = 3;
	
	@Inject
	public InitializerMutterkuhView (
			TierverzeichnisViewCreator tierverzeichnisViewCreator,
			@Named("Mutterkuh") TabellenkopfSpaltenInitializer columnInitializer,
			TierverzeichnisSetupFactory tvzSetupFactory,
			TableContentProviderCreator tableContentProviderCreator,
			MutterkuhContainer mutterkuhContainer,
			MutterkuhTabelle mutterkuhTabelle,
			CodelisteAenderungsgrund codelisteAenderungsgrund,
			CodelisteArt codelisteArt,
			MutterkuhValidityChecker kuhChecker,
			@Mutterkuehe MenuActions menuActions,
			MutterkuhMenuActionFactory mutterkuhMenuActionFactory)
	{
		this.tierverzeichnisViewCreator = tierverzeichnisViewCreator;
		this.columnInitializer = columnInitializer;
		this.tvzSetupFactory = tvzSetupFactory;
		this.tableContentProviderCreator = tableContentProviderCreator;
		this.mutterkuhContainer = mutterkuhContainer;
		this.mutterkuhTabelle = mutterkuhTabelle;
		this.codelisteAenderungsgrund = codelisteAenderungsgrund;
		this.codelisteArt = codelisteArt;
		this.kuhChecker = kuhChecker;
		this.menuActions = menuActions;
		this.mutterkuhMenuActionFactory = mutterkuhMenuActionFactory;
	}
	
	/**
	 * @see de.evvomex.invekos.gisap.init.Initializer#initialize()
	 */
	@Override
	public void initialize ()  throws Exception
	{
		/* Wer ist selektiert? 
		 */
		BeanObjectsInTableViewSelection beanSelection = 
				new BeanObjectsInTableViewSelection (
						"de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.mutterkuhView");
		
		// The content provider gets a condition lambda that always returns true, the shared
		// container as data source, and the selection built above; that selection uses the same
		// view id string that is passed to createDependencyProvider below.
		BeanObjectTableContentProvider tableContentProvider = 
				tableContentProviderCreator.createBeanObjectTableContentProvider (
						() -> true, 
						mutterkuhContainer,
						beanSelection);
		
		// Bundles the table, the view id, the container, the column initializer, the content
		// provider and the @Mutterkuehe menu actions into one provider object.
		TierverzeichnisViewDependencyProvider dependencyProvider = 
				tierverzeichnisViewCreator.createDependencyProvider (
					mutterkuhTabelle,
					"de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.mutterkuhView",
					mutterkuhContainer,
					columnInitializer,
					tableContentProvider,
					menuActions);
		
		// The static setter stores the provider on the MutterkuhView class rather than on an
		// instance; the menu action factory then receives the very same provider object.
		MutterkuhView.setDependencyProvider (dependencyProvider);
		mutterkuhMenuActionFactory.setMuttertierDependencyProvider (dependencyProvider);
		
		// Aufsetzen der ColumnSetups
		columnInitializer.addSetup(SPALTENTYP_OHRMARKE, 
				tvzSetupFactory.createIdSetup ());
		// The Kalbung and HIT columns use text read-and-write setups, each with a lambda that
		// forwards the cell object o to the matching kuhChecker method.
		columnInitializer.addSetup(SPALTENTYP_KALBUNG, 
				tvzSetupFactory.createTextReadAndWriteSetup (
						o -> kuhChecker.checkKalbungNachweis (o)));
		columnInitializer.addSetup(SPALTENTYP_HITNR, 
				tvzSetupFactory.createTextReadAndWriteSetup (
						o -> kuhChecker.checkHitNr (o)));
		// The Art and Aenderungsgrund columns get setups built from their code lists instead of a
		// check lambda.
		columnInitializer.addSetup(SPALTENTYP_ART, 
				tvzSetupFactory.createArtSetup (codelisteArt));
		columnInitializer.addSetup(SPALTENTYP_AENDERUNGSGRUND, 
				tvzSetupFactory.createAenderungsgrundSetup (codelisteAenderungsgrund));
	}
}
