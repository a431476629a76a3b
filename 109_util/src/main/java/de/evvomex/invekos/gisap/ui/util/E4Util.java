/*
 * Gives access to the E4 workbench so that parts, and this object itself, can receive context
 * injection. init must run first: it fetches the IWorkbench service once and then injects
 * eModelService from the application context. findPartsByTag and findUdigMapEditor rely on both
 * fields and fail on null without that call.
 */
package de.evvomex.invekos.gisap.ui.util;

import de.evvomex.invekos.services.OSGiFramework;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.ui.part.WorkbenchPart;

/**
 * Stores the E4 Workbench Object. The E4 Object is needed to inject
 * dependencies into WorkbenchParts
 *
 */
public class E4Util {

	@Inject
	private EModelService eModelService;
	private IWorkbench workbench;

	public void init() {
		// The guard turns later init calls into no-ops once the workbench is found.
		if (workbench == null) {
			workbench = OSGiFramework.getInstance().getService(IWorkbench.class);
			injectOwnDependencies();
		}

	}

	private void injectOwnDependencies() {
		ContextInjectionFactory.inject(this, workbench.getApplication().getContext());
	}

	public void injectDependencies(WorkbenchPart part) {
		// Parts are injected from their own site context, not the application context used for
		// this object.
		ContextInjectionFactory.inject(part, part.getSite().getService(IEclipseContext.class));
	}

	public EPartService getEPartServiceOf(WorkbenchPart part) {
		return part.getSite().getService(EPartService.class);
	}
	
	@SuppressWarnings("unchecked")
	public List<MPart> findPartsByTag(String tag) {
		List<String> tags = new ArrayList<>();
		tags.add(tag);
		return eModelService.findElements(workbench.getApplication(), null, MPart.class, tags);
	}
	
	public MPart findUdigMapEditor() {
		// Takes the first part with the map editor tag; if there is none, get(0) throws
		// IndexOutOfBoundsException.
		return findPartsByTag("org.locationtech.udig.project.ui.mapEditor").get(0);
	}
}
