/*
 * Keeps the map editor's action bars (the main toolbar) active while other parts take focus. It
 * listens to an E4 part service, and each activation of a part other than the map editor calls
 * activateEditorActionsBars. That method reaches through the E4 compatibility wrapper to the
 * legacy PartSite and EditorActionBars. The map editor part is found through E4Util and cached
 * once found.
 */
package de.evvomex.invekos.gisap.ui.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.apache.log4j.Logger;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.IPartListener;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.internal.EditorActionBars;
import org.eclipse.ui.internal.PartSite;
import org.eclipse.ui.internal.e4.compatibility.CompatibilityPart;
import org.eclipse.ui.part.WorkbenchPart;

@Singleton
public class MainToolbarActivator implements IPartListener {

	private static final Logger               logger = Logger.getLogger(MainToolbarActivator.class);
	/**
	 * getInstance returns whatever Guice has injected into this static field, and null before
	 * that.
	 */
	@Inject
	private static MainToolbarActivator instance;
    private final E4Util e4Util;
    private MPart  editorPart;

    public static MainToolbarActivator getInstance() {
        return instance;
    }

    @Inject
	public MainToolbarActivator(E4Util e4Util) {
		this.e4Util = e4Util;
	}

	public void registerAsPartListenerOf(WorkbenchPart part) {
    	EPartService partService = e4Util.getEPartServiceOf(part);
    	// Removing first means that registering again with the same service does not add a second
    	// listener, so partActivated still fires once per activation.
    	partService.removePartListener(this);
    	logger.debug("Registering to partService " + partService + "  Part "
    			+ part.getPartName());
    	partService.addPartListener(this);
	}
    

	@Override
	public void partActivated(MPart part) {
		// if part is not the map editor part:
		// activate the editor's action bars (main toolbar)
		logger.debug("partActivated for " + part);

		// This is a reference comparison, so activating the map editor itself does nothing here;
		// any other part, including when no editor is found (null), triggers the activation
		// attempt.
		if (part != getEditorPart()) {
			activateEditorActionsBars();
		}
	}

	private MPart getEditorPart() {
		// Only a non-null result is cached; while no map editor exists, the search runs again on
		// every call.
		if (editorPart == null) {
			editorPart = e4Util.findUdigMapEditor();	
		}
		return editorPart;
	}

	public void activateEditorActionsBars() {
		MPart mapEditorPart = getEditorPart();
		if (mapEditorPart == null) {
			logger.debug("No map editor part found");
			return;
		}
		Object gisapEditorWrapper = mapEditorPart.getObject();
		if (gisapEditorWrapper != null) {
			logger.debug("Client class " + gisapEditorWrapper.getClass());
		} else {
			logger.debug("Client class is null");
		}
		// Only a wrapped 3.x workbench part is handled; any other client object, or null, leaves
		// the toolbar unchanged.
		if (gisapEditorWrapper instanceof CompatibilityPart) {
			CompatibilityPart compatibilityPart = (CompatibilityPart) gisapEditorWrapper;
			IWorkbenchPart part = compatibilityPart.getPart();

			PartSite partSite = (PartSite) part.getSite();
			// activateActionBars(true) makes the editor's bars current; partChanged on
			// EditorActionBars then updates their contributions for that part.
			partSite.activateActionBars(true);
			IActionBars actionBars = partSite.getActionBars();
			if (actionBars instanceof EditorActionBars) {
				logger.debug("Call partChanged for actionBars");
				((EditorActionBars) actionBars).partChanged(part);
				logger.debug("Exited partChanged for actionBars");
			}
		}
	}

	@Override
	public void partBroughtToTop(MPart part) {
		
	}

	@Override
	public void partDeactivated(MPart part) {
		
	}

	@Override
	public void partHidden(MPart part) {

	}

	@Override
	public void partVisible(MPart part) {
		
	}
		
}
