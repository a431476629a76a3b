/*
 * Immutable holder for a diversity code, its label and two flags, all fixed in the constructor and
 * exposed only through getters. Since equals is not overridden, two instances compare equal only
 * when they are the same object.
 */
package de.evvomex.invekos.gisap.domainobjects;

public class KulturartenDiversitaet {

  private String divcode;
  private String divbez;
  private boolean isOer2Leg;
  private boolean isOer2Getreide;

  public KulturartenDiversitaet(String aDivcode, String aDivbez, boolean aIsOer2Leg, boolean aIsOer2Getreide) {

    divcode = aDivcode;
    divbez = aDivbez;
    isOer2Getreide = aIsOer2Getreide;
    isOer2Leg = aIsOer2Leg;
  }

  public String getDivcode() {

    return divcode;
  }

  public String getDivbez() {

    return divbez;
  }

  public boolean isOer2Leg() {

    return isOer2Leg;
  }

  public boolean isOer2Getreide() {

    return isOer2Getreide;
  }
}
