/*
 * Guice singleton of thread helpers. It reads the processor count and the current thread id, polls
 * a boolean supplier with a bounded wait, detects the SWT display thread, and moves work off that
 * thread, either synchronously through a one-shot executor or later on a new thread.
 */
package de.evvomex.invekos.gisap.concurrency;

import com.google.inject.Singleton;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Supplier;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;

@Singleton
public class ThreadUtil {
	
	private static final Logger logger = Logger.getLogger(ThreadUtil.class);
	
	public int getAvailableProcessors() {
		return Runtime.getRuntime().availableProcessors();
	}
	
	public long getIdOfCurrentThread(){
		return Thread.currentThread().getId();
	}
	
	public void waitUntilWaitFlagFalse(final Supplier<Boolean> waitFlag) {
		logger.info("Start waiting for " + waitFlag);
		// Polls at most 50 times with 500 ms sleeps, so it returns after about 25 seconds even if
		// the flag is still true. The supplier must not return null, because comparing it with
		// true unboxes it.
		for (int i = 0; i < 50 && waitFlag.get()==true; i++) {
			try {
				logger.info(i + ": still waiting for ..." + waitFlag);
				Thread.sleep(500);
			} catch (InterruptedException e) {
				logger.error("Exception during waitUntilWaitFlagFalse " +  waitFlag);
			}
		}
		logger.info("Finished waiting for " + waitFlag);
	}

	public boolean isCurrentThreadSWTDisplayThread() {
		if (Display.getCurrent() != null) {
			return true;
		}
		return false;
	}
	
	public <T> T executeOnNonDisplayThread(final Callable<T> callable) throws Exception{
		final T result;
		// On the display thread the callable runs on a fresh single-thread executor while this
		// thread blocks in get. Failures then arrive wrapped in ExecutionException, whereas the
		// inline path rethrows them directly.
		if (isCurrentThreadSWTDisplayThread()) {
	        final ExecutorService executorService = Executors.newSingleThreadExecutor();
	        try{
		        final Future<T> resultFuture = executorService.submit(callable);
	        	result = resultFuture.get();
	        }
	        finally{
	        	executorService.shutdown();
	        }
		}
		else{
			result = callable.call();
		}
		return result;
	}

	public void executeAfterWait(final Runnable runnable, final int waitTimeInMillis) {
		// Each call starts its own thread. If that thread is interrupted during the sleep, the
		// runnable never runs and the thread ends with a RuntimeException.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(waitTimeInMillis);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				runnable.run();
				
			}
		}).start();
	}
}
