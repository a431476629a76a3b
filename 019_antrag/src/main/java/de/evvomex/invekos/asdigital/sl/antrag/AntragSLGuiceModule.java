/*
 * Guice module that binds the shared application-building types to their SL implementations. Any
 * class that injects AntragZipFile, AttributeMatcher, DocumentsCreatorExtension,
 * AntragPackageContentExtension, DruckTool or AdditionalAntragErstellenAction receives the SL
 * subclass. The module only declares bindings; singleton scope comes from the annotations on the
 * implementing classes.
 */
package de.evvomex.invekos.asdigital.sl.antrag;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.datenpakete.antrag.AdditionalAntragErstellenAction;
import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragPackageContentExtension;
import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragZipFile;
import de.evvomex.invekos.asdigital.datenpakete.antrag.DocumentsCreatorExtension;
import de.evvomex.invekos.asdigital.datenpakete.util.AttributeMatcher;
import de.evvomex.invekos.ifkplugin.print.DruckTool;

/**
 * GuiceModule mit den SL-spezifischen Bindungen für die Antragserzeugung.
 * 
 *
 */
public class AntragSLGuiceModule extends AbstractModule {
  protected void configure() {
    bind(AntragZipFile.class).to(AntragZipFileImpl.class);
    bind(AttributeMatcher.class).to(AttributeMatcherSL.class);
    bind(DocumentsCreatorExtension.class).to(DocumentsCreatorExtensionSL.class);
    bind(AntragPackageContentExtension.class).to(AntragPackageContentExtensionSL.class);
    bind(DruckTool.class).to(DruckToolSL.class);
    
    bind(AdditionalAntragErstellenAction.class).to(AdditionalAntragErstellenActionSL.class);
  }
}
