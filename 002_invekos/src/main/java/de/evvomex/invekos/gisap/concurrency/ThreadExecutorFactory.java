/*
 * Guice singleton that hands out fixed-size thread pools. It also derives a thread count from the
 * processor count reported by the injected ThreadUtil, scaling it down so that not every core is
 * claimed.
 */
package de.evvomex.invekos.gisap.concurrency;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

@Singleton
public class ThreadExecutorFactory {
	private static final Logger logger = Logger.getLogger(ThreadExecutorFactory.class);
	private final ThreadUtil threadUtil;

	@Inject
	public ThreadExecutorFactory(final ThreadUtil threadUtil) {
		this.threadUtil = threadUtil;
	}

	/**
	 * Each call creates a new pool that the caller must shut down, and a count below 1 makes
	 * newFixedThreadPool throw IllegalArgumentException.
	 */
	public ExecutorService getFixedSizeExecutor(int maximalNumberOfConcurrentThreads){
		return Executors.newFixedThreadPool(maximalNumberOfConcurrentThreads);
	}
	
	/**
	 * Processor counts map as follows: 1 or 2 stay unchanged, 3 to 4 become 2, 5 to 8 become 4,
	 * and anything above 8 is halved by integer division, so 12 gives 6 and 9 gives 4.
	 */
	public int getNumberOfAvailableCores(){
		int availableCores = threadUtil.getAvailableProcessors(); 
		if (availableCores > 2 && availableCores <= 4){
			availableCores = 2;
		}
		else if (availableCores > 4 && availableCores <= 8){
			availableCores = 4;
		}
		else if (availableCores > 8){
			availableCores = availableCores/2;
		}
		logger.debug("Available cores:"+availableCores);
		return availableCores;
	}
}
