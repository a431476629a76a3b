/*
 * Hands a finished application package to the web-service sender and records the outcome.
 * versendeAntrag first fills the shared DatenpaketVersandInformation with the time, directory and
 * package name. It then sends the package together with a user object that carries the TAN.
 * Finally it copies either the returned BOL-ID or the failure status into that information object
 * and into the Vorgangsnummer.
 */
package de.evvomex.invekos.asdigital.datenpakete.antrag;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.asDigitalWsMailer.general.Const;
import de.evvomex.asDigitalWsMailer.simulator.WsMailerSendApplicationData;
import de.evvomex.asDigitalWsMailer.simulator.model.AsdUser;
import de.evvomex.invekos.asdigital.ga.AsdUserGenerator;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.asdigital.versand.Vorgangsnummer;

import java.util.Date;

import org.apache.log4j.Logger;

/*******************************************************************************************
 * Klasse um die Antragsversenden Daten an das Web-Service-Programm weiterzureichen.
 *******************************************************************************************/
public class Antragsversand {

  private final AsdUserGenerator asdUserGenerator;
  private final AntragsdatenUtil antragsdatenUtil; 
  private final WsMailerSendApplicationData wsSender;
  private Antragspaket antragspaket; 
  private Vorgangsnummer vorgangsnummer;
  /**
   * String form of the BOL-ID from the most recent send that returned one; it stays null until
   * then.
   */
  private String bolId;
  private DatenpaketVersandInformation datenpaketVersandInformation;
	
  private final Logger logger = Logger.getLogger(Antragsversand.class);
	
  @Inject
  public Antragsversand(
	  AsdUserGenerator asdUserGenerator,
	  AntragsdatenUtil antragsdatenUtil, 
	  @Assisted WsMailerSendApplicationData wsSender,
	  Antragspaket antragspaket,
	  @Antrag Vorgangsnummer vorgangsnummer,
	  @Antrag DatenpaketVersandInformation datenpaketVersandInformation) {
	
	this.asdUserGenerator = asdUserGenerator;
    	this.antragsdatenUtil = antragsdatenUtil;
    	this.wsSender = wsSender;   
    	this.antragspaket = antragspaket;
    	this.vorgangsnummer = vorgangsnummer;
    	this.datenpaketVersandInformation = datenpaketVersandInformation;
  }
	
   /**
    * Builds the sender's user object from AsdUserGenerator and attaches the TAN from
    * AntragsdatenUtil; it is called once per send, right as the package is handed over.
    */
   private AsdUser generateAsdUser() {
	 
	logger.info("Erzeuge AsdUser...");  
	AsdUser asdUser = asdUserGenerator.generateAsdUser(true);
    asdUser.setTan(antragsdatenUtil.getTanNummer());
        
    return asdUser;
  }
 
  /*******************************************************************************************
   * Methode, um das erzeugte Antragspaket an das Web-Service-Programm zu übergeben.
   *
   * @return true, wenn eine gültige Vorgangsnummer zurückgeliefert wurde, andernfalls false
   *******************************************************************************************/
  public boolean versendeAntrag() {
	  
	String status;  
    logger.info("Versende den erzeugten Antrag...");
    
    // These fields are set before the send, so the information object describes the package even
    // when the send fails.
    datenpaketVersandInformation.setZeitstempel(new Date());
    datenpaketVersandInformation.setPaketDirectory(antragspaket.getAntragsdatenPathBeforeVersand());
    datenpaketVersandInformation.setPaketname(antragspaket.getAntragspaketName());
    
    logger.info("\tStarte Versand...");
    status = Const.Status.CONNECT_ERROR.getShowUserMessage();
    status = wsSender.antragsDatenSenden(generateAsdUser(), antragspaket.getFinalAntragspaketForVersand());
    logger.info("\tVersand beendet...");
    logger.info("\tSendestatus: " + status);
    
    // The sender's confirmation text is stored whether or not an ID came back.
    String infoStringForSendebestaetigung = wsSender.getInfoStringForSendebestaetigung();
    datenpaketVersandInformation.setAdditionalMessage(infoStringForSendebestaetigung);
   
   // The BOL-ID of the last send decides the branch: a null ID counts as failure, and the server's
   // status text becomes the failure cause.
   if (wsSender.getBolIDOfLastAntragversand() != null) { 
    
      bolId = wsSender.getBolIDOfLastAntragversand().toString();
      vorgangsnummer.setVorgangsnummer(bolId);
      datenpaketVersandInformation.setVorgangsnummer(vorgangsnummer);
      datenpaketVersandInformation.setBolId(wsSender.getBolIDOfLastAntragversand());
      
      logger.info("\tBOL-ID = " + bolId);
      // A returned ID alone is not enough; the result comes from the Vorgangsnummer check on the
      // ID's string form.
      return vorgangsnummer.isVorgangsnummerPositiveInteger();
      
    } else {
      
      logger.error("FEHLER: BOL-Vorgangsnummer konnte nicht extrahiert werden! Statusnachricht des BOL-Servers: " + status);
      // -1 marks in the information object that no BOL-ID was received.
      datenpaketVersandInformation.setBolId(-1L);
      datenpaketVersandInformation.setFehlerursache(status);
      return false;
    }
    
    
  }
}
