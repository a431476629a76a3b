/*
 * Wires the SL edit-command implementations into Guice. It binds the overlap strategy, the
 * Antragsebene codelist command factory and a geometry updater, and it installs assisted-inject
 * factories for EditCommandCreator and EditCommandCreatorSL. The class given to the constructor
 * decides which SetKulturartInAntragsschlagSL type the SL factory builds. Static injection fills
 * the shared instance of EditCommandFactorySL.
 */
package de.evvomex.invekos.gisap.sl.commands;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.commands.edit.CodelisteEditCommandFactory;
import de.evvomex.invekos.gisap.commands.edit.EditCommandCreator;
import de.evvomex.invekos.gisap.commands.edit.FremdschlagOverlapStrategy;
import de.evvomex.invekos.gisap.commands.edit.SchlagMergeCommandGeometryUpdater;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.sl.commands.edit.EditCommandCreatorSL;
import de.evvomex.invekos.gisap.sl.commands.edit.EditCommandFactorySL;
import de.evvomex.invekos.gisap.sl.commands.edit.FremdschlagOverlapStrategySL;
import de.evvomex.invekos.gisap.sl.commands.edit.SetKulturartInAntragsschlagSL;

import org.locationtech.jts.geom.Geometry;

public class CommandsGuiceModuleSL extends AbstractModule {

    /**
     * This is the subclass that EditCommandCreatorSL should build. If it is null or the base class
     * itself, the factory builds SetKulturartInAntragsschlagSL.
     */
    private final Class<? extends SetKulturartInAntragsschlagSL> schlagClassForEditCommandCreatorSL;

   public CommandsGuiceModuleSL(Class<? extends SetKulturartInAntragsschlagSL> setKulturartCommandClassForEditCommandCreatorSL) {
         schlagClassForEditCommandCreatorSL = setKulturartCommandClassForEditCommandCreatorSL;
    }

    @Override
    protected void configure() {
        bind(FremdschlagOverlapStrategy.class).to(FremdschlagOverlapStrategySL.class);
        bind(CodelisteEditCommandFactory.class).annotatedWith(Antragsebene.class).to(EditCommandFactorySL.class);
        // When Schläge are merged, the geometry is set through the domain object so that its size
        // attributes are recalculated in the same step.
        bind(SchlagMergeCommandGeometryUpdater.class).toInstance(new SchlagMergeCommandGeometryUpdater() {
            @Override
            public void changeSchlagGeometry(IFeatureBasedDomainObject schlag, Geometry geometry) {
                schlag.setGeometryAndRecalculateGroessenAttributes(geometry);
            }
        });
       // Fills the static injected field of EditCommandFactorySL, which getInstance() returns.
       requestStaticInjection(EditCommandFactorySL.class);
        install(new FactoryModuleBuilder().build(EditCommandCreator.class));
        buildEditCommandCreatorSL();
    }

    private void buildEditCommandCreatorSL() {
        FactoryModuleBuilder  factoryBuilder =   new FactoryModuleBuilder();
        // A mapping is added only for a distinct subclass. For example, passing null or
        // SetKulturartInAntragsschlagSL.class skips it, and the factory then builds the declared
        // return type directly.
        if ((schlagClassForEditCommandCreatorSL != null) && !schlagClassForEditCommandCreatorSL.equals(SetKulturartInAntragsschlagSL.class)) {
            factoryBuilder = factoryBuilder.implement(
                    SetKulturartInAntragsschlagSL.class,
                    schlagClassForEditCommandCreatorSL);
        }
        install(factoryBuilder.build(EditCommandCreatorSL.class));
    }
}
