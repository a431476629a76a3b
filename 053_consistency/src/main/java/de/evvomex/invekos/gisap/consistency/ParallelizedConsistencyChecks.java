/*
 * Runs a list of checkers concurrently and gathers their results into one synchronized list. Each
 * checker is wrapped in a Runnable that first sets the category's result factory on it and then
 * appends its results. Every call creates a fixed-size pool sized by the available cores, submits
 * all tasks, shuts the pool down and waits up to 60 seconds for it. When checks are disabled, the
 * runnables are built but never run, so an empty list is returned.
 */
package de.evvomex.invekos.gisap.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.concurrency.ThreadExecutorFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class ParallelizedConsistencyChecks {
	private ThreadExecutorFactory threadExecutorFactory;
	private Logger logger = Logger.getLogger(ParallelizedConsistencyChecks.class);

	@Inject
	public ParallelizedConsistencyChecks(ThreadExecutorFactory threadExecutorFactory) {
		this.threadExecutorFactory = threadExecutorFactory;
	}

	private <T> List<Runnable> createRunnableConsistencyCheckers(
			final T domainObject, 
			final List<ConsistencyChecker<T>> checkers,
			final CheckResultFactory checkResultFactory, 
			final List<ConsistencyCheckResult> checkResults) {
		
		List<Runnable> runnableErrors = new ArrayList<Runnable>();
		
		for (final ConsistencyChecker<T> checker : checkers) {
			Runnable r = new Runnable() {
				@Override
				public void run() {
					// The factory is set immediately before check, so the results are created with
					// the factory of the category that is running the checker.
					checker.setCheckResultFactory(checkResultFactory);
					// addAll on the synchronized list is done under its lock, so one checker's
					// results stay together, although the order between checkers varies.
					checkResults.addAll(checker.check(domainObject));
				}
			};
			runnableErrors.add(r);			
		}
		
		return runnableErrors;
	}

	private List<Runnable> createRunnableCommonErrorCheckers(
			final List<CommonConsistencyChecker> checkers, 
			final CheckResultFactory checkResultFactory,
			final List<ConsistencyCheckResult> checkResults) {
		
		List<Runnable> runnableErrors = new ArrayList<Runnable>();
		
		for (final CommonConsistencyChecker checker : checkers) {
			Runnable r = new Runnable() {
				@Override
				public void run() {
					checker.setCheckResultFactory(checkResultFactory);
					checkResults.addAll(checker.check());
				}
			};
			runnableErrors.add(r);			
		}
		
		return runnableErrors;
	}
	
	public <T> List<ConsistencyCheckResult> checkDomainObject(T domainObject,
															final List<ConsistencyChecker<T>> checkers, 
															final CheckResultFactory checkResultFactory,
															boolean areChecksDisabled) {
		
		// wird von mehreren Threads gleichzeitig befüllt
		List<ConsistencyCheckResult> checkResults = Collections.synchronizedList(new ArrayList<ConsistencyCheckResult>());
		// The runnables are built even when checks are disabled; they are simply not executed.
		List<Runnable> runnableCheckers = createRunnableConsistencyCheckers(domainObject, checkers,
																			checkResultFactory, checkResults);		
		if (!areChecksDisabled) {
			try {
				// Only an interruption of the waiting thread is caught here; the list returned
				// afterwards may then hold only some of the results.
				parallelChecksExecutor(runnableCheckers);
			} catch (InterruptedException e) {
				logger.error("Fehler bei der parallelen Ausführugn der Checker!", e);
			}
		}
		
		return checkResults;		
	}
	
	public List<ConsistencyCheckResult> executeCommonCheckers(List<CommonConsistencyChecker> commonCheckers, 
															  CheckResultFactory checkResultFactory,
															  boolean areChecksDisabled) {
		
		// wird von mehreren Threads gleichzeitig befüllt
		List<ConsistencyCheckResult> checkResults = Collections.synchronizedList(new ArrayList<ConsistencyCheckResult>());
		List<Runnable> commonCheckersRunnables = createRunnableCommonErrorCheckers(commonCheckers, checkResultFactory, checkResults);
		
		if (!areChecksDisabled) {
			try {
				parallelChecksExecutor(commonCheckersRunnables);
			} catch (InterruptedException e) {
				logger.error("Fehler bei der parallelen Ausführung der CommonCheckers!", e);
			}
		}
		
		return checkResults;
	}

	/**
	 * With 4 cores and 10 runnables, at most 4 run at once and 6 wait in the queue. shutdown lets
	 * the queued tasks still run; after 60 seconds shutdownNow interrupts running tasks, drops
	 * queued ones and returns without waiting further.
	 */
	private void parallelChecksExecutor(List<Runnable> runnableErrors) throws InterruptedException {
		ExecutorService parallelConverterExecutor = 
				threadExecutorFactory.getFixedSizeExecutor(threadExecutorFactory.getNumberOfAvailableCores());
				
		for (Runnable r : runnableErrors) {
			parallelConverterExecutor.execute(r);				
		}
		parallelConverterExecutor.shutdown();
		if (!parallelConverterExecutor.awaitTermination(60, TimeUnit.SECONDS)) {
			parallelConverterExecutor.shutdownNow();
		}
	}
}
