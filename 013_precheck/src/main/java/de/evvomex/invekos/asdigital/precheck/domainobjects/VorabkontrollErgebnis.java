/*
 * A single precheck result backed by a FeatureBasedDomainObjectStore. Each accessor reads or
 * writes one attribute of the underlying feature, using attribute names from the
 * VorabkontrollErgebnisAttributeMapper given to the superclass. Typ and Info are strings, while
 * the Schlag ID and the Vorgangsnummer are converted to Long on read by domainIDAsLong. Instances
 * come from assisted injection, in which the caller supplies only the store.
 */
package de.evvomex.invekos.asdigital.precheck.domainobjects;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

public class VorabkontrollErgebnis extends FeatureBasedDomainObject{

  /**
   * Only the store is assisted; the mapper, rounder and utilities are injected.
   */
  @Inject
  public VorabkontrollErgebnis(@Assisted FeatureBasedDomainObjectStore domainObjectStore,
                               VorabkontrollErgebnisAttributeMapper attributeMapper,
                               AreaRounder areaRounder,
                               GeometryUtil precisionUtil,
                               FeatureUtil featureUtil) {
    super(domainObjectStore, attributeMapper, areaRounder, precisionUtil, featureUtil);
  }

  /**
   * The constructor accepts only this mapper type, so the cast matches what was passed to the
   * superclass.
   */
  private VorabkontrollErgebnisAttributeMapper getAttributeMapper() {
    return (VorabkontrollErgebnisAttributeMapper) attributeMapper;
  }

  public String getTyp() {
    return (String) domainObjectStore.getValue(getAttributeMapper().getTypAttribute());
  }
  public void setTyp(String typ) {
    domainObjectStore.setValue(getAttributeMapper().getTypAttribute(), typ);
  }
  public String getInfo() {
    return (String) domainObjectStore.getValue(getAttributeMapper().getInfoAttribute());
  }
  public void setInfo(String info) {
    domainObjectStore.setValue(getAttributeMapper().getInfoAttribute(), info);
  }

  /**
   * The stored value is converted to Long by domainIDAsLong; VorabkontrollErgebnisse compares this
   * value when searching by Schlag ID.
   */
  public Long getSchlagId() {
    return domainIDAsLong(domainObjectStore.getValue(getAttributeMapper().getSchlagIdAttribute()));
  }
  public void setSchlagId(Long schlagId) {
    domainObjectStore.setValue(getAttributeMapper().getSchlagIdAttribute(), schlagId);
  }

  /**
   * The Vorgangsnummer lives in the VAK_ID column, as the mapper defines.
   */
  public Long getVorgangsnummer() {
    return domainIDAsLong(domainObjectStore.getValue(getAttributeMapper().getVorgangsnummerAttribute()));
  }
  public void setVorgangsnummer(Long vorgangsNummer) {
    domainObjectStore.setValue(getAttributeMapper().getVorgangsnummerAttribute(), vorgangsNummer);
  }


  /**
   * Appends the text " SCHLAG_ID=<id> TYP=<typ> INFO=<info>" to the parent's text, for example "
   * SCHLAG_ID=42 TYP=X INFO=null"; a missing value prints as "null", and the Vorgangsnummer is
   * left out.
   */
  @Override
  protected String attributesToString(){
    String schlagId = new StringBuilder()
        .append(" ")
        .append(getAttributeMapper().getSchlagIdAttribute())
        .append("=")
        .append(String.valueOf(getSchlagId()))
        .toString();
    String typ = new StringBuilder()
        .append(" ")
        .append(getAttributeMapper().getTypAttribute())
        .append("=")
        .append(getTyp())
        .toString();
    String info = new StringBuilder()
        .append(" ")
        .append(getAttributeMapper().getInfoAttribute())
        .append("=")
        .append(getInfo())
        .toString();
    return new StringBuilder()
        .append(super.attributesToString())
        .append(schlagId)
        .append(typ)
        .append(info)
        .toString();
  }

}
