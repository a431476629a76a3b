/*
 * Holds one category's initializer classes with their priorities and runs them highest first,
 * obtaining each instance from the injector that the director sets. A run copies the class map
 * into a TreeMap sorted by PriorityComparator, then calls initialize in that order. It stops early
 * on reaching an optional limiting class. The first exception ends the run and propagates to the
 * caller.
 */
package de.evvomex.invekos.gisap.init;

import com.google.inject.Injector;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class InitializerCategory {
	
	private static final Logger logger = Logger.getLogger(InitializerCategory.class);
	
	private Injector injector;

	/**
	 * One priority per class; adding a class again overwrites its earlier priority.
	 */
	private final Map<Class<? extends Initializer>, Integer> initializerClasses = new HashMap<Class<? extends Initializer>, Integer>();

	private final String category;
	
	public InitializerCategory(String category) {
		this.category = category;
	}

	public void add(Class<? extends Initializer> initializerClass, int priority) {
		this.initializerClasses.put(initializerClass, priority);
	}
	
	public void executeInitializers() throws Exception {
		executeInitializersInternal(null);
	}
	
	/**
	 * With null, nothing matches, so every initializer runs; otherwise the loop stops before the
	 * limiting class, which itself is not run. Example: A=10, B=5, C=1 with limit B runs only A. A
	 * limit that is not in the category lets every initializer run.
	 */
	private void executeInitializersInternal(Class<? extends Initializer> limitingInitializerClass)
			throws Exception {

		Map<Class<? extends Initializer>, Integer> sortedByPriorityMap = sortInitializerClassesByPriority();

		long startTimeCategory = System.currentTimeMillis();
		
		for (Class<? extends Initializer> initializerClass : sortedByPriorityMap.keySet()) {
			
			if (initializerClass.equals(limitingInitializerClass)) {
				logger.debug("Stopping executing Initializers because limiting initializer "+limitingInitializerClass+" was executed");
				break;
			}
			
			// An instance is requested from the injector on every run, so the injector must
			// already be set.
			Initializer initializer = (Initializer)injector.getInstance(initializerClass);
			
			logger.info("-- Execute initializer " + initializerClass.getName());
			
			long startTimeInitialize = System.currentTimeMillis();
			
			initializer.initialize();
			
			logger.debug("Duration in ms for initializer "+initializerClass.getName()+" : "+(System.currentTimeMillis()-startTimeInitialize));
		}

		logger.debug("Duration in ms initializing category "+this.category+" : "+(System.currentTimeMillis()-startTimeCategory));
	}

	/**
	 * Because PriorityComparator never returns 0, two classes with equal priority remain separate
	 * keys instead of one replacing the other.
	 */
	private Map<Class<? extends Initializer>, Integer> sortInitializerClassesByPriority() {
		
		Map<Class<? extends Initializer>, Integer> sortedMap = 
				new TreeMap<Class<? extends Initializer>, Integer>(new PriorityComparator(this.initializerClasses));
		sortedMap.putAll(this.initializerClasses);
		
		logger.debug("Sorted Map "+sortedMap);
		
		return sortedMap;
	}

	public void setInjector(Injector injector) {
		this.injector = injector;
	}

	/**
	 * Scans the registered classes and compares each with equals.
	 */
	public boolean contains(Class<? extends Initializer> initializerClass) {
		boolean result = false;
		for (Class<? extends Initializer> ic : this.initializerClasses.keySet()) {
			if (ic.equals(initializerClass)) {
				result = true;
				break;
			}
		}
		
		return result;
	}

	/**
	 * Runs only the initializers sorted before the given class; the given class itself is not run.
	 */
	public void executeInitializersWithHigherOrSamePriorityAs(Class<? extends Initializer> initializerClass) throws Exception {
		executeInitializersInternal(initializerClass);
	}
}
