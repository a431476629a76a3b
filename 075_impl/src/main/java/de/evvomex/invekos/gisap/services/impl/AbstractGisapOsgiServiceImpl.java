package de.evvomex.invekos.gisap.services.impl;

import com.google.inject.Injector;

import de.evvomex.invekos.gisap.ApplicationWorkbenchAdvisor;
import de.evvomex.invekos.gisap.boot.MasterInitializationSequence;
import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.services.InitializationPerformer;
import de.evvomex.invekos.gisap.services.LoginPerformer;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Abstract superclass for all services implemented by gisAP OSGi bundles. Provides facilities for executing
 * your own {@link InitializationPerformer} and/or {@link LoginPerformer} in the Guice context.
 * <p>&#160;</p>
 * <p><b>Deutsch</b></p>
 * <p>
 * Abstraktionsklasse f&#252;r alle OSGi-Services in gisAP. Stellt Hilfsmethoden zur Verf&#252;gung 
 * um im Guice-Kontext entweder einen neuen {@link LoginPerformer} aufzuf&#252;hren oder 
 * einen eigenen {@link InitializationPerformer}
 * </p>
 *
 */
public abstract class AbstractGisapOsgiServiceImpl
{
	private static final Logger logger = Logger.getLogger(AbstractGisapOsgiServiceImpl.class);
	
    /**
     * Both singletons are fetched once per instance, so every subclass shares the same bootstrap
     * sequence and initializer director.
     */
    private final MasterInitializationSequence masterInitSequence =
        MasterInitializationSequence.getInstance();
    private final InitializationDirector initializationDirector = 
        InitializationDirector.getInstance();

    /**
     * Creates only the most basic elements of a context in which an OSGi Service can run.
     * @param loginPerformer
     * @throws Exception
     */
    protected void initOsgiServiceApplicationContext(
        LoginPerformer loginPerformer)
        throws Exception
    {
        initApplicationContext(
            loginPerformer,
            () -> this.createMinimalOsgiServiceContext() );
    }

    /**
     * Executes a certain set of InitializationPerformers identified by name in an ordered manner.
     * Is used to produce the minimal context necessary to run OSGi-Services.
     * @throws Exception
     */
    private void createMinimalOsgiServiceContext() throws Exception
    {
        // The three groups run in this order, each finishing before the next. PRELOGIN is not
        // listed because initApplicationContext runs it before login.
        initializationDirector.executeInitializers("MIDLOGIN_OSGI_SERVICE");
        initializationDirector.executeInitializers("POSTLOGIN_OSGI_SERVICE");
        initializationDirector.executeInitializers("COMMON");
    }

    /**
     * Initializes an application context by first initializing the prelogin context, then performing the passed
     * in LoginPerformer and then running the initializationPerformer
     *
     * @param loginPerformer
     * @param initializationPerformer
     * @throws Exception
     */
    protected void initApplicationContext(
        LoginPerformer loginPerformer,
        InitializationPerformer initializationPerformer)
        throws Exception
    {
        // Order matters: this step bootstraps Guice and runs PRELOGIN before the login, and the
        // performer runs only after login. An exception in any step skips the later ones.
        initPreloginApplicationContext();

        // perform login
        loginPerformer.performLogin();

        initializationPerformer.performInitialization();
    }

    /**
     * Executes a certain set of InitializationPeformers identified by name in an ordered manner.
     *
     * @throws Exception
     */
    private void createApplicationContextAfterLogin()
        throws Exception
    {
        // MIDLOGIN must complete before POSTLOGIN starts.
        initializationDirector.executeInitializers("MIDLOGIN");
        initializationDirector.executeInitializers("POSTLOGIN");
    }

    /**
     * Initializes the remaining application context which must be created after a successful login
     *
     * @param loginPerformer
     * @throws Exception
     */
    protected void initAfterLoginApplicationContext(
        LoginPerformer loginPerformer)
        throws Exception
    {
        initApplicationContext(loginPerformer, this::createApplicationContextAfterLogin);
    }

    /**
     * Creates the FNN context by executing all initializers defined for FNN.
     * @param loginPerformer
     * @throws Exception
     */
    protected void initFnnPerspectiveApplicationContext(
        LoginPerformer loginPerformer)
        throws Exception
    {
        initApplicationContext(
            loginPerformer,
            () -> this.performFNNInitialization());
    }

    /**
     * Creates the FNN perspective by 
     *  - first initializing the remaining gisAP context that must be created after login, 
     *  - then creating the Eclipse workbench if none is running yet and
     *  - finally executing the FNN initializers.
     * 
     * @throws Exception
     */
    private void performFNNInitialization() throws Exception
    {
    	// create the remaining gisAP context after login and before the FNN perspective is opened
        createApplicationContextAfterLogin();
        
        // A workbench might already have been started
        // by any other initialization routine prior to this
        if ( !PlatformUI.isWorkbenchRunning() )
        {
        	// The workbench must exist before the FNN initializers run. When one is already
        	// running, no second workbench is started.
        	createEclipseWorkbench();
        }
        
        // Execute the FNN initializers in a separate thread and wait for it to finish
        final Exception[] fnnFailure = new Exception[1];
        Thread initializeFNNThread = new Thread(
        	new Runnable()
	        {
	            @Override
	            public void run()
	            {
	                try
	                {
	                    // now execute the FNN initializers
	                    initializationDirector.executeInitializers("FNN");
	                }
	                catch (Exception e)
	                {
	                    // Runnable.run cannot declare checked exceptions, so they are wrapped
	                    // unchecked; the exception ends this thread and is rethrown to the caller after join.
	                    fnnFailure[0] = e;
	                    throw new RuntimeException("Exception caught during performFNNInitialization:", e);
	                }
	            }
	        });

        initializeFNNThread.start();
        // Blocks until the FNN initializers finish, so this method returns only after them.
        initializeFNNThread.join();
        if ( fnnFailure[0] != null )
        {
            throw fnnFailure[0];
        }
	}
    
    /**
     * Creates an Eclipse Workbench in a separate thread. The Workbench creation
     * can either be triggered directly or be deferred using EclipseStarter. This depends
     * on the system property "integrationtests.from.ide".
     * 
     * @throws InterruptedException 
     */
    private void createEclipseWorkbench() throws InterruptedException
    {
        // Both start paths block until the workbench exits, so they run here to keep the caller
        // free.
        Thread eclipseWorkbenchThread = new Thread(
        	new Runnable()
	        {
	            @Override
	            public void run()
	            {
	            	// Only the exact string "true" selects the direct start; an absent or
	            	// different value uses EclipseStarter.
	            	if ( "true".equals(System.getProperty("integrationtests.from.ide") ) )
	            	{
	            		startWorkbenchDirectly();
	            	}
	            	else
	            	{
	            		startWorkbenchWithEclipseStarter();
	            	}
	            }

				private void startWorkbenchDirectly()
				{
					Display display = 
	            		PlatformUI.createDisplay();
	                try {
	                	PlatformUI.createAndRunWorkbench(                		
	                		display, 
	                		new ApplicationWorkbenchAdvisor(PerspectiveWithVisibleEditorArea.ID));
	                }
	                finally
	                {
	                	// The display is disposed once the workbench returns, even when it throws.
	                	display.dispose();
	                }
				}

				private void startWorkbenchWithEclipseStarter()
				{
					try {
	            		logger.info("Starting Eclipse application.");
	            		// The cast selects the single-Object overload; this call blocks until the
	            		// application ends.
	            		EclipseStarter.run((Object)null);
	            		logger.info("Eclipse application terminated.");
	            	}
	            	catch(Exception e) {
	            		// Failures are only logged, since no caller waits on this thread's result.
	            		logger.error("Problem creating workbench for integration tests", e);
	            	}
				}
	        },
			"Eclipse Workbench Thread");
        
        logger.debug("Starting EclipseWorkbenchThread");
        eclipseWorkbenchThread.start();
        
        // The Eclipse Workbench takes some seconds to create, so let the thread sleep for 15 secs.
        logger.debug("Sleeping after EclipseWorkbenchThread");
        
        try
        {
        	// There is no readiness check: the caller continues after a fixed 15000 ms (15 s),
        	// whether or not the workbench is up. An interrupt only ends the wait early and is
        	// logged, not rethrown.
        	Thread.sleep(15000);
        }
        catch (InterruptedException e)
        {
        	logger.error("Sleep after EclipseWorkbenchThread interrupted:", e);
        }

        logger.debug("FINISHED Sleep after EclipseWorkbenchThread");
    }

	/**
     * Will cause to execute the PRELOGIN initializers. Should be called way before a user can actually 
     * log in to the system.
     * @throws Exception
     */
    protected void initPreloginApplicationContext() throws Exception
    {
    	// make sure the Guice injector is bootstrapped
        getInjector();

        // Runs after getInjector, so Guice is bootstrapped when PRELOGIN executes.
        initializationDirector.executeInitializers("PRELOGIN");
    }

	/**
     * This method is used to initialize and return the main {@link Injector} instance of gisAP.
     *
     * @return
     */
    protected final Injector getInjector()
    {
        try
        {
            return masterInitSequence.bootstrapGuice();
        }
        catch (Exception e)
        {
            // Only runtime exceptions are thrown to callers
            throw new RuntimeException(e);
        }
    }

}
