/*
 * Holds four independent phase flags in one shared object, reached through a static accessor that
 * Guice fills only once a module requesting static injection is installed; before that,
 * getInstance returns null. Setters never clear the other flags, so several can be true at once.
 */
package de.evvomex.invekos.asdigital.antragsphasen;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class Antragsphasen {

	@Inject
	private static Antragsphasen instance;

	private boolean isAntragsphase;

	private boolean isAenderungsphase;

	private boolean isPostAenderungsphase;

	private boolean isPostAntragsphase;

	public static Antragsphasen getInstance() {
		return instance;
	}

	public boolean isAntragsphase() {
		return isAntragsphase;
	}

	public void setAntragsphase(boolean isAntragsphase) {
		this.isAntragsphase = isAntragsphase;
	}

	public boolean isPostAntragsphase() {
		return isPostAntragsphase;
	}

	public void setPostAntragsphase(boolean isPostAntragsphase) {
		this.isPostAntragsphase = isPostAntragsphase;
	}

	public boolean isAenderungsphase() {
		return this.isAenderungsphase;
	}

	public void setAenderungsphase(boolean isAenderungsphase) {
		this.isAenderungsphase = isAenderungsphase;
	}

	public boolean isPostAenderungsphase() {
		return isPostAenderungsphase;
	}

	public void setPostAenderungsphase(boolean isPostAenderungsphase) {
		this.isPostAenderungsphase = isPostAenderungsphase;
	}

	/**
	 * Flags are checked in a fixed priority order, so with both Antragsphase and Aenderungsphase
	 * set this returns ANTRAGSPHASE; with none set it returns UNDEFINED.
	 */
	public String getCurrentModusAsString() {
		if (this.isAntragsphase()) {
			return "ANTRAGSPHASE";
		} else if (this.isPostAntragsphase()) {
			return "NACH ANTRAGSPHASE";
		} else if(this.isAenderungsphase()){
			return "ÄNDERUNGSPHASE";
		} else if(this.isPostAenderungsphase()){
			return "NACH ÄNDERUNGSPHASE";
		}

		return "UNDEFINED";
	}
}
