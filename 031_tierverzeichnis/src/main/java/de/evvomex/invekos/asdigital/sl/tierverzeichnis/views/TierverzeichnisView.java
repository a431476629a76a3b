/*
 * Table view part that shows the Tier objects of an AbstractBeanObjectContainer and keeps the
 * table in step with it. injectDependencies, called from
 * TierverzeichnisViewDependencyProvider.injectDependenciesInView, must come before init, because
 * init registers a listener on the container it sets. init then runs the base setup, installs a
 * Ctrl/Cmd+V handler that hands clipboard text to the copy-paste manager, and registers the
 * container listener. Every add, remove or change in the container reloads the whole table input
 * from the content provider, and an add also selects the new row.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.views;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.PerspectiveTVZEditingPolicy;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Tier;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools.TierverzeichnisCopyPasteManager;
import de.evvomex.invekos.gisap.domainobjects.DomainObject;
import de.evvomex.invekos.gisap.tabellen.Tabellenkopf;
import de.evvomex.invekos.gisap.ui.attributtabelle.AbstractBeanObjectContainer;
import de.evvomex.invekos.gisap.ui.attributtabelle.BeanObjectContainerListener;
import de.evvomex.invekos.gisap.ui.attributtabelle.BeanObjectTableContentProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.util.MainToolbarActivator;
import de.evvomex.invekos.gisap.ui.util.ViewPartUtil;
import de.evvomex.invekos.gisap.util.BeanObject;

import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Display;

public class TierverzeichnisView extends TabellenViewPart {

	/**
	 * Guards init so a repeated call neither reinstalls the key handler nor adds the container
	 * listener a second time, which would reload the table twice per change.
	 */
	private boolean init = false;
	private TierverzeichnisCopyPasteManager copyPasteManager;
	private BeanObjectTableContentProvider beanObjectTableContentProvider;
	private static TierverzeichnisViewDependencyProvider tvzViewDependencyProvider;
	private String viewID;
	public TierverzeichnisView() {
		
	}

	public void injectDependencies(List<Tabellenkopf> tabellenkopfElemente, TabellenkopfSpaltenInitializer columnInitializer,
			MainToolbarActivator mainToolbarActivator, AbstractBeanObjectContainer<Tier> tierContainer,
			BeanObjectTableContentProvider beanObjectContentProvider, TierverzeichnisCopyPasteManager copyPasteManager,
			MenuActions menuActions, String viewID, String tooltip) {
		// The base class receives the header elements, column initializer, content provider,
		// toolbar activator and tooltip; null is passed for its other dependencies.
		super.injectDependencies(null, tabellenkopfElemente, null, columnInitializer, beanObjectContentProvider, null, null, mainToolbarActivator, tooltip);
		this.tierContainer = tierContainer;
		this.copyPasteManager = copyPasteManager;
		this.beanObjectTableContentProvider = beanObjectContentProvider;
		this.menuActions = menuActions;
		this.viewID = viewID;
	}

	@Override
	protected void init() {
		if (init) {
			logger.debug("ist schon initialisiert");
			return;
		}
		super.init();
		createCopyPasteHandler();
		tierContainer.addListener(tierContainerListener);
		init = true;
	}

	private void createCopyPasteHandler() {
		viewer.getTable().addKeyListener(new KeyListener() {

			@Override
			public void keyReleased(KeyEvent e) {

			}

			@Override
			public void keyPressed(KeyEvent e) {
				// Strg/Cmd + V: Text aus der Zwischenablage einfügen
				if (e.stateMask == SWT.MOD1 && (e.keyCode == 'v' || e.keyCode == 'V')) {
					logger.info("CTRL + V wurde gedrückt --> Paste-Aktion in Mutterschaf-Tabelle!");
					Clipboard clipboard = new Clipboard(Display.getCurrent());
					TextTransfer textTransfer = TextTransfer.getInstance();
					// getContents yields null when the clipboard holds no text, and that value
					// goes to handlePastedString unchanged.
					String textData = (String) clipboard.getContents(textTransfer);
					logger.info("Der folgende Text soll in die Mutterschaf-Tabelle eingefügt werden: " + textData);
					copyPasteManager.handlePastedString(textData);
				}
			}
		});
	}

	public void reloadTierView() {
		try {
			// Replaces the whole input with the content provider's current content rather than
			// updating single rows; exceptions are logged, not thrown, so the listener callbacks
			// do not receive them.
			viewer.setInput(beanObjectTableContentProvider.getAllContent());
		} catch (Exception e) {
			logger.error("Fehler beim Aktualisierung der Tabellenansicht!", e);
		}
	}

	BeanObjectContainerListener tierContainerListener = new BeanObjectContainerListener() {
		
		@Override
		public void objectRemoved(BeanObject beanObject) {
			reloadTierView();
		}
		
		@Override
		public void objectAdded(BeanObject beanObject) {
			reloadTierView();
			// Runs after the reload so the new row already exists to be selected; the added object
			// must be a DomainObject whose ID is a String, or the casts throw ClassCastException.
			setSelectionToRowWithDomainId((String) ((DomainObject) beanObject).getID());
		}
		
		@Override
		public void objectChanged(BeanObject beanObject) {
			reloadTierView();
		}
	};

	private AbstractBeanObjectContainer<Tier> tierContainer;

	public TableViewer getViewer() {
		return viewer;
	}
	
	/**
	 * Sets the static provider and registers it under its view ID.
	 */
	public static void setDependencyProvider(TierverzeichnisViewDependencyProvider dependencyProvider) {
		tvzViewDependencyProvider = dependencyProvider;
		dependencyProviders.put(dependencyProvider.getViewID(), dependencyProvider);
	}
	
	private MenuActions menuActions;
	
	protected void createContextMenu() {
		// The context menu is only activated when editing is allowed; with null menuActions it is
		// activated without any added entries.
		if (PerspectiveTVZEditingPolicy.getInstance().editingAllowed(false)) {
			MenuManager menuManager = ViewPartUtil.activateContextMenuForView(viewer, getSite());
			if (menuActions != null) {
				menuActions.addContainedActionsTo(menuManager);
			}
		}
	}

	public String getViewId() {
		return viewID;
	}

	public AbstractBeanObjectContainer<Tier> getTierContainer() {
		return tierContainer;
	}
}
