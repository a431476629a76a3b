/*
 * Shows the features of one map layer as rows in a JFace table and keeps the table's selection in
 * step with the layer's selection filter. Dependencies are fetched by compound view ID from
 * dependencyProviders in init(), and init() runs once, lazily, as soon as a map is active: from
 * createPartControl or from the part listener. Rows flow from the TableContentProvider into
 * viewerContent, and reloadFeatures refreshes them on feature-store and edit-manager events.
 * Selecting rows puts an ID filter on the layer through a select command, and layer FILTER events
 * copy the selection back; the flags updatingLayerFilter and updatingSelection stop the two
 * directions from triggering each other.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPFeatureListener;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPFeatureListenerAdapter;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.layer.LayerImageProvider;
import de.evvomex.invekos.gisap.tabellen.Tabellenkopf;
import de.evvomex.invekos.gisap.ui.attributtabelle.init.Activator;
import de.evvomex.invekos.gisap.ui.attributtabelle.views.sort.InvertableSorter;
import de.evvomex.invekos.gisap.ui.attributtabelle.views.sort.TableSortSelectionListener;
import de.evvomex.invekos.gisap.ui.tools.InvekosToolManager;
import de.evvomex.invekos.gisap.ui.util.MainToolbarActivator;
import de.evvomex.invekos.gisap.ui.util.ViewPartID;
import de.evvomex.invekos.gisap.ui.util.ViewPartUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.part.ViewPart;
import org.geotools.data.Query;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.FeatureCollection;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.udig.project.EditManagerEvent;
import org.locationtech.udig.project.IEditManager;
import org.locationtech.udig.project.IEditManagerListener;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.ILayerListener;
import org.locationtech.udig.project.LayerEvent;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.command.UndoableComposite;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.command.factory.SelectionCommandFactory;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.internal.command.navigation.SetViewportBBoxCommand;
import org.locationtech.udig.project.internal.render.impl.ScaleUtils;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.tools.edit.support.EditUtils;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;
import org.locationtech.udig.ui.PlatformGIS;
import org.locationtech.udig.ui.ProgressManager;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.Filter;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class TabellenViewPart extends ViewPart {

	/**
	 * Created when the instance is constructed, so each view instance holds its own pair of Images
	 * from the bundle's icon files.
	 */
	public Image CHECKED = Activator.getImageDescriptor("icons/checked.gif")
			.createImage();
	public Image UNCHECKED = Activator.getImageDescriptor("icons/unchecked.gif")
			.createImage();

	/**
	 * Layer whose features are shown, set by injectDependencies; when it is null, init() adds no
	 * selection sync, layer listener or double-click zoom.
	 */
	protected ILayer tableLayer;

	/**
	 * Header descriptions; createColumns builds one viewer column per element, in list order.
	 */
	private List<Tabellenkopf> tabellenkopfElemente;

	/**
	 * The viewer's input; init sets it once and fillFeaturesList clears and refills this same
	 * instance, so viewer.refresh() picks up new rows without calling setInput again.
	 */
	private final Collection<Object> viewerContent = new ArrayList<Object>();

	/**
	 * Optional viewer filter, added to the viewer in init() only when non-null.
	 */
	protected FeatureFilter featureFilter;

	/**
	 * Turns the selected feature IDs into the filter that is compared with and set on the layer.
	 */
	private FeatureFilterCreator filterCreator;

	/**
	 * Non-null only when the injected source is a GISAPSimpleFeatureStore; only then does the
	 * table reload on feature changes.
	 */
	protected GISAPSimpleFeatureStore tableFeatureStore;

	/**
	 * Prepares the viewer and each column and afterwards supplies the attribute accessors the
	 * content provider needs.
	 */
	private TabellenkopfSpaltenInitializer kopfspaltenInitializer;

	/**
	 * Source of all rows and of the currently selected rows; replaceContent can swap it at
	 * runtime.
	 */
	protected TableContentProvider<?> tableContentProvider;

	/**
	 * Set in init() after the viewer and layer listeners exist, so the lazy init() calls from
	 * several entry points build them only once.
	 */
	protected boolean init = false;

	// Feature Store Listener zuzf. Refresh Tabelle
	private boolean doRefresh = true;

	/**
	 * Logger of the runtime class, so subclasses log under their own name.
	 */
	protected final Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Null until init() calls createViewer; reloadFeatures checks for it before refilling.
	 */
	protected TableViewer viewer;

	/** Speichert Fids der ausgewählten Features */
	private final Set<String> selectionFids = new HashSet<String>();

	/**
	 * Added to the part service in createPartControl and removed in dispose.
	 */
	private final MapEditorListener partServiceListener = new MapEditorListener();

	/**
	 * Map of the last map editor seen by the part listener or the active map at init; the
	 * double-click zoom runs its command on it.
	 */
	private Map currentMap;

	/**
	 * Kept so dispose removes the listener from the same edit manager it was added to, even if
	 * another map has become active since.
	 */
	private IEditManager listenedEditManager;

	/**
	 * Stored by createPartControl because the viewer may only be built later, when init() finally
	 * runs.
	 */
	protected Composite parent;

	/**
	 * Combines primary and secondary view ID into one key for this instance.
	 */
	private final ViewPartID uniqueViewID = new ViewPartID();

	/**
	 * Static and shared by all instances, keyed by compound view ID; init() takes this view's
	 * provider from it, and without an entry init() ends in its catch block with init still false.
	 */
	protected static java.util.Map<String, TabellenViewPartDependencyProvider> dependencyProviders = new HashMap<String, TabellenViewPartDependencyProvider>();

	/**
	 * flag der angibt, ob gerade der Layer-Filter aus dieser View gesetzt
	 * wird; solange werden Layer-Events nicht in die Tabellenselektion
	 * uebernommen
	 */
	protected volatile boolean updatingLayerFilter;

	/**
	 * flag der angibt, ob gerade Selection im layer (und damit in der tabelle)
	 * veraendert wird, um rekursive aufrufe oder Endlosschleife zu vermeiden
	 */
	private volatile boolean updatingSelection = false;

	/**
	 * Laedt die Tabelle neu, wenn sich die Daten im Feature Store aendern.
	 */
	protected GISAPFeatureListener featureStoreListener = new GISAPFeatureListenerAdapter() {
		// Unlike add and remove, a change does not reset doRefresh, so a preceding
		// setDoRefresh(false) swallows exactly this one reload.
		public void featureChanged(List<String> changedFeatureIDs) {
			logger.debug("featureStore featureChanged: " + doRefresh);
			reloadFeatures();
		}

		public void featureAdded(List<SimpleFeature> addedFeatures) {
			// Additions and removals force a reload, overriding any earlier setDoRefresh(false).
			doRefresh = true;
			reloadFeatures();
		}

		public void featureRemoved(List<SimpleFeature> deletedFeatures) {
			doRefresh = true;
			reloadFeatures();
		}
	};

	public void setFocus() {
	}

	@Override
	public void dispose() {
		// Undoes the registrations of createPartControl and init(); layer, store and edit manager
		// are null-checked because init() may never have run.
		getSite().getWorkbenchWindow().getPartService()
				.removePartListener(partServiceListener);
		if (tableLayer != null) {
			tableLayer.removeListener(layerListener);
		}
		if (tableFeatureStore != null) {
			tableFeatureStore.removeGISAPFeatureListener(featureStoreListener);
		}
		if (listenedEditManager != null) {
			listenedEditManager.removeListener(editManagerListener);
			listenedEditManager = null;
		}
		super.dispose();
	}

	/**
	 * setzt, ob ein refresh erforderlich ist
	 */
	public void setDoRefresh(boolean flag) {
		// False makes only the next reloadFeatures call a no-op, which then sets the flag back to
		// true.
		this.doRefresh = flag;
	}

	public String getTitleToolTip() {
		// Returns the injected tooltip instead of the workbench default; null until
		// injectDependencies has run.
		return this.titleTooltip;
	}

	protected TableViewer getViewer() {
		return viewer;
	}

	@Override
	/**
	 * Creates the viewer and initializes it, in particular setting the menu,
	 * tool tips, actions and double click behavior.
	 */
	public void createPartControl(final Composite parent) {
		// Kept for init(), which may run later from a listener and needs the composite to build
		// the viewer into.
		this.parent = parent;
		// The instance is registered and the initializers for this view ID run before init(),
		// which then looks up this view's provider under the same ID.
		try {
			//Hinzufuegen Tab in globale Struktur
			TabellenViewPartInstances.getInstance().add(getViewID(), this);
			
			InitializationDirector.getInstance().executeInitializers(getViewID());

			TabellenViewPartInitializers.getInstance()
					.executeInitializerOfView(getViewID());

			// Lets init() run later, when a map editor is activated or opened, if no map is active
			// yet.
			getSite().getWorkbenchWindow().getPartService()
					.addPartListener(partServiceListener);
			ApplicationGIS.getToolManager().registerActionsWithPart(this);
			// Without an active map, building the table is deferred to the part listener.
			if (ApplicationGIS.getActiveMap() != null) {
				if (!init)
					init();
				this.currentMap = (Map) ApplicationGIS.getActiveMap();
			}

		} catch (final Exception e) {
			// Any failure is logged; the view part stays open, possibly without a table.
			logger.error("Exception beim Initialisierung "
					+ this.getClass().getName(), e);
		}
	}

	/**
	 * Builds the view once: injects dependencies, then creates the viewer and registers listeners
	 * and tab decorations. Injection has to come first because createViewer reads the headers, the
	 * column initializer and the content provider it supplies. Every later entry point calls this
	 * freely, relying on the init guard. Exceptions are logged; if one occurs before the flag is
	 * set, the next lazy call starts over.
	 */
	protected void init() {
		if (init)
			return;
		try {
			dependencyProviders.get(getViewID())
				.injectDependenciesInView(this);

			// Wenn Fenster geoeffnet wird, immer refreshen
			doRefresh = true;
			
			mainToolbarActivator.registerAsPartListenerOf(this);
			
			// Uses the parent stored by createPartControl.
			createViewer(parent);

			// Registers the reload listener only when a GISAPSimpleFeatureStore was injected.
			addFeatureStoreListener();

			if (featureFilter != null) {
				viewer.addFilter(featureFilter);
			}

			// Row selection sync, layer FILTER handling and double-click zoom all need the layer,
			// so they are only wired up when one is present.
			if (tableLayer != null) {
				addTableSelectionListener();
				tableLayer.addListener(layerListener);
				activateZoomOnGeometryOfDoubleClickedRow();
			}

			// Set before the edit-manager lookup so a failure there does not build a second viewer
			// on the next lazy call.
			init = true;

			// Commits and rollbacks on the active map's edit manager trigger a full reload through
			// editManagerListener.
			listenedEditManager = ApplicationGIS.getActiveMap().getEditManager();
			listenedEditManager.addListener(editManagerListener);
			
			changeTabTitleIfNecessary();
			changeTabIconIfNecessary();
			
		} catch (Exception e) {
			logger.error("error initializing "
					+ this.getClass().getName(), e);
		}
	}

	private void changeTabTitleIfNecessary() {
		// A null title keeps the part name from the view definition.
		if (title != null) {
			logger.debug("Changing title");
			setPartName(title);
		}
	}
	private void changeTabIconIfNecessary() {
		if (layerImageProvider != null) {
			// The tab icon follows the provider: each label change re-reads the image for
			// tableLayer; the listener stays attached to the provider.
			layerImageProvider.addLabelProviderListener(new ILabelProviderListener() {
				
				@Override
				public void labelProviderChanged(LabelProviderChangedEvent event) {
					logger.debug("Setting title image");
					setTitleImage(layerImageProvider.getImage(tableLayer));
				}
			});
		}
	}

	/**
	 * TODO: bei nur einer View in Viewgruppe gibt diese getSecondaryId() null
	 * zuruck
	 */
	protected final String getViewID() {
		// The compound ID tells apart several instances of one view that differ by secondary ID;
		// it keys dependencyProviders, the instance registry and the initializers.
		final IViewSite viewSite = getViewSite();
		return uniqueViewID.calculateCompoundViewID(viewSite.getId(),
				viewSite.getSecondaryId());
	}

	/**
	 * Make the table refresh itself when the change listener fires
	 */
	@SuppressWarnings("unchecked")
	private void addFeatureStoreListener() {
		// Null when the injected source was of another type, so such tables do not reload on
		// feature changes.
		if (tableFeatureStore == null) {
			logger.debug("No feature store available. "
					+ "Hence no registration of a feature store listener necessary.");
		} else {
			logger.debug("Registering feature store listener to "
					+ "refresh table contents if underlying data changes.");
			tableFeatureStore.addGISAPFeatureListener(featureStoreListener);
		}
	}

	/**
	 * Listener für die Tabellarische Anzeige. Auf Änderung der Aktiven Zeilen
	 * wird ein Filter auf den Layer gesetzt, um die auf der Karte selektierten
	 * Features Anzuzeigen.<br>
	 * 
	 */
	private void addTableSelectionListener() {
		// Forwards a row selection to the map: collects the feature IDs of the selected rows,
		// builds an ID filter and selects those features on the layer unless the layer already has
		// that filter.
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {

			@SuppressWarnings("unchecked")
			public void selectionChanged(final SelectionChangedEvent event) {
				logger.debug("selectionChanged");
				// Same lazy init path as in createPartControl, for a selection arriving before a
				// map was seen.
				if (!init && ApplicationGIS.getActiveMap() != null) {
					init();
					currentMap = (Map) ApplicationGIS.getActiveMap();
				}
				// updateSelection sets this flag before it changes the viewer selection; it is
				// consumed here once. Example: layer filter changes, updateSelection selects rows,
				// this listener fires, resets the flag and returns without calling
				// updateLayerFilter.
				if (updatingSelection) {
					// Selection wurde vom Layer aus in die Tabelle
					// uebernommen (updateSelection), daher keinen neuen
					// Filter auf den Layer setzen
					updatingSelection = false;
					return;
				}
				
				final ISelection selection = event.getSelection();
				// An empty selection returns early, so deselecting all rows leaves the layer
				// filter as it is.
				if (selection.isEmpty() || !(selection instanceof IStructuredSelection)) {
					return;
				}
				
				final IStructuredSelection structuredSelection = ((IStructuredSelection) selection);
				final Iterator<TableContentRow<?>> elements = structuredSelection.iterator();
				TableContentRow<?> feature;

				// Replaced on every selection rather than accumulated; duplicate IDs collapse
				// because it is a set.
				selectionFids.clear();
				while (elements.hasNext()) {
					feature = (TableContentRow<?>) elements.next();
					// Fid speichern
					selectionFids.add(feature.getFeatureId());
				}
				final Filter f = filterCreator.createIdFilter(selectionFids);

				// Avoids running a select command when the layer already has the same filter, e.g.
				// when the same rows are selected again.
				if (!tableLayer.getFilter().equals(f)) {
					updateLayerFilter(f);
				}
			}
		});
	}

	private void activateZoomOnGeometryOfDoubleClickedRow() {
		// Zooms the map to the bounds of the features matched by tableLayer.getQuery(true); the
		// clicked rows are only checked for being non-empty.
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				final IStructuredSelection selection = (IStructuredSelection) viewer
						.getSelection();
				if (selection.isEmpty()) {
					return;
				}

				// Only layers that can be resolved to a SimpleFeatureSource can be zoomed to.
				if (tableLayer.hasResource(SimpleFeatureSource.class)) {
					try {
						final SimpleFeatureSource featureSource = tableLayer
								.getResource(SimpleFeatureSource.class,
										ProgressManager.instance().get());
						ReferencedEnvelope layerExtent = null;
						final Query query = tableLayer.getQuery(true);
						// GeoTools may return null bounds when they cannot be computed cheaply;
						// the fallback reads the feature collection's bounds and wraps them in the
						// layer CRS.
						layerExtent = featureSource.getBounds(query);
						if (layerExtent == null) {
							final FeatureCollection<SimpleFeatureType, SimpleFeature> featureResult = (FeatureCollection<SimpleFeatureType, SimpleFeature>) featureSource
									.getFeatures(query);
							if (featureResult != null) {
								if (!featureResult.isEmpty()) {
									final ReferencedEnvelope envelope = featureResult
											.getBounds();
									if (envelope != null)
										layerExtent = new ReferencedEnvelope(
												envelope, tableLayer.getCRS());
								}
							}
						}
						if (layerExtent != null) {
							// A single point gives zero width or height; expanding by 1 first
							// makes a real box. Example: point (100, 200) becomes 99..101 by
							// 199..201, then expandBy(5) gives 94..106 by 194..206.
							if (layerExtent.getHeight() <= 0
									|| layerExtent.getWidth() <= 0) {
								layerExtent.expandBy(1);
							}
							layerExtent.expandBy(5);
							final ReferencedEnvelope calculatedBounds = ScaleUtils
									.fitToMinAndMax(layerExtent, tableLayer);
							// Fetched once and cached in tableLayerCRS; later zooms reuse it
							// without a dialog.
							setTableLayerCRS();
							final SetViewportBBoxCommand cmd = new SetViewportBBoxCommand(
									calculatedBounds, tableLayerCRS);
							// Executed synchronously on currentMap and not added to undo history.
							cmd.setMap(currentMap);
							currentMap.executeSyncWithoutUndo(cmd);
						}
					} catch (Exception e) {
						// Zoom failures are only logged; the table selection is unaffected.
						logger.error(e);
					}
				}
			}

			// Determines the layer CRS once inside a progress dialog
			private void setTableLayerCRS() {
				if (tableLayerCRS == null) {
					PlatformGIS.runInProgressDialog("Initialisierung Zoom",
							false, new IRunnableWithProgress() {

								@Override
								public void run(final IProgressMonitor monitor)
										throws InvocationTargetException,
										InterruptedException {
									tableLayerCRS = tableLayer.getCRS();
									monitor.done();
								}
							}, false);
				}
			}
		});
	}

	/**
	 * Tabelle/Layer der Tabelle wird auf die ausgewählte Features der Tabelle
	 * gefiltert.
	 * 
	 * @param filter
	 *            zum Selektieren.
	 */
	private void updateLayerFilter(final Filter filter) {
		// The flag covers the whole command run so that layer FILTER events caused by it do not
		// copy the selection back into the table (updateSelection returns early). It is reset
		// after the try block, also when execution failed.
		updatingLayerFilter = true;
		// Unselecting the edited feature, if needed, and the new selection run as one composite
		// command.
		final UndoableComposite uc = new UndoableComposite();
		InvekosToolManager.getInstance().activateZoomSelectionTool();
		// wenn editTool aktiv ist muss es deaktiviert werden
		if (isEditToolActive()) {
			final MapCommand unselectEditFeatureCommand = new AbstractCommand() {
				@Override
				public void run(final IProgressMonitor monitor) throws Exception {
					// Clears the edit blackboard of the shape the edit tool holds under this
					// blackboard key and removes it from the map blackboard before the selection
					// changes.
					final PrimitiveShape currentShape = (PrimitiveShape) ApplicationGIS.getActiveMap()
							.getBlackboard().get("EDIT_TOOL_HANDLER_CURRENT_SHAPE_KEY_872839");
					if (currentShape != null) {
						currentShape.getEditBlackboard().clear();
						ApplicationGIS.getActiveMap().getBlackboard().put("EDIT_TOOL_HANDLER_CURRENT_SHAPE_KEY_872839", null);
					}

					// unselect the current selected feature in the layer
					EditUtils.instance.cancelHideSelection(tableLayer);

					// The no-select command runs inside this command, using a sub-monitor of 10
					// ticks of the outer monitor.
					final UndoableMapCommand unselectcommand = SelectionCommandFactory
							.getInstance().createNoSelectCommand();
					unselectcommand.setMap(getMap());
					unselectcommand.run(new SubProgressMonitor(monitor, 10));
				}

				@Override
				public String getName() {
					return null;
				}
			};
			uc.add(unselectEditFeatureCommand);
		}
		// Sets the layer's selection to the features matching the ID filter; it always runs, after
		// the optional unselect.
		final MapCommand createSelectCommand = SelectionCommandFactory
				.getInstance().createSelectCommand(tableLayer, filter);
		uc.add(createSelectCommand);
		uc.setMap(ApplicationGIS.getActiveMap());
		try {
			// Synchronous, so the flag reset below happens only after the layer events of this
			// command; no undo entry is created.
			ApplicationGIS.getActiveMap().executeSyncWithoutUndo(uc);
		} catch (Exception e) {
			// Failures are swallowed after logging; table and layer selection may then differ.
			logger.error("Problem refreshing table selection. Exception will be stiffled. This should cause no harm.");
		}
		updatingLayerFilter = false;
	}

	/**
	 * This creates a new TableViewerColumn and returns it
	 * 
	 * @param title
	 *            The title to be displayed of the column.
	 * @param width
	 *            The width of the column
	 * @param colNumber
	 *            The index of the column
	 * @param alignment
	 *            The alignment of the column
	 * @param tooltip
	 *            The tooltip of the column
	 * @return Result TableViewerColumn
	 */
	protected TableViewerColumn createTableViewerColumn(final String title,
			final int width, final int colNumber, final int alignment,
			final String tooltip) {
		// Every column is user-resizable and movable; the alignment is an SWT constant such as
		// SWT.LEFT.
		final TableViewerColumn viewerColumn = new TableViewerColumn(viewer,
				SWT.NONE);
		final TableColumn column = viewerColumn.getColumn();
		column.setText(title);
		column.setWidth(width);
		column.setResizable(true);
		column.setMoveable(true);
		column.setAlignment(alignment);
		column.setToolTipText(tooltip);
		return viewerColumn;
	}

	/**
	 * Aktualisiert die Tabelle mit den Attributen der Features in dem
	 * gesetztten Layer im UI-Thread.
	 */
	protected final void reloadFeatures() {
		logger.debug("reloadFeatures");
		// One-shot suppression: when doRefresh is false this call returns and re-arms the flag.
		// Example: setDoRefresh(false), then two featureChanged events; the first is skipped, the
		// second reloads.
		if (!doRefresh) {
			logger.debug("abgew\u00fcrgt");
			// Setzt den Refresh Flag wieder auf TRUE
			doRefresh = true;
			return;
		} else {
			logger.debug("durchgef\u00fchrt");
		}
		// syncExec blocks the calling thread, such as a feature-store or edit-manager thread,
		// until the UI thread has refilled and refreshed the table; on the UI thread it runs
		// directly.
		final Display display = Display.getDefault();
		display.syncExec(new Runnable() {
			@Override
			public void run() {
				// Skipped while the workbench shuts down.
				if (PlatformUI.getWorkbench().isClosing())
					return;
				if (viewer != null) {
					fillFeaturesList();
					viewer.refresh();
				}
				// After the refresh, the provider's notion of selected rows is put back into the
				// viewer.
				syncTableSelectionFromFeatures();
			}
		});
	}

	
	/**
	 * Selektiert die Tabellenzeile, deren gekapseltes Objekt die angegebene
	 * Domain-ID hat.
	 */
	public void setSelectionToRowWithDomainId(String domainId) {
		
		// Linear search over all rows for the first one whose wrapped object's domain ID equals
		// domainId (Objects.equals, so two nulls match); the viewer then reveals it.
		List<TableContentRow<?>> tableContentRowsToSelect = new ArrayList<TableContentRow<?>>();
		TableContentRow<?> newSelection = null;
		try {
			for (TableContentRow<?> tableContentRow : tableContentProvider
					.getAllContent()) {
				if (Objects.equals(tableContentRow.getDomainIDOfWrappedObject(),
						domainId)) {
					newSelection = tableContentRow;
					break;
				}
			}
			
			tableContentRowsToSelect.add(newSelection);
			StructuredSelection selection = new StructuredSelection(tableContentRowsToSelect);
	
			viewer.setSelection(selection, true);
		} catch (Exception e) {
			// Any failure during lookup or selection is logged and leaves the current selection in
			// place.
			logger.error("Beim Setzen der Selection ist was schief gegangen!", e);
		}
	}

	/**
	 * Takes the selected rows from the content provider, not from the layer filter, and selects
	 * and reveals them. Setting the viewer selection fires the table listener; called from
	 * reloadFeatures, updatingSelection is not set, so the listener builds the ID filter again and
	 * stops there if the layer filter already equals it.
	 */
	private void syncTableSelectionFromFeatures() {
		Collection<?> selectionContent = tableContentProvider
			.getSelectedContent();
		
		List<?> listOfSelectedContent = convertCollectionToList(selectionContent);

		StructuredSelection selection = new StructuredSelection(
				listOfSelectedContent);
		viewer.setSelection(selection, true);
	}

	/**
	 * Avoids a copy when the collection is already a List; otherwise copies it into an ArrayList
	 * in iteration order.
	 */
	private List<?> convertCollectionToList(Collection<?> selectionContent) {
		List<?> listOfSelectedContent;
		
		if (selectionContent instanceof List<?>) {
			listOfSelectedContent = (List<?>) selectionContent;
		} else {
			listOfSelectedContent = new ArrayList<>(selectionContent);
		}
		return listOfSelectedContent;
	}

	/**
	 * Handles layer FILTER events. It returns at once while this view sets the filter itself;
	 * otherwise it continues later on the UI thread, marks updatingSelection so the table listener
	 * ignores the resulting event, then clears the table for Filter.EXCLUDE or selects the
	 * provider's selected rows.
	 */
	protected void updateSelection(final ILayer notifierLayer) {
		/*
		 * if layer filter is updated in this view, then the table selection
		 * should not be updated
		 */
		if (updatingLayerFilter)
			return;

		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				updatingSelection = true;
				// Checked again because the runnable runs later, when this view may have started
				// setting the filter.
				if (updatingLayerFilter)
					return;

				final Filter filter = notifierLayer.getFilter();
				/*
				 * Filter EXCLUDE: keine Features selektiert, Selection der
				 * Tabelle leeren
				 */
				if (filter == Filter.EXCLUDE) {
					viewer.setSelection(new StructuredSelection());
					return;
				}

				syncTableSelectionFromFeatures();
			}
		});
	}

	/**
	 * Order matters: columns, which also hand attribute accessors to the content provider, are
	 * built before the first fillFeaturesList; the input is the shared viewerContent; the viewer
	 * becomes the site's selection provider so other parts see the table selection.
	 */
	protected void createViewer(final Composite parent) {

		// Layout for the Viewer :
		final GridLayout layout = new GridLayout(2, false);
		// Two grid columns; the table spans both through horizontalSpan 2.
		parent.setLayout(layout);

		// Table viewer with multi selection, scroll bars and border
		viewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);

		// show tooltips
		ColumnViewerToolTipSupport.enableFor(viewer);

		createColumns(parent, viewer);
		
		final Table table = viewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		// Base contentProvider :
		viewer.setContentProvider(new CollectionContentProvider());

		// Filling of the table :
		fillFeaturesList();
		viewer.setInput(viewerContent);
		getSite().setSelectionProvider(viewer);

		// Make the viewer expand itself :
		final GridData gridData = new GridData();
		gridData.verticalAlignment = GridData.FILL;
		gridData.horizontalSpan = 2;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		viewer.getControl().setLayoutData(gridData);

		// Context menu and actions
		createActions();
		createContextMenu();

		// custom background for selected rows
		final Listener paintListener = new Listener() {
			// Custom EraseItem drawing: clearing HOT drops the hover highlight; for selected rows
			// the full client width is filled dark cyan, and clearing SELECTED keeps the native
			// selection background from painting over it. Colors of the GC are restored
			// afterwards.
			@Override
			public void handleEvent(final Event event) {
				event.detail &= ~SWT.HOT;
				if ((event.detail & SWT.SELECTED) == 0)
					return;
				final Table table = (Table) event.widget;
				final int clientWidth = table.getClientArea().width;
				final Display display = Display.getCurrent();
				final GC gc = event.gc;
				final Color oldForeground = gc.getForeground();
				final Color oldBackground = gc.getBackground();

				gc.setBackground(display
						.getSystemColor(SWT.COLOR_DARK_CYAN));
				gc.setForeground(display
						.getSystemColor(SWT.COLOR_BLACK));

				gc.fillRectangle(0, event.y, clientWidth, event.height);

				gc.setForeground(oldForeground);
				gc.setBackground(oldBackground);
				event.detail &= ~SWT.SELECTED;
			}
		};
		table.addListener(SWT.EraseItem, paintListener);

	}

	/**
	 * Empty hook for subclasses, called from createViewer before the context menu is built.
	 */
	protected void createActions() {
		// subclasses should override this
	}

	/**
	 * Only POST_COMMIT and POST_ROLLBACK reload the table; all other edit events are ignored. The
	 * reload still honours doRefresh.
	 */
	final private IEditManagerListener editManagerListener = new IEditManagerListener() {
		@Override
		public void changed(final EditManagerEvent event) {
			switch (event.getType()) {
			// commit
			case EditManagerEvent.POST_COMMIT:

				logger.debug("commit erkannt");

				// refresh Tabelle (reload all Features)
				reloadFeatures();

				break;

			// rollback
			case EditManagerEvent.POST_ROLLBACK:

				logger.debug("rollback erkannt");

				// refresh Tabelle (reload all Features)
				reloadFeatures();

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Cached lazily by the double-click zoom, inside a progress dialog the first time.
	 */
	private CoordinateReferenceSystem tableLayerCRS;

	/**
	 * Registered as part listener of this view in init().
	 */
	private MainToolbarActivator mainToolbarActivator;

	/**
	 * Tab title; null keeps the default part name.
	 */
	private String title;

	/**
	 * Optional; when set, init() ties the tab icon to its label changes.
	 */
	private LayerImageProvider layerImageProvider;

	/**
	 * Optional container whose actions are appended to the context menu.
	 */
	private MenuActions menuActions;

	/**
	 * Returned by getTitleToolTip.
	 */
	private String titleTooltip;

	/**
	 * This listens for changes in the selected "Layer".
	 */
	private final ILayerListener layerListener = new ILayerListener() {
		// Only FILTER events change the table: they carry the layer's new selection into the rows.
		// EDIT_EVENT is only logged; data changes arrive through the feature store and edit
		// manager listeners. The assert checks only with assertions enabled.
		public void refresh(final LayerEvent event) {
			if (!init) {
				try {
					init();
				} catch (Exception e) {
					logger.error("Fehler beim Refresh", e);
				}
			}
			@SuppressWarnings("deprecation")
			final ILayer notifierLayer = event.getSource();
			assert tableLayer == notifierLayer;
			switch (event.getType()) {
			case FILTER:
				logger.debug("layer FILTER");
				updateSelection(notifierLayer);
				break;
			case EDIT_EVENT:
				logger.debug("layer EDIT_EVENT");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * This manages the context menu. The creation of the menu is delegated to
	 * subclasses by the {@link #addAdditionalContextMenuItems(MenuManager)}
	 * method.
	 */
	protected void createContextMenu() {
		// The deprecated hook runs before the injected menuActions are added.
		final MenuManager menuManager = ViewPartUtil
				.activateContextMenuForView(viewer, this
						.getSite());
		addAdditionalContextMenuItems(menuManager);
		if(menuActions != null) {
			menuActions.addContainedActionsTo(menuManager);
		}
	}

	/**
	 * Adds additional menu entries to the context menu. Subclasses should
	 * override this.
	 * 
	 * @param menuManager
	 *            the menu manager to which items can be added
	 */
	@Deprecated
	protected void addAdditionalContextMenuItems(final MenuManager menuManager) {
	}

	/**
	 * Subclasses which create custom actions should override this to enable
	 * those actions to determine whether the edit tool is active.
	 * 
	 * @return {@code true} if an edit tool is active
	 */
	protected boolean isEditToolActive() {
		return false;
	}

	/**
	 * Method to refresh the content of the {@link TableViewer}.
	 * 
	 * <p>This method is public in order to be called from outside.
	 */
	public void refresh() {
		// Only redraws rows already in viewerContent; unlike reloadFeatures it does not fetch rows
		// from the content provider again.
		viewer.refresh();
	}

	/**
	 * Shorter overload without title, image provider or menu actions; these stay null.
	 */
	protected void injectDependencies(final ILayer tableLayer,
			final List<Tabellenkopf> tabellenkopfElemente,
			final SimpleFeatureSource tableFeatureStore,
			final TabellenkopfSpaltenInitializer kopfspaltenInitializer,
			final TableContentProvider<?> tableContentProvider,
			final FeatureFilter featureFilter,
			final FeatureFilterCreator filterCreator,
			final MainToolbarActivator mainToolbarActivator,
			final String titleTooltip) {
		injectDependencies(tableLayer, tabellenkopfElemente,
				tableFeatureStore, kopfspaltenInitializer,
				tableContentProvider, featureFilter, filterCreator,
				mainToolbarActivator, null, null, null, titleTooltip);
	}

	/**
	 * @param tableLayer The layer holding the table's data.
	 * @param tabellenkopfElemente
	 * @param tableFeatureStore
	 * @param kopfspaltenInitializer
	 * @param tableContentProvider
	 * @param featureFilter
	 * @param filterCreator
	 * @param mainToolbarActivator
	 * @param titleTooltip The tooltip of the table's tab
	 * @param title The table's title
	 */
	protected void injectDependencies(final ILayer tableLayer,
			final List<Tabellenkopf> tabellenkopfElemente,
			final SimpleFeatureSource tableFeatureStore,
			final TabellenkopfSpaltenInitializer kopfspaltenInitializer,
			final TableContentProvider<?> tableContentProvider,
			final FeatureFilter featureFilter,
			final FeatureFilterCreator filterCreator,
			final MainToolbarActivator mainToolbarActivator,
			final String titleTooltip,
			final String title) {
		// Passes title into the title slot; the image provider and menu actions stay null.
		injectDependencies(tableLayer, tabellenkopfElemente,
				tableFeatureStore, kopfspaltenInitializer,
				tableContentProvider, featureFilter, filterCreator,
				mainToolbarActivator, title, null, null, titleTooltip);
	}

	/**
	 * @param tableLayer The layer holding the table's data.
	 * @param tabellenkopfElemente
	 * @param tableFeatureStore
	 * @param kopfspaltenInitializer
	 * @param tableContentProvider
	 * @param featureFilter
	 * @param filterCreator
	 * @param mainToolbarActivator
	 * @param title The table's title
	 * @param layerImageProvider An image provider determining the table's tab icon
	 */
	public void injectDependencies(final ILayer tableLayer,
			final List<Tabellenkopf> tabellenkopfElemente,
			final SimpleFeatureSource tableFeatureStore,
			final TabellenkopfSpaltenInitializer kopfspaltenInitializer,
			final TableContentProvider<?> tableContentProvider,
			final FeatureFilter featureFilter,
			final FeatureFilterCreator filterCreator,
			final MainToolbarActivator mainToolbarActivator,
			final String title,
			final LayerImageProvider layerImageProvider,
			final MenuActions menuActionsContainer,
			final String titleTooltip) {
		// Only stores the values; listeners that init() has already registered stay on the layer
		// and store set when init() ran.
		this.tableLayer = tableLayer;
		this.tabellenkopfElemente = tabellenkopfElemente;
		// A source of another type is dropped to null, which disables the reload listener.
		this.tableFeatureStore = (tableFeatureStore instanceof GISAPSimpleFeatureStore) ? (GISAPSimpleFeatureStore) tableFeatureStore
				: null;
		this.kopfspaltenInitializer = kopfspaltenInitializer;
		this.tableContentProvider = tableContentProvider;
		this.featureFilter = featureFilter;
		this.filterCreator = filterCreator;
		this.mainToolbarActivator = mainToolbarActivator;
		this.title = title;
		this.layerImageProvider = layerImageProvider;
		this.menuActions = menuActionsContainer;
		this.titleTooltip = titleTooltip;
	}
	
	/**
	 * Returns all TableContentRow objects from the table that are currently selected.
	 * 
	 * @return A collection of all selected {@link TableContentRow}s of this viewer.
	 */
	protected Collection<TableContentRow<?>> getObjectsFromViewerSelection() {
		// Every selected element is cast to TableContentRow, the only element type the viewer
		// content holds.
		Collection<TableContentRow<?>> selectedFeatures = new ArrayList<>();

		IStructuredSelection selection = (IStructuredSelection) viewer
				.getSelection();
		Iterator<?> elements = selection.iterator();

		while (elements.hasNext()) {
			selectedFeatures.add((TableContentRow<?>) elements
					.next());
		}
		return selectedFeatures;
	}

	public void addViewerPostSelectionListener(ISelectionChangedListener selectionChangedListener) {
		// Post-selection events are delayed during keyboard navigation, unlike the plain selection
		// events that drive the layer sync.
		viewer.addPostSelectionChangedListener(selectionChangedListener);
	}

	public void replaceContent(TableContentProvider<?> tableContentProvider) {
		// Columns are not rebuilt, so the accessors from the existing column setup go to the new
		// provider before the reload, which still honours doRefresh.
		this.tableContentProvider = tableContentProvider;
		this.tableContentProvider.setAttributeAccessors(kopfspaltenInitializer.getAttributeAccessors());
		reloadFeatures();
	}

	/**
	 * Changes the title of the table's tab.
	 * 
	 * @param title
	 */
	public void changeTitle(String title) {
		// A null title leaves the current tab name unchanged.
		this.title = title;
		this.changeTabTitleIfNecessary();
	}

	private void fillFeaturesList() {

		// Cleared first, so if the provider throws, the table shows no rows rather than stale
		// ones.
		viewerContent.clear();
		try {
			viewerContent.addAll(tableContentProvider
					.getAllContent());
		} catch (Exception e) {
			logger.error("Fehler beim Einlesen Daten in Tabelle", e);
		}
	}

	/**
	 * Prepares the column initializer, then builds one column per header with optional sorting and
	 * per-column setup, and finally hands the collected attribute accessors to the content
	 * provider.
	 */
	protected void createColumns(Composite parent, TableViewer viewer) {
		kopfspaltenInitializer.prepareSetup(this, viewer);

		for (Tabellenkopf tabellenkopf : tabellenkopfElemente) {

			final TableViewerColumn col = createTableViewerColumn(
					tabellenkopf.getText(),
					tabellenkopf.getWidth(), 0,
					tabellenkopf.getSwtAlignment(),
					tabellenkopf.getTooltip());

			String fieldname = tabellenkopf.getViewFieldName();

			if (tabellenkopf.getSort() != null
					&& !tabellenkopf.getSort().isEmpty()) {
				try {
					// dynamically create selection listeners for sorting
					final Class<?> tableSorter = Class
							.forName("de.evvomex.invekos.gisap.ui.attributtabelle.views.sort."
									+ tabellenkopf.getSort());
					Constructor<?> c = tableSorter
							.getConstructor(new Class[] { String.class });
					// Sorting starts ascending (SWT.UP); a header marked as default sort column is
					// sorted by at once.
					final TableSortSelectionListener l = new TableSortSelectionListener(
							viewer, col.getColumn(),
							(InvertableSorter) c.newInstance(fieldname),
							SWT.UP, false);
					if (l != null && tabellenkopf.isDefaultSortColumn()) {
						l.chooseColumnForSorting();
					}
				} catch (Exception e) {
					// A failing sorter is logged and the column is still created, without sorting.
					logger.error("error creating Schlagtabelle column", e);
				}
			}

			// Runs for every column, whether or not a sorter was created.
			kopfspaltenInitializer.performSetup(tabellenkopf, col, fieldname);
		}
		// Must happen before fillFeaturesList so the provider can read attribute values for the
		// rows.
		tableContentProvider.setAttributeAccessors(kopfspaltenInitializer.getAttributeAccessors());
	}

	/**
	 * Initialisiert die View, sobald ein Karteneditor aktiv oder geoeffnet
	 * wird, und merkt sich dessen Karte.
	 */
	private class MapEditorListener implements IPartListener, ISelectionChangedListener {

		/**
		 * Last part that adapted to a Map; partClosed only reacts to this part.
		 */
		private IWorkbenchPart currentPart;

		/**
		 * Parts that adapt to a uDig Map trigger the lazy init() and become the target map for
		 * zooming.
		 */
		public void partActivated(IWorkbenchPart part) {
			if (part instanceof IAdaptable) {
				IAdaptable adaptable = part;
				Object obj = adaptable.getAdapter(Map.class);
				if (obj instanceof Map) {
					currentPart = part;
					if (!init)
						init();
					currentMap = (Map) obj;
				}
			}
		}

		public void partBroughtToTop(IWorkbenchPart part) {
			// Treated the same as activation.
			partActivated(part);
		}

		public void partClosed(IWorkbenchPart part) {
			// Forgets the tracked map part and redraws all rows with their labels; currentMap
			// keeps the old map.
			if (part != currentPart)
				return;
			currentPart = null;
			if (part.getSite().getPage().getEditorReferences().length == 0
					&& part instanceof EditorPart) {
				removeApplicabilityMenu((EditorPart) part);
			}
			if (viewer != null) {
				viewer.refresh(true);
			}
		}

		private void removeApplicabilityMenu(EditorPart part) {
		}

		public void partDeactivated(IWorkbenchPart part) {
		}

		public void partOpened(IWorkbenchPart part) {
			// Skips the part already tracked; otherwise handled like activation.
			if (part == currentPart)
				return;
			if (part instanceof IAdaptable) {
				IAdaptable adaptable = part;
				Object obj = adaptable.getAdapter(Map.class);
				if (obj instanceof Map) {
					currentPart = part;
					if (!init)
						init();
					currentMap = (Map) obj;
				}
			}
		}

		public void selectionChanged(SelectionChangedEvent event) {
			// Same lazy init path, taking the active map.
			if (!init && ApplicationGIS.getActiveMap() != null) {
				init();
				currentMap = (Map) ApplicationGIS.getActiveMap();
			}
		}
	}
}
