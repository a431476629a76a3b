/*
 * Extends the uDig tool manager to switch tools on the active map editor and to enable or disable
 * toolbar items, undo/redo and history navigation. Callers reach it through getInstance, so this
 * class must be the registered tool manager. Tool switches are queued on the display thread. The
 * enable methods walk the modal items of the chosen tool categories through one shared loop
 * helper.
 */
package de.evvomex.invekos.gisap.ui.tools;

import de.evvomex.invekos.gisap.appmanager.IActiveToolbarRefresher;
import de.evvomex.invekos.gisap.appmanager.IModalToolbarRefresher;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ui.tools.edit.schlag.SchlagEditTool;
import de.evvomex.invekos.gisap.ui.tools.select.ZoomSelectionTool;

import java.util.List;
import java.util.function.Consumer;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.PlatformUI;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.CommandStack;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.project.ui.internal.ApplicationGISInternal;
import org.locationtech.udig.project.ui.internal.MapEditorWithPalette;
import org.locationtech.udig.project.ui.internal.tool.display.ModalItem;
import org.locationtech.udig.project.ui.internal.tool.display.ToolCategory;
import org.locationtech.udig.project.ui.internal.tool.display.ToolManager;
import org.locationtech.udig.project.ui.viewers.MapEditDomain;
import org.locationtech.udig.tools.edit.AbstractEditTool;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.ui.PlatformGIS;
import org.locationtech.udig.ui.operations.LazyOpFilter;
import org.locationtech.udig.ui.operations.OpFilter;

public class InvekosToolManager extends ToolManager implements IModalToolbarRefresher, IActiveToolbarRefresher {

	/**
	 * setEnabledCommitTool compares item ids to this one with equals, so only the commit item
	 * changes.
	 */
	private static final Object COMMIT_TOOL_ID = "org.locationtech.udig.tool.default.commit";

	private static final Logger logger = Logger.getLogger(InvekosToolManager.class);

	/**
	 * Throws ClassCastException if ApplicationGIS holds a different ToolManager type.
	 */
	public static InvekosToolManager getInstance() {
		return (InvekosToolManager) ApplicationGIS.getToolManager();
	}

	@Override
	public void contributeToMenu(IMenuManager menu) {
		/*
		 * Nichts.
		 */
	}

	public void activateSchlagEditTool() {
		// Aktiviert SchlagEditTool
		activateTool(SchlagEditTool.ID);
	}

	/**
	 * If the active editor is of another type, the cast fails. If no editor is active, the next
	 * call fails.
	 */
	private MapEditDomain getMapEditorDomain() {
		// Rufe den aktiven MapEditor auf.
		MapEditorWithPalette mapEditor = (MapEditorWithPalette) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		return mapEditor.getEditDomain();
	}

	public void activateZoomSelectionTool() {
		// Aktiviert das ZoomTool
		activateTool(ZoomSelectionTool.ID);
	}

	/**
	 * Queues the switch and returns at once, so callers cannot assume the new tool is active when
	 * this returns.
	 */
	public void activateTool(final String toolID) {
		// Aktiviert das Tool toolID
		PlatformGIS.asyncInDisplayThread(new Runnable() {

			@Override
			public void run() {
				getMapEditorDomain().setActiveTool(toolID);
			}
		}, true);

	}

	/**
	 * Säubere die Zeichenoberfläche. Bleibe im Bearbeitungsmodus
	 * 
	 */
	public void clearBlackboardOfSchlagEditTool() {
		ILayer layerUdig = LayerManager.getInstance().getSchlagLayer().getUdigLayer();
		// Blackboard of SchlagEditTool
		AbstractEditTool schlagEditTool = SchlagEditTool.getInstance();
		EditBlackboard editBlackboard = schlagEditTool.getHandler().getEditBlackboard(layerUdig);
		// The handler's current shape is then set to null as well, so the tool keeps no cleared
		// shape as current.
		editBlackboard.clear();
		// State of the tool
		schlagEditTool.getHandler().setCurrentShape(null);
	}

	@Override
	public void refreshModalToolEnabledStateForActiveMapLayer() {
        // Prüfe für alle modalTools, ob sie bei aktivem Layer enabled sind.
		List<? extends ToolCategory> modalToolCat = getModalToolCategories();
		
		performActionOnItemsOfToolCategory(modalToolCat, item -> {
		    enableModalToolForActiveLayer(item);
		});		
	}

    /**
     * A plain filter is wrapped in a new LazyOpFilter before the check, and a lazy one is used as
     * it is. The result overwrites the item's enabled flag either way.
     */
    private void enableModalToolForActiveLayer(ModalItem modalTool) {
        ILayer enablingLayer = ActiveMapLayer.getInstance().getActiveLayer();
		Object filter = modalTool.getEnablesFor();
		if (!(filter instanceof LazyOpFilter)) {
			// Filter wird lazy enabled.
			filter = new LazyOpFilter(modalTool, (OpFilter) filter);
		}
		boolean isEnabled = ((OpFilter) filter).accept(enablingLayer);
		modalTool.setEnabled(isEnabled);
    }
	
	private void performActionOnItemsOfToolCategory(List<? extends ToolCategory> toolCategories, Consumer<ModalItem> action) {
    	for (ToolCategory toolCategory : toolCategories) {
            for (ModalItem modalTool : toolCategory) {
                action.accept(modalTool);
            }
        };
	}
	
	@Override
	public void refreshActiveToolEnabledStateForActiveMapLayer() {
        // Prüfe für alle aktiven Tools, ob sie bei aktivem Layer enabled sind.
		List<? extends ToolCategory> activeToolCat = getActiveToolCategories();
        // Same per-item layer check as the modal refresh, applied to the active tool categories.
        performActionOnItemsOfToolCategory(activeToolCat, item -> {
            enableModalToolForActiveLayer(item);
        });       
	}

    /**
     * Scans every active category for the commit id. Items with other ids keep their state.
     */
    @Override
    public void setEnabledCommitTool(boolean enable) {
        List<? extends ToolCategory> toolCategories = getActiveToolCategories();
        performActionOnItemsOfToolCategory(toolCategories, item -> {
            if (COMMIT_TOOL_ID.equals(item.getId())) {
                logger.debug((enable ? "Enabling" : "Disabling") + " CommitTool." );
                item.setEnabled(enable);
            }
        });
    }

    /**
     * The allow flags are set first, then each action's state is computed. With enable true, an
     * action turns on only if the current map's command stack allows it. With false, all are
     * disabled regardless of the stack.
     */
    @Override
	public void setEnabledHorizontalToolbar(boolean enable) {
		// Ändere den enabled-State der Buttons in der Toolbar
	    List<? extends ToolCategory> toolCategories = getActiveToolCategories();
	    logger.debug((enable ? "Enabling" : "Disabling") + " activeToolCategories");

	    // Die Buttons (de)aktivieren
	    performActionOnItemsOfToolCategory(toolCategories, item -> {
	        item.setEnabled(enable);
	    });

	    // Undo/Redo erlauben
	    setUndoRedoActivationAllowed(enable);

	    // Forwards-/Backwards erlauben
	    setBackwardForwardNavigationAllowed(enable);

	    // Undo/Redo nur aktivieren, wenn der CommandStack es erlaubt
	    setEnabledActionConsideringUndoStackState(getUNDOAction(), enable, getCommandStackOfCurrentMap().canUndo());
	    // History follows the same stack: backward uses canUndo and forward uses canRedo.
	    setEnabledActionConsideringUndoStackState(getREDOAction(), enable, getCommandStackOfCurrentMap().canRedo());
	    setEnabledActionConsideringUndoStackState(getBACKWARD_HISTORYAction(), enable, getCommandStackOfCurrentMap().canUndo());
	    setEnabledActionConsideringUndoStackState(getFORWARD_HISTORYAction(), enable, getCommandStackOfCurrentMap().canRedo());
    }

    /**
     * Both inputs must be true, for example enable true with canUndo false gives false.
     */
    private void setEnabledActionConsideringUndoStackState(IAction action, boolean enable, boolean doesAllowEnable) {
        logger.debug("setEnabledACtionConsideringUndoStackState action=" + action.getText() + " doesStackStateAllowEnable=" + doesAllowEnable + " enabled=" + enable );
        action.setEnabled(doesAllowEnable && enable);
    }

    private CommandStack getCommandStackOfCurrentMap() {
        return ApplicationGISInternal.getActiveMap().getCommandStack();
    }
}
