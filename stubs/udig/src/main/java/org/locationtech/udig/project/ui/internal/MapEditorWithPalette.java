/* Stand-in for the uDig platform (not the real library): the map editor: a GEF tool palette beside a toolbar (action tools, undo/redo) and the map canvas; becoming active makes its map the active map. */
package org.locationtech.udig.project.ui.internal;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteToolbar;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.ui.palette.PaletteEditPartFactory;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.palette.PaletteViewerPreferences;
import org.eclipse.gef.ui.palette.PaletteViewerProvider;
import org.eclipse.gef.ui.parts.GraphicalEditorWithFlyoutPalette;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.project.ui.internal.tool.display.ModalItem;
import org.locationtech.udig.project.ui.internal.tool.display.ModalToolCategory;
import org.locationtech.udig.project.ui.internal.tool.display.ToolManager;
import org.locationtech.udig.project.ui.tool.IMapEditorSelectionProvider;
import org.locationtech.udig.project.ui.viewers.MapEditDomain;

public class MapEditorWithPalette extends GraphicalEditorWithFlyoutPalette implements MapPart {

	private Map map;
	private Composite composite;
	private MapViewport viewport;
	private MenuManager contextMenu;

	private final IPartListener activation = new IPartListener() {
		@Override
		public void partActivated(IWorkbenchPart part) {
			if (part == MapEditorWithPalette.this) {
				ApplicationGIS.setActiveMap(map);
			}
		}

		@Override
		public void partBroughtToTop(IWorkbenchPart part) {
		}

		@Override
		public void partClosed(IWorkbenchPart part) {
		}

		@Override
		public void partDeactivated(IWorkbenchPart part) {
		}

		@Override
		public void partOpened(IWorkbenchPart part) {
		}
	};

	public MapEditorWithPalette() {
		setEditDomain(new MapEditDomain(this));
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
		map = ((MapEditorInput) input).getMap();
		setPartName(map.getName());
		site.getPage().addPartListener(activation);
	}

	@Override
	public MapEditDomain getEditDomain() {
		return (MapEditDomain) super.getEditDomain();
	}

	/** Builds the map canvas (with the toolbar above it) in place of a GEF viewer. */
	@Override
	protected void createGraphicalViewer(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.verticalSpacing = 0;
		composite.setLayout(layout);
		ToolBarManager toolbar = new ToolBarManager(SWT.FLAT | SWT.HORIZONTAL);
		ToolManager tools = (ToolManager) ApplicationGIS.getToolManager();
		tools.contributeActionTools(toolbar);
		toolbar.add(new Separator());
		toolbar.add(tools.getUNDOAction());
		toolbar.add(tools.getREDOAction());
		toolbar.add(tools.getBACKWARD_HISTORYAction());
		toolbar.add(tools.getFORWARD_HISTORYAction());
		toolbar.createControl(composite).setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		viewport = new MapViewport(composite, map, this);
		viewport.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		contextMenu = new MenuManager();
		contextMenu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		Menu menu = contextMenu.createContextMenu(viewport.getControl());
		viewport.getControl().setMenu(menu);
	}

	@Override
	protected Control getGraphicalControl() {
		return composite;
	}

	@Override
	protected void initializeGraphicalViewer() {
		// no GEF viewer: the map canvas is built in createGraphicalViewer
	}

	@Override
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		map.getRenderManagerInternal().setMapDisplay(viewport);
		ApplicationGIS.setActiveMap(map);
		// the palette made its default tool active before the map had this display: the tool moves onto it
		((ToolManager) ApplicationGIS.getToolManager()).activeMapChanged();
		setSelectionProvider(new MapSelectionProvider(map));
		updateCRS();
		if (getEditDomain().getPaletteViewer() != null
				&& getEditDomain().getPaletteViewer().getPaletteRoot().getDefaultEntry() != null) {
			getEditDomain().getPaletteViewer().setActiveTool(getEditDomain().getPaletteViewer().getPaletteRoot().getDefaultEntry());
		}
	}

	/** Shows the CRS of the map as the content description. */
	protected void updateCRS() {
		Object crs = map.getViewportModelInternal().getCRS();
		setContentDescription(crs == null ? "" : String.valueOf(crs)); //$NON-NLS-1$
	}

	public void setSelectionProvider(IMapEditorSelectionProvider selectionProvider) {
		selectionProvider.setActiveMap(map);
		getSite().setSelectionProvider(selectionProvider);
		getSite().registerContextMenu(contextMenu, selectionProvider);
	}

	/** A palette with a drawer per modal tool category. */
	@Override
	protected PaletteRoot getPaletteRoot() {
		PaletteRoot root = new PaletteRoot();
		List<PaletteContainer> drawers = new ArrayList<>();
		for (ModalToolCategory category : ((ToolManager) ApplicationGIS.getToolManager()).getModalToolCategories()) {
			PaletteDrawer drawer = new PaletteDrawer(category.getName());
			drawer.setId(category.getId());
			category.container(drawer);
			for (ModalItem item : category) {
				ToolEntry entry = new MapToolEntry(item.getName(), item, null, category.getId());
				drawer.add(entry);
				if (root.getDefaultEntry() == null) {
					root.setDefaultEntry(entry);
				}
			}
			drawers.add(drawer);
		}
		root.addAll(drawers);
		return root;
	}

	/**
	 * The palette shows its tools as icons (with the name as tooltip); a PaletteToolbar, unknown to the
	 * GEF 3.2 palette, is shown as a group of tool buttons.
	 */
	@Override
	protected PaletteViewerProvider createPaletteViewerProvider() {
		return new PaletteViewerProvider(getEditDomain()) {
			@Override
			protected void configurePaletteViewer(PaletteViewer viewer) {
				super.configurePaletteViewer(viewer);
				viewer.setEditPartFactory(new PaletteEditPartFactory() {
					@Override
					public EditPart createEditPart(EditPart parentEditPart, Object model) {
						if (model instanceof PaletteToolbar) {
							return createGroupEditPart(parentEditPart, model);
						}
						return super.createEditPart(parentEditPart, model);
					}
				});
			}

			/** the layout is set once the viewer shows the palette, whose parts it then refreshes */
			@Override
			protected void hookPaletteViewer(PaletteViewer viewer) {
				super.hookPaletteViewer(viewer);
				viewer.getPaletteViewerPreferences().setLayoutSetting(PaletteViewerPreferences.LAYOUT_ICONS);
			}
		};
	}

	@Override
	public void openContextMenu() {
		Control c = viewport.getControl();
		c.getDisplay().asyncExec(() -> {
			if (!c.isDisposed() && c.getMenu() != null) {
				c.getMenu().setVisible(true);
			}
		});
	}

	@Override
	public void setFocus() {
		if (viewport != null) {
			viewport.getControl().setFocus();
		}
		ApplicationGIS.setActiveMap(map);
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		// edits are committed with the commit tool
	}

	@Override
	public boolean isDirty() {
		// This stub never reports unsaved changes, while uDig's map editor marks itself dirty when
		// the map has uncommitted edits.
		return false;
	}

	@Override
	public void dispose() {
		getSite().getPage().removePartListener(activation);
		if (map.getRenderManagerInternal().getMapDisplay() == viewport) {
			map.getRenderManagerInternal().setMapDisplay(null);
		}
		super.dispose();
	}

	/** Offers the map's selected layer as the editor's selection. */
	static class MapSelectionProvider implements IMapEditorSelectionProvider {

		private final List<ISelectionChangedListener> listeners = new ArrayList<>();
		private Map map;

		MapSelectionProvider(Map map) {
			this.map = map;
		}

		@Override
		public void setActiveMap(Map map) {
			this.map = map;
		}

		@Override
		public void addSelectionChangedListener(ISelectionChangedListener listener) {
			listeners.add(listener);
		}

		@Override
		public ISelection getSelection() {
			Object layer = map.getEditManagerInternal().getSelectedLayer();
			return layer == null ? StructuredSelection.EMPTY : new StructuredSelection(layer);
		}

		@Override
		public void removeSelectionChangedListener(ISelectionChangedListener listener) {
			listeners.remove(listener);
		}

		@Override
		public void setSelection(ISelection selection) {
			// the selection follows the edit manager
		}
	}
}
