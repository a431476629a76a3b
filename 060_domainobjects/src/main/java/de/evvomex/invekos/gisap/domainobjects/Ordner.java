/*
 * Singleton holder for a year number, the injected applicant (fixed once the object is
 * constructed) and two reference numbers that callers set later through setters.
 */
package de.evvomex.invekos.gisap.domainobjects;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class Ordner {

  private int antragsJahr;
  private final Antragsteller antragsteller;
  /**
   * Defaults to "-" until it is set, whereas tanNummer starts as null and antragsJahr as 0.
   */
  private String bolVorgangsNummer = "-";
  private String tanNummer;

  @Inject
  public Ordner(Antragsteller antragsteller) {

    this.antragsteller = antragsteller;
  }

  public int getAntragsJahr() {

    return antragsJahr;
  }

  public void setAntragsJahr(int pJahr){

    antragsJahr = pJahr;
  }

  public Antragsteller getAntragsteller() {

    return antragsteller;
  }

  public void setBolVorgangsNummer(String bolVorgangsNummer) {

    this.bolVorgangsNummer = bolVorgangsNummer;
  }

  public String getBolVorgangsNummer() {

    return bolVorgangsNummer;
  }

  public void setTanNummer(String tanNummer) {

    this.tanNummer = tanNummer;
  }

  public String getTanNummer() {

    return tanNummer;
  }

}
