/*
 * Maps precheck-result properties to fixed feature attribute names and is shared as a singleton;
 * the ID attribute comes from the DomainAttributeMapper base class, which receives null here.
 */
package de.evvomex.invekos.asdigital.precheck.domainobjects;

import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.attributemapper.DomainAttributeMapper;

@Singleton
public class VorabkontrollErgebnisAttributeMapper extends DomainAttributeMapper{

  public VorabkontrollErgebnisAttributeMapper() {
    super(null);
  }

  public String getGroesseAttribute() {return "GR";}
  public String getTypAttribute() {return "TYP";}
  public String getInfoAttribute() {return "INFO";}
  public String getSchlagIdAttribute() {return "SCHLAG_ID";}
  public String getAktionAttribute() {return "AKTION";}
  /**
   * The Vorgangsnummer is stored under VAK_ID, not under a name of its own.
   */
  public String getVorgangsnummerAttribute() {return "VAK_ID";}

}
