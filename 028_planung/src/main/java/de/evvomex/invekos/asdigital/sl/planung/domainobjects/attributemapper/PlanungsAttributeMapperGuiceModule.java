/*
 * Guice module that binds FieldNameProvider qualified with @Planungsebene to
 * PlanungsschlagTabelle, so every injection point asking for that qualifier, such as the
 * constructor of PlanungsschlagAttributeMapper, receives that table's field names.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainobjects.attributemapper;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.sl.planung.Planungsebene;
import de.evvomex.invekos.asdigital.sl.planung.tabellen.PlanungsschlagTabelle;
import de.evvomex.invekos.gisap.features.FieldNameProvider;

public class PlanungsAttributeMapperGuiceModule extends AbstractModule {

  @Override
  protected void configure() {
    bind(FieldNameProvider.class).annotatedWith(Planungsebene.class)
        .to(PlanungsschlagTabelle.class);
  }
}
