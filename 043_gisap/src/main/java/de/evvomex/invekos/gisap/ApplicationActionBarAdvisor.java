package de.evvomex.invekos.gisap;

import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * An advisor for creating the actions and status line items for each window
 * of the application.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor{


	/**
	 * Adds no actions or status items of its own beyond the ActionBarAdvisor defaults.
	 */
	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer){
		super(configurer);
	}

}
