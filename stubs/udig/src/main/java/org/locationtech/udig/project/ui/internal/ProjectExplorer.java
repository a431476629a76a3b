/* Stand-in for the uDig platform (not the real library): gives the label adapter factory for map model objects. */
package org.locationtech.udig.project.ui.internal;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;

public class ProjectExplorer {

	private static final ProjectExplorer INSTANCE = new ProjectExplorer();

	/**
	 * A plain AdapterFactoryImpl creates no adapters, unlike uDig's composed item-provider
	 * factory.
	 */
	private final AdapterFactory adapterFactory = new AdapterFactoryImpl();

	public static ProjectExplorer getProjectExplorer() {
		return INSTANCE;
	}

	public AdapterFactory getAdapterFactory() {
		return adapterFactory;
	}
}
