/*
 * Empties GeoTools feature stores by removing every feature matching Filter.INCLUDE. It can then
 * commit through the shared CommitCommandExecutor, with FNN consistency checks switched off for
 * the duration of the commit. The three public entry points differ only in whether a commit
 * follows and whether a failed removal stops that commit.
 */
package de.evvomex.invekos.gisap.commands.util;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.commands.edit.CommitCommandExecutor;
import de.evvomex.invekos.gisap.consistency.FNNConsistencyChecker;

import java.io.IOException;

import org.geotools.data.simple.SimpleFeatureStore;
import org.opengis.filter.Filter;

public class FeatureStoreDeletionTool {

	private final CommitCommandExecutor commitCommandExecutor;
	private final FNNConsistencyChecker fnnConsistencyChecker;

	@Inject
	public FeatureStoreDeletionTool(CommitCommandExecutor commitCommandExecutor,
			FNNConsistencyChecker fnnConsistencyChecker) {
		this.commitCommandExecutor = commitCommandExecutor;
		this.fnnConsistencyChecker = fnnConsistencyChecker;
	}

	public void deleteFeatureStoreContents(SimpleFeatureStore...stores) throws IOException {
		deleteFeatureStoreContentsWithoutCommit(stores);
		doCommit(stores);
	}

	public void deleteFeatureStoreContentsWithoutCommit(SimpleFeatureStore...stores) throws IOException {
		deleteContents(false, stores);
	}

	/**
	 * The try wraps the whole loop, so the first IOException ends it and later stores are not
	 * cleared; with stifleException true the error is dropped and the caller carries on.
	 */
	private void deleteContents(boolean stifleException, SimpleFeatureStore...stores) throws IOException {
		try {
			for (SimpleFeatureStore store : stores) {
				store.removeFeatures(Filter.INCLUDE);
			}
		}
		catch (IOException e) {
			if (!stifleException)
				throw e;
		}
	}

	/**
	 * With no stores nothing is committed; otherwise the finally block turns the consistency
	 * checks back on even when commit throws.
	 */
	private void doCommit(SimpleFeatureStore...stores) {
		if (stores.length > 0) {
			commitCommandExecutor.shouldCommit(true);
        	fnnConsistencyChecker.disableConsistencyChecks();
    		try {
    			commitCommandExecutor.commit();
    		}
    		finally {
    			fnnConsistencyChecker.enableConsistencyChecks();
    		}
    	}
	}

	/**
	 * The commit runs even when clearing a store failed, so a failed removal never stops it.
	 */
	public void deleteFeatureStoreContentsWithForcedCommit(SimpleFeatureStore...stores) {
		try {
			deleteContents(true, stores);
		}
		catch (IOException e) {
		}
		doCommit(stores);
	}

}
