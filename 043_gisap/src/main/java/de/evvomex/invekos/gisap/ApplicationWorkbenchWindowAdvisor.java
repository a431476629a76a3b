/*
 * Sets up the main window: its size, its bars and its title, plus listeners that keep FNN map
 * editors tied to the FNN perspective. The title is rebuilt from the product, the perspective
 * label and a static suffix whenever a page or perspective changes. FNN editors are recorded per
 * perspective id when they open. On each perspective switch every editor is hidden and only the
 * recorded ones are shown again. The common initializers run at the end of preWindowOpen, before
 * the window opens.
 */
package de.evvomex.invekos.gisap;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.init.GisapInitializationError;
import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.ui.map.editor.FNNMapEditor;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPageListener;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IPartService;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PerspectiveAdapter;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * <p>
 * Diese Klasse konfiguriert das Workbench-Fenster.<br>
 * <br>
 * 
 */
public class ApplicationWorkbenchWindowAdvisor extends
		WorkbenchWindowAdvisor {
	private final static Logger logger = Logger.
			getLogger(ApplicationWorkbenchWindowAdvisor.class);

	/**
	 * Static, so it is shared by every window advisor; it is only appended to and never reset.
	 */
	private static String additionalTitleInformation = null;
	
	/**
	 * Appends with no separator, so "A" then "B" gives "AB"; the title picks it up at the next
	 * updateTitle.
	 */
	public static void appendAdditionalTitleInformation(String titleInfo)
	{
		if (additionalTitleInformation == null)
			additionalTitleInformation = titleInfo;
		else
			additionalTitleInformation += titleInfo;
	}

	public ApplicationWorkbenchWindowAdvisor(
			IWorkbenchWindowConfigurer configurer) {
		super(configurer);
	}

	@Override
	public ActionBarAdvisor createActionBarAdvisor(
			IActionBarConfigurer configurer) {
		return new ApplicationActionBarAdvisor(configurer);
	}

	@Override
	public void preWindowOpen() {
		logger.info("ApplicationWorkbenchWindowAdvisor - preWindowOpen");
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();

		// This size applies only until postWindowOpen maximizes the shell.
		configurer.setInitialSize(new Point(400, 300));
		configurer.setShowCoolBar(true);
		configurer.setShowStatusLine(true);
		configurer.setShowPerspectiveBar(false);
		
		final IPreferenceStore prefStore = PlatformUI.getPreferenceStore();
		prefStore.setValue("PERSPECTIVE_BAR_SIZE", "50");

		configurer.getWindow().addPageListener(new IPageListener() {

			@Override
			public void pageActivated(IWorkbenchPage page) {
				updateTitle();
			}

			@Override
			public void pageClosed(IWorkbenchPage page) {
				updateTitle();
			}

			@Override
			public void pageOpened(IWorkbenchPage page) {
			}
		});

		// Geöffnete FNN-Karteneditoren der FNN-Perspektive zuordnen
		IPartService service = 
				configurer.getWindow().getService(IPartService.class);
		service.addPartListener(new IPartListener() {
			
			@Override
			public void partOpened(IWorkbenchPart part) 
			{
				// Only FNN map editors are recorded, always under the FNN perspective id, whatever
				// perspective is active.
				if (part instanceof FNNMapEditor) {
					final FNNMapEditor editor = (FNNMapEditor) part;
					final IWorkbenchPage page = part.getSite().getPage();

					final IEditorInput editorInput = editor.getEditorInput();
					
					ArrayList<IEditorReference> editors = perspectiveEditors
							.get("de.evvomex.invekos.gisap.perspectives.FNN");
					// A new list is stored in the map only when a matching reference is found
					// below.
					if (editors == null) {
						editors = new ArrayList<IEditorReference>();
					}

					ApplicationManager.getInstance().setFnnInitialized(true);
					
					// Looks up the reference by the editor's input; the first match is kept. If
					// the same input is opened again, it is added again.
					final IEditorReference[] editorRefs = page.findEditors(
							editorInput, null, IWorkbenchPage.MATCH_INPUT);
					if ( editorRefs.length > 0 ) {
						editors.add(editorRefs[0]);
						perspectiveEditors.put("de.evvomex.invekos.gisap.perspectives.FNN",
								editors);
					}
				}
			}
			
			@Override
			public void partDeactivated(IWorkbenchPart part) {
			}
			
			@Override
			public void partClosed(IWorkbenchPart part) {
			}
			
			@Override
			public void partBroughtToTop(IWorkbenchPart part) {
			}
			
			@Override
			public void partActivated(IWorkbenchPart part) {
			}
		});
		
		
		configurer.getWindow().addPerspectiveListener(
				new PerspectiveAdapter() {
					public void perspectiveActivated(IWorkbenchPage page,
							IPerspectiveDescriptor perspective) {
						updateTitle();
						// Hides every editor and the editor area first. It then re-shows only the
						// editors recorded for the new perspective, so the area becomes visible
						// only if at least one is recorded.
						IEditorReference[] editors = page
								.getEditorReferences();
						for (int i = 0; i < editors.length; i++)
							page.hideEditor(editors[i]);
						page.setEditorAreaVisible(false);
						ArrayList<IEditorReference> editorRefs = perspectiveEditors
								.get(perspective.getId());
						if (editorRefs != null)
							for (IEditorReference editorInput : editorRefs) {
								page.showEditor(editorInput);
								page.setEditorAreaVisible(true);
							}
					}

					@Override
					public void perspectiveSavedAs(IWorkbenchPage page,
							IPerspectiveDescriptor oldPerspective,
							IPerspectiveDescriptor newPerspective) {
						updateTitle();
					}

					@Override
					public void perspectiveDeactivated(IWorkbenchPage page,
							IPerspectiveDescriptor perspective) {
						updateTitle();
						IEditorPart activeEditor = page.getActiveEditor();
						if (activeEditor != null){
							// Keeps the reference of the editor active when the perspective is
							// left, keyed by the perspective id it was active in.
							IEditorReference[] editorRefs = page.findEditors(activeEditor.getEditorInput(),
									null, IWorkbenchPage.MATCH_INPUT);
							if(editorRefs.length > 0){
								lastActiveEditors.put(perspective.getId(), editorRefs[0]);
							}
						}
					}
				});

		executeCommonInitializers();
	}
	
	/**
	 * Initialized when the object is constructed, so the map is ready before preWindowOpen
	 * registers the listeners that use it.
	 */
	private final HashMap<String, ArrayList<IEditorReference>> perspectiveEditors =
			new HashMap<String, ArrayList<IEditorReference>>();
	private final HashMap<String, IEditorReference> lastActiveEditors =
			new HashMap<String, IEditorReference>();
	
	/**
	 * With product name "P", version "1.0", perspective label "FNN" and suffix "!", the title
	 * becomes "P - 1.0 - FNN!". Without a product it starts as "", and a label that is empty or
	 * equals the title is left out.
	 */
	private String computeTitle() {
		final IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		final IWorkbenchPage currentPage = configurer.getWindow().
				getActivePage();

		String title = null;
		IProduct product = Platform.getProduct();
		if (product != null)
			title = product.getName() + " - "
					+ product.getDefiningBundle().getVersion();
		if (title == null)
			title = "";

		if (currentPage != null) {
			IPerspectiveDescriptor persp = currentPage.getPerspective();
			if (persp != null && ! persp.getLabel().equals("") &&
					! persp.getLabel().equals(title))
				title = title + " - " + persp.getLabel();
		}
		if (additionalTitleInformation != null)
			title += additionalTitleInformation;
		
		return title;
	}

	private void updateTitle() {
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		String oldTitle = configurer.getTitle();
		String newTitle = computeTitle();
		// setTitle is called only when the text actually changed.
		if (!newTitle.equals(oldTitle))
			configurer.setTitle(newTitle);
	}

	@Override
	public void postWindowOpen() {
		logger.info("ApplicationWorkbenchWindowAdvisor - postWindowOpen");
		// Hauptfenster maximieren
		getWindowConfigurer().getWindow().getShell().setMaximized(true);
	}

	private void executeCommonInitializers() {
		logger.info("ApplicationWorkbenchWindowAdvisor - executeCommonInitializers");
		// Alle Initializer der Kategorien COMMON und COMMON_WORKBENCH abarbeiten
		try {
			InitializationDirector.getInstance()
					.executeInitializers("COMMON");
			
			ApplicationCloseRestartController applicationCloseRestartController
				= ApplicationCloseRestartController.getInstance();
			
			// This only asks the workbench to close; the method goes on to run the
			// COMMON_WORKBENCH group afterwards.
			if ( applicationCloseRestartController.mustApplicationBeClosed() ) {
				PlatformUI.getWorkbench().close();
			}
			
			InitializationDirector.getInstance().executeInitializers(
					"COMMON_WORKBENCH");
		} catch (Exception e) {
			logger.error("Basic initialization failed", e);
			// Any failure is rethrown as GisapInitializationError, so it leaves preWindowOpen and
			// the window does not open normally.
			throw new GisapInitializationError(e);
		} 
	}
}
