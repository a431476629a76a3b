/*
 * Singleton holding two independent locks for the Tierverzeichnis: an editing flag and a
 * CSV-import reason. Each is set by its forbid method and checked by its allowed method, which
 * shows an info box when the action is blocked.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.perspectives.edit.PerspectiveEditingPolicy;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

@Singleton
public class PerspectiveTVZEditingPolicy implements PerspectiveEditingPolicy {

	private final MessageBoxCreator mbox;
	private String csvImportForbiddenReason;
	private boolean editingForbidden;
	
	/**
	 * Only Guice static injection sets this field, so getInstance returns null until the injector
	 * has filled it.
	 */
	@Inject
	private static PerspectiveTVZEditingPolicy instance;
	
	@Inject
	public PerspectiveTVZEditingPolicy(MessageBoxCreator mbox) {
		this.mbox = mbox;
	}

	public static PerspectiveTVZEditingPolicy getInstance() {
		return instance;
	}

	public boolean editingAllowed(boolean showMessage) {
		if (this.editingForbidden) {
			if (showMessage) {
				this.mbox.showInfoDialog(Messages.TvzGesperrtHinweis);
			}
			return false;
		}
		return true;
	}

	public boolean csvImportAllowed() {
		// A null reason means import is allowed, so calling forbidCsvImport(null) lifts the block.
		if (null != this.csvImportForbiddenReason) {
			this.mbox.showInfoDialog(this.csvImportForbiddenReason);
			return false;
		}
		return true;
	}

	public void forbidCsvImport(String reason) {
		this.csvImportForbiddenReason = reason;
	}

	public void forbidEditing(boolean editingForbidden) {
		this.editingForbidden = editingForbidden;
	}
}
