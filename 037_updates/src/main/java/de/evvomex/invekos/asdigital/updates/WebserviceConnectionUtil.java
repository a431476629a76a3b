/*
 * Singleton that holds the shared web service connection state: whether the last connection
 * succeeded, when the last attempt was made, and the Asdigital client.
 * shouldConnectionAttemptBeMade permits a new attempt only when more than 60 whole seconds have
 * passed. The class never records attempts itself, so callers must call setLastConnectionAttempt
 * after each try.
 */
package de.evvomex.invekos.asdigital.updates;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.webserviceclient.Asdigital;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

@Singleton
public class WebserviceConnectionUtil {

	private boolean connectionSuccess;
	private Date lastConnectionAttempt;
	private Asdigital asdigital;
	private static final long SECONDSBETWEENCONNECTIONATTEMPTS = 60;
	private Logger logger = Logger.getLogger(WebserviceConnectionUtil.class);
	
	@Inject
	public WebserviceConnectionUtil() {
		
	}
	
	public boolean isConnectionSuccess() {
		return this.connectionSuccess;
	}
	
	public void setConnectionSuccess(boolean connectionSuccess) {
		this.connectionSuccess = connectionSuccess;
	}
	
	public Date getLastConnectionAttempt() {
		return this.lastConnectionAttempt;
	}
	
	public void setLastConnectionAttempt(Date lastConnectionAttempt) {
		this.lastConnectionAttempt = lastConnectionAttempt;
	}
	
	private long getSecondsSinceLastConnectionAttempt(Date currTime) {
		logger.info("Letzter Verbindungsversuch: "+this.lastConnectionAttempt.getTime());
		logger.info("Aktueller Verbindungsversuch: "+currTime.getTime());
		// Needs lastConnectionAttempt to be non-null; the only caller checks this first.
		long diffInMillies = currTime.getTime() - this.lastConnectionAttempt.getTime();
		logger.info("Zeitliche Differenz zwischen den beiden Verbindungsversuchen in ms: "+diffInMillies);
		// The conversion truncates: 60999 ms gives 60 s, which does not exceed the limit, while
		// 61000 ms gives 61 s and allows an attempt.
		return TimeUnit.SECONDS.convert(diffInMillies, TimeUnit.MILLISECONDS);
	}
	
	public boolean shouldConnectionAttemptBeMade(Date currTime) {
		
		// With no recorded attempt yet, a connection is always allowed.
		if (this.lastConnectionAttempt != null) {
			long secondsSinceLastAttempt = getSecondsSinceLastConnectionAttempt(currTime);
			if (secondsSinceLastAttempt > SECONDSBETWEENCONNECTIONATTEMPTS) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
		
	}
	
	public void setAsDigitalWebservice(Asdigital asdigital) {
		this.asdigital = asdigital;
	}
	
	public Asdigital getAsdigitalWebserviceConnection() {
		return this.asdigital;
	}
	
}
