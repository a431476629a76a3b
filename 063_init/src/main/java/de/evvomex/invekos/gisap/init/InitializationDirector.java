/*
 * Registers Initializer classes under named categories with a priority, and runs a category's
 * initializers through Guice-created instances. addInitializer creates each InitializerCategory
 * through InitFactory the first time its name appears. setInjector must be called before any
 * execution, because the stored injector is handed to a category just before it runs. Categories
 * that finish are recorded, so later requests for them are skipped. After the first failing full
 * run, a flag makes later executeInitializers calls skip their category. getInstance lazily
 * creates a single shared director, which the Guice module binds.
 */
package de.evvomex.invekos.gisap.init;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class InitializationDirector implements InitializationCategoryExecutor {

	public static final String CATEGORY_COMMON = "COMMON";
	public static final String CATEGORY_COMMON_WORKBENCH = "COMMON_WORKBENCH";
	public static final String CATEGORY_FNN = "FNN";
	public static final String CATEGORY_POST_FNN = "POST_FNN";
	public static final String CATEGORY_REPORT = "REPORT";
	public static final String CATEGORY_PRELOGIN = "PRELOGIN";
	
	//nach Login
	public static final String CATEGORY_POSTLOGIN = "POSTLOGIN";
	public static final String CATEGORY_POSTLOGIN_OSGI_SERVICE = "POSTLOGIN_OSGI_SERVICE";
	public static final String CATEGORY_MIDLOGIN = "MIDLOGIN";
	public static final String CATEGORY_UPDATE = "CATEGORY_UPDATE";
	public static final String CATEGORY_MIDLOGIN_OSGI_SERVICE = "MIDLOGIN_OSGI_SERVICE";
	public static final String CATEGORY_MISC = "MISC";
	
	/**
	 * Larger priorities run earlier within a category; PRIORITY_FINAL is below PRIORITY_LOWEST, so
	 * it sorts after every other priority constant.
	 */
	public static final int PRIORITY_HIGHEST = Integer.MAX_VALUE;
	
	public static final int PRIORITY_LOWEST = Integer.MIN_VALUE + 42;
	
	public static final int PRIORITY_FINAL = Integer.MIN_VALUE;
	
	
	/**
	 * Shared director created on the first getInstance call and reused afterwards.
	 */
	private static InitializationDirector instance;

	private static final Logger logger = Logger.getLogger(InitializationDirector.class);

	private final Map<String, InitializerCategory> categories;

	private Injector injector;
	
	private final InitFactory initFactory;

	/**
	 * Holds categories that ran fully, or up to a limiting initializer; InitializerCategory does
	 * not override equals, so contains checks identity.
	 */
	private final List<InitializerCategory> executedCategories;

	/**
	 * Set when a full category run throws; from then on executeInitializers no longer runs any
	 * category.
	 */
	private boolean initializationFailed;
	
	public static InitializationDirector getInstance() {
		if (instance == null) {
			instance = new InitializationDirector(new InitFactory());
		}
		return instance;
	}
	
	public InitializationDirector(InitFactory initFactory) {
		this.initFactory = initFactory;
		this.categories = new HashMap<String, InitializerCategory>();
		this.executedCategories = new ArrayList<InitializerCategory>();
	}
	
	/**
	 * Adds the class to every named category, creating missing categories on demand. With no
	 * category names, it logs the error and throws an AssertionError. Adding the same class to a
	 * category again replaces its priority, because the category stores one priority per class.
	 */
	public void addInitializer(Class<? extends Initializer> initializerClass, int priority,
			String... categories) {
		if(categories.length==0) {
			String errorMessage = "Keine Kategorie spezifiziert für " + initializerClass.getName();
			
			logger.error(errorMessage);
			
			throw new AssertionError("Keine Kate");
		}
		for (String category : categories) {
			InitializerCategory iCategory;
			if (this.categories.get(category) == null) {
				iCategory = this.initFactory.createCategory(category);
				this.categories.put(category, iCategory);
			} else {
				iCategory = this.categories.get(category);
			}

			iCategory.add(initializerClass, priority);

			logger.info("Adding class " + initializerClass.getName() + " to category " + category);
		}
	}

	/**
	 * Synchronized, so two callers cannot run the same category at once. An unknown name is only
	 * logged. The category counts as executed only after every initializer has returned. An
	 * exception marks the whole director as failed and is rethrown wrapped in
	 * GisapInitializationError.
	 */
	@Override
	public synchronized void executeInitializers(String category) {

		InitializerCategory iCategory = this.categories.get(category);
		
		if (iCategory == null) {
			
			logger.info("Category " + category + " contains no Initializer classes");
		} else if (notAlreadyExecuted(iCategory)) {
			
			iCategory.setInjector(injector);
			
			logger.info("Executing initializers for category " + category);

			// After an earlier failure, the category is skipped without an error and is not
			// recorded as executed.
			if (!this.initializationFailed) {
				try {
					iCategory.executeInitializers();
					logger.info("Initialisierung war erfolgreich!");
					this.executedCategories.add(iCategory);
				} catch (Exception e) {
					this.initializationFailed = true;
					logger.error("Ausführung der Initializer führte zu einem unerwarteten Fehler! Initialisierung wird abgebrochen!");
					throw new GisapInitializationError(e);
				}
			}
		} else {
			logger.info("Already executed initializers for category " + category);
		}
	}

	private boolean notAlreadyExecuted(InitializerCategory category) {
		return !this.executedCategories.contains(category);
	}

	/**
	 * Runs the initializers ranked before the given class in the first category found to contain
	 * it. The category is then recorded as executed, so a later executeInitializers call for it
	 * does nothing. This method neither checks nor sets initializationFailed.
	 */
	@Override
	public void executeInitializersWithHigherOrSamePriorityAs(Class<? extends Initializer> initializerClass) {
		/*
		 * Suche die Kategorie, in der der Initializer enthalten ist, der ausgeführt wurde
		 * und führe die anderen mit gleicher oder höherer Priorität aus.
		 */
		InitializerCategory categoryToExecute = findCategoryContainingInitializer(initializerClass);
		
		if (categoryToExecute == null) {
			
			logger.info("No category found for initializer"+String.valueOf(initializerClass));
		} else if (notAlreadyExecuted(categoryToExecute)) {
			
			categoryToExecute.setInjector(this.injector);
			
			logger.info("Executing initializers from same category as initializer " + categoryToExecute);

			try {
				categoryToExecute.executeInitializersWithHigherOrSamePriorityAs(initializerClass);
				this.executedCategories.add(categoryToExecute);
			} catch (Exception e) {
				logger.error("Ausführung der Initializer führte zu einem unerwarteten Fehler! Initialisierung wird abgebrochen!");
				throw new GisapInitializationError(e);
			}
		}
	}
	
	/**
	 * Iterates the HashMap's values, so if the class is in several categories, hash order decides
	 * which one is returned; returns null when no category contains it.
	 */
	private InitializerCategory findCategoryContainingInitializer(Class<? extends Initializer> initializerClass) {
		InitializerCategory categoryToExecute = null;

		for (InitializerCategory category : this.categories.values()) {
			if (category.contains(initializerClass)) {
				categoryToExecute = category;
				break;
			}
		}
		
		return categoryToExecute;
	}

	/**
	 * Must be set before any execute call; a category run with a null injector fails on
	 * getInstance, and that failure surfaces as GisapInitializationError.
	 */
	public void setInjector(Injector injector) {
		this.injector = injector;
	}
}
