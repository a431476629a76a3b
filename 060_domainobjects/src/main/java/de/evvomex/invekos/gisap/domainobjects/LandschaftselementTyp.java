/*
 * Code-list entry for a landscape element type, held as mutable bean properties: a numeric id,
 * text, two pg strings, a gueltigBis number, a weighting, a requirement, a relevance and size
 * limits. Code and designation are not stored separately but derived from id and text.
 */
package de.evvomex.invekos.gisap.domainobjects;

public class LandschaftselementTyp extends  CodelisteObjectWithIntCode {

  private int id;

  private String text;
  private String pg;
  private String pgBis2011;
  private int gueltigBis;
  private double gewichtung;  
  private String anforderung;
  /**
   * The setters accept any values; nothing in this class checks that minGroesse is at most
   * maxGroesse.
   */
  private double minGroesse;
  private double maxGroesse;

  public String getAnforderung() {

    return anforderung;
  }

  public void setAnforderung(String anforderung) {

    this.anforderung = anforderung;
  }

  private String relevanz;

  public int getId() {

    return id;
  }

  public void setId(int i) {

    id = i;
  }

  /**
   * Returns the id in decimal form rather than any separately stored code, e.g. id 42 yields "42";
   * before setId is called it yields "0".
   */
  public String getCode() {

    return String.valueOf(getId());
  }


  public String getText() {

    return text;
  }

  public void setText(String t) {

    text = t;
  }

  /**
   * Designation is read from the text field, so setText changes both what getText and what
   * getBezeichnung return.
   */
  public String getBezeichnung() {

    return getText();
  }

  public String getPg() {

    return pg;
  }

  public void setPg(String p) {

    pg = p;
  }
  
  public String getPgBis2011() {

    return pgBis2011;
  }

  public void setPgBis2011(String p) {

    pgBis2011 = p;
  }

  public int getGueltigBis() {

    return gueltigBis;
  }

  public void setGueltigBis(int g) {

    gueltigBis = g;
  }

  public double getGewichtung() {

    return gewichtung;
  }

  public void setGewichtung(double g) {

    gewichtung = g;
  }

  public double getMinGroesse() {

    return minGroesse;
  }

  public void setMinGroesse(double minGroesse) {

    this.minGroesse = minGroesse;
  }

  public String getRelevanz() {

    return relevanz;
  }

  public void setRelevanz(String relevanz) {

    this.relevanz = relevanz;
  }

  public double getMaxGroesse() {

    return maxGroesse;
  }

  public void setMaxGroesse(double maxGroesse) {

    this.maxGroesse = maxGroesse;
  }
}
