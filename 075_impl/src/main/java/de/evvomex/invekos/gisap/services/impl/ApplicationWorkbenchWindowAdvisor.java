/*
 * Runs the COMMON and then the COMMON_WORKBENCH initializer groups through the shared
 * InitializationDirector just before each workbench window opens, logging any failure instead of
 * propagating it so the window still opens.
 */
package de.evvomex.invekos.gisap.services.impl;

import de.evvomex.invekos.gisap.ApplicationWorkbenchAdvisor;
import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.apache.log4j.Logger;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * This class executes the COMMON and COMMON_WORKBENCH initializers before the
 * workbench window is opened.
 */
public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor 
{
	/**
	 * The logger is obtained for ApplicationWorkbenchAdvisor's class, so these messages appear
	 * under that logger name.
	 */
	private static final Logger logger = Logger.getLogger(ApplicationWorkbenchAdvisor.class);
	
    public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) 
    {
        super(configurer);
    }

    @Override
    public void preWindowOpen() 
    {
        executeCommonInitializers();
    }
    
    private void executeCommonInitializers()
    {
    	logger.info("ApplicationWorkbenchWindowAdvisor - executeCommonInitializers");
    	
    	try {
	        // now execute the initializers
    		InitializationDirector.getInstance().executeInitializers("COMMON");
    		// COMMON_WORKBENCH runs only if COMMON finished without throwing; an exception in
    		// COMMON skips it and goes straight to the error log.
    		InitializationDirector.getInstance().executeInitializers("COMMON_WORKBENCH");
    	}
    	catch(Exception e) {
    		logger.error("Basic initialization failed", e);
    	}
    }

}
