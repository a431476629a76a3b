/*
 * Reacts to an initialization error by turning its cause's stack trace into text and starting the
 * support-info automation with it. The trace then travels as the additional message of the sent
 * file.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.GisapInitializationError;
import de.evvomex.invekos.gisap.init.listener.GisapInitializationErrorListener;

public class SupportInfoAutomationListener implements GisapInitializationErrorListener {

	private SupportInfoAutomation supportInfoAutomation;

	@Inject
	public SupportInfoAutomationListener(SupportInfoAutomation supportInfoAutomation) {
		this.supportInfoAutomation = supportInfoAutomation;
	}

	public void performAction(GisapInitializationError error) {
		String stackTraceString = prepareStackTraceForSupportInfoKommentarMessage(error);
		supportInfoAutomation.startSupportinfoVersandAutomation(stackTraceString);
	}

	/**
	 * Starts with the cause's toString and adds one line per stack frame, each ending in a
	 * newline, so a cause with two frames gives three lines. A null cause throws
	 * NullPointerException.
	 */
	private String prepareStackTraceForSupportInfoKommentarMessage(GisapInitializationError error) {
		String stackTraceString = error.getCause().toString()+"\n";
		for (StackTraceElement e : error.getCause().getStackTrace()) {
			stackTraceString += e.toString() + "\n";
		}
		return stackTraceString;
	}
}
