/*
 * Maps planning-plot attributes by reusing the inherited Schlag mapping with field names from the
 * @Planungsebene provider, and adds two fixed attribute names for the links to application plots.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainobjects.attributemapper;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.domainobjects.attributemapper.SchlagDomainAttributeMapperSLLandwirt;
import de.evvomex.invekos.asdigital.sl.planung.Planungsebene;
import de.evvomex.invekos.gisap.features.FieldNameProvider;

public class PlanungsschlagAttributeMapper
    extends SchlagDomainAttributeMapperSLLandwirt {

  @Inject
  public PlanungsschlagAttributeMapper(@Planungsebene FieldNameProvider fieldNameProvider) {
    super(fieldNameProvider);
  }

  public String getAntragsschlagIDAttribute() {
    return "ANT_GIS_ID";

  }

  public String getUebernommenAlsAntragsschlagIDAttribute() {
    return "ANT_NEU_ID";

  }

}
