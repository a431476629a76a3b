/*
 * Fills in missing attributes of a planning plot when a feature is initialised, taking most
 * defaults from the application plot whose ID the planning plot stores as its lower-level plot ID.
 * initAttributes builds a Planungsschlag from the feature through the factory, sets the ID and new
 * status, forces the size calculation, and then fills in the number, producer region and culture
 * code before copying further values. Every application-plot lookup goes through the @Antragsebene
 * plot level.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainobjects.synchronisation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.sl.domainobjects.fnn.SchlagSLLandwirt;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.domainobjects.fnn.ErzeugerregionProvider;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNNFactory;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainIDGenerator;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStoreFactory;
import de.evvomex.invekos.gisap.domainobjects.synchronisation.AbstractFNNFeatureAttributeInitializer;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import java.util.Objects;

import org.opengis.feature.simple.SimpleFeature;

@Singleton
public class PlanungsschlagAttributeInitializer
    extends AbstractFNNFeatureAttributeInitializer {

  private final CodelisteA codelisteA;
  private final ErzeugerregionProvider erzeugerregionProvider;
  private final PlanungsschlagFromFeatureFactory planungsschlagFactory;
  /**
   * Application-plot level from which missing values are copied; plots are looked up by the
   * planning plot's stored lower-level ID.
   */
  private final SchlagEbene<?> antragsschlagEbene;

  @Inject
  public PlanungsschlagAttributeInitializer(
      @Antragsebene DomainIDGenerator domainIDGenerator, FNNFactory fnnFactory,
      FeatureBasedDomainObjectStoreFactory featureStoreFactory,
      GeometryUtil geometryUtil,
      ErzeugerregionProvider erzeugerregionProvider, CodelisteA codelisteA,
      PlanungsschlagFromFeatureFactory planungsschlagFactory,
      @Antragsebene SchlagEbene<?> antragsschlagEbene) {
    super(domainIDGenerator, fnnFactory, featureStoreFactory, geometryUtil);
    this.codelisteA = codelisteA;
    this.erzeugerregionProvider = erzeugerregionProvider;
    this.planungsschlagFactory = planungsschlagFactory;
    this.antragsschlagEbene = antragsschlagEbene;
  }

  @Override
  public void initAttributes(SimpleFeature feature) {
    Planungsschlag pschlag = this.planungsschlagFactory.createSchlag(feature);
    setDomainObjectIDAndNewStatusOnlyIfNotAlreadySet(pschlag);
    pschlag.forceGroessenberechnungForNewSchlagWithGeometry();
    setSchlagNummerIfNull(pschlag);
    setErzeugerregionIfNull(pschlag);
    setKulturartIfNull(pschlag);
    setNiedererSchlagID(pschlag);
    setJnIdKschlagId(pschlag);
    setLageIfNullFromAntragsschlag(pschlag);
    // Code B and AUKM are copied only when both plots share a culture code, so they must run after
    // setKulturartIfNull: a culture code just copied from the application plot makes the two codes
    // equal and lets both values follow.
    setDZIfNullFromAntragsschlag(pschlag);
    setAUKMIfNullFromAntragsschlag(pschlag);
  }

  private void setSchlagNummerIfNull(Schlag schlag) {
    // Only a missing number is filled in; when no application plot is found it stays null.
    if (schlag.getSchlagNummer() == null) {
      ISchlag antragsschlag = this.antragsschlagEbene
          .getByID(schlag.getNiedererSchlagIDFromStore());
      schlag.setSchlagNummer(antragsschlag == null ? null : antragsschlag.getSchlagNummer());
    }
  }

  private void setErzeugerregionIfNull(Schlag schlag) {
    // A missing producer region defaults to the home producer region from ErzeugerregionProvider,
    // whether or not an application plot exists.
    if (schlag.getErzeugerregion() == null) {
      schlag
          .assignErzeugerregionObject(
              erzeugerregionProvider.getHeimaterzeugerRegion());
    }
  }

  private void setKulturartIfNull(Schlag schlag) {
    if (schlag.getCodeA() == null) {

      ISchlag antragsschlag = this.antragsschlagEbene
          .getByID(schlag.getNiedererSchlagIDFromStore());
      // Without an application plot the culture falls back to the code-list entry with code "0";
      // otherwise it takes the application plot's code, which may itself be null.
      CodeA kulturart = antragsschlag == null ? codelisteA.getByCode("0")
          : antragsschlag.getCodeA();
      schlag
          .setCodeA(kulturart);
    }
  }

  // An ID of 0 stands for "no lower-level plot" and is stored as null
  private void setNiedererSchlagID(Planungsschlag pschlag) {
    if (pschlag.getNiedererSchlagIDFromStore() != null
        && pschlag.getNiedererSchlagIDFromStore().equals(0l)) {
      pschlag.setNiedererSchlagIDFromStore(null);
    }
  }

  private void setJnIdKschlagId(Planungsschlag pschlag) {
    SchlagSLLandwirt antragsschlag = getAntragsschlag(pschlag);
    // Unlike the other helpers, this overwrites the JnID and the correction plot ID whenever an
    // application plot exists, even if values are already set.
    if (antragsschlag != null) {
      pschlag.setJnID(antragsschlag.getJnID());
      pschlag.setKorrekturSchlagID(antragsschlag.getKorrekturSchlagID());
    }
  }

  private SchlagSLLandwirt getAntragsschlag(Planungsschlag pschlag) {
    // The cast requires the application level to hold SchlagSLLandwirt objects, and any other
    // ISchlag type throws ClassCastException. Each caller repeats this lookup.
    SchlagSLLandwirt antragsschlag = (SchlagSLLandwirt) this.antragsschlagEbene
        .getByID(pschlag.getNiedererSchlagIDFromStore());
    return antragsschlag;
  }

  private void setLageIfNullFromAntragsschlag(Planungsschlag pschlag) {
    SchlagSLLandwirt antragsschlag = getAntragsschlag(pschlag);
    if ((pschlag.getLage() == null) && (antragsschlag != null)) {
      pschlag.setLage(antragsschlag.getLage());
    }
  }

  private void setDZIfNullFromAntragsschlag(Planungsschlag pschlag) {
    SchlagSLLandwirt antragsschlag = getAntragsschlag(pschlag);
    // Example: the planning plot and the application plot both carry culture code C and the
    // planning plot's code B is null, so code B is taken over; if the planning plot had a
    // different culture, its code B would stay null.
    if ((pschlag.getStringCodeB() == null) && (antragsschlag != null)
        && (Objects.equals(pschlag.getCodeA(), antragsschlag.getCodeA()))) {
      pschlag.setStringCodeB(antragsschlag.getStringCodeB());
    }
  }

  private void setAUKMIfNullFromAntragsschlag(Planungsschlag pschlag) {
    SchlagSLLandwirt antragsschlag = getAntragsschlag(pschlag);
    if ((pschlag.getAUKM() == null) && (antragsschlag != null)
        && (Objects.equals(pschlag.getCodeA(), antragsschlag.getCodeA()))) {
      pschlag.setAUKM(antragsschlag.getAUKM());
    }
  }

}
