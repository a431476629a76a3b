/*
 * Builds a fresh AsdUser from three injected sources and logs each value at info level as it is
 * set. Session data supplies the ID, the application year and the documents directory. GAInfo
 * supplies the e-mail addresses. A flag decides whether the names come from GAInfo or from the
 * Antragsteller.
 */
package de.evvomex.invekos.asdigital.ga;

import com.google.inject.Inject;

import de.evvomex.asDigitalWsMailer.simulator.model.AsdUser;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;

import org.apache.log4j.Logger;

/**
 * Baut ein {@link AsdUser}-Objekt aus den Sitzungs-, GA- bzw.
 * Antragstellerdaten zusammen.
 */
public class AsdUserGenerator {

	private final SessionInfoContainer sessionInfoContainer;
	private final GAInfo gaInfo;
	private final Antragsteller antragsteller;
	private final Logger logger = Logger.getLogger(AsdUserGenerator.class);
	
	@Inject
	public AsdUserGenerator(SessionInfoContainer sessionInfoContainer, GAInfo gaInfo, 
			Antragsteller antragsteller ) {
		
		this.sessionInfoContainer = sessionInfoContainer;
		this.gaInfo = gaInfo;
		this.antragsteller = antragsteller;
		
	}
	
	/**
	 * Erzeugt ein neues {@link AsdUser}-Objekt.
	 * @param useInfosFromGa Falls = true, werden allgemeine Infos (wie z.B. Name oder 
	 *                       Untbez) aus dem GA entnommen; andernfalls vom
	 *                       {@link Antragsteller}
	 * @return {@link AsdUser} Eine neue Instanz
	 */
	public AsdUser generateAsdUser(boolean useInfosFromGa) {
		
		AsdUser asdUser = new AsdUser();
		
		// The session's filesystem ID is stored as the user's PI.
		String asIDAsString = sessionInfoContainer.getFilesystemId();
		asdUser.setPi(asIDAsString);
		logger.info("PI: " + asIDAsString);
	
		int currYear = sessionInfoContainer.getAntragsJahr();
		asdUser.setCurrentYear(currYear);
		logger.info("Antragsjahr: " + currYear);
		
		
		// The directory for created documents becomes the user's desktop path.
		String docsDir = sessionInfoContainer.getErstellteDokumenteDirectory();
		asdUser.setDesktopPath(docsDir);
		logger.info("DesktopPath: " + docsDir);
		
		// The first e-mail is set unconditionally, even when GAInfo returns null for a missing
		// field.
		String email = gaInfo.getEmail();
		asdUser.setEmail(email);
		logger.info("erste eMail-Addr.: " + email);
		
		String secondEmail = gaInfo.getSecondEmail();
		if (secondEmail != null && !secondEmail.isEmpty() &&
			!"".equals(secondEmail.trim()) ) {
			asdUser.setSecondEmail(secondEmail.trim());
			logger.info("zweite eMail-Addr.:" + secondEmail.trim());
		}
		
				
		String name, vorname, untBez;
		
		// The flag selects one source for all three values at once, so name, first name and
		// company name never mix GA and Antragsteller data.
		if (useInfosFromGa) {
			name = gaInfo.getNachname();
			vorname = gaInfo.getVorname();
			untBez = gaInfo.getUnternehmensbezeichnung();
		}
		else {
			name = antragsteller.getNachname();
			vorname = antragsteller.getVorname();
			untBez = antragsteller.getUnternehmensbezeichnung();
		}
		
		asdUser.setNachname(name);
		logger.info("Nachname: " + name);
		
		asdUser.setVorname(vorname);
		logger.info("Vorname: " + vorname);
		
		asdUser.setUnternehmensbezeichnung(untBez);
		logger.info("Unternehmensbezeichnung: " + untBez);
		
		return asdUser;
		
	}

}
