/*
 * Sets up the Guice bindings for the update package. At injector creation, static members are
 * injected into a fixed list of helper classes. Assisted-inject factory implementations are
 * generated for UpdatesCreator and GebietskachelReloaderCreator. The generic software update
 * installer type is mapped to this package's implementation.
 */
package de.evvomex.invekos.asdigital.updates;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.asdigital.updates.delete.DeleteUpdateDirectoryMarker;
import de.evvomex.invekos.asdigital.updates.delete.EarmarkedUpdateFilesForDeletion;
import de.evvomex.invekos.asdigital.updates.delete.UpdateDeletionFileUtil;
import de.evvomex.invekos.asdigital.updates.kachelreload.GebietskachelReloaderCreator;
import de.evvomex.invekos.asdigital.updates.kachelreload.GebietskachelReloaderFactory;
import de.evvomex.invekos.asdigital.updates.kulissen.KulissenUpdateFile;
import de.evvomex.invekos.asdigital.updates.kulissen.KulissenUpdateInfoFile;
import de.evvomex.invekos.asdigital.updates.kulissen.KulissenUpdateUtil;
import de.evvomex.invekos.asdigital.updates.sequence.UpdateSequenceFile;
import de.evvomex.invekos.asdigital.updates.softwareupdate.SoftwareUpdateInstallerUtil;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileCreator;
import de.evvomex.invekos.asdigital.updates.util.AdditionalGebietsUpdatesActionContainer;
import de.evvomex.invekos.asdigital.updates.util.UpdateReferenzUtil;
import de.evvomex.invekos.gisap.SoftwareupdateInstallerUtil;

public class UpdatesGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		// Guice injects the static @Inject fields and methods of these classes when the injector
		// is created, so they can reach their dependencies without being instances themselves.
		requestStaticInjection(WebserviceConnectionUtil.class,
				UpdateSequenceFile.class, UpdateReferenzUtil.class,
				EarmarkedUpdateFilesForDeletion.class,
				AdditionalGebietsUpdatesActionContainer.class,
				DeleteUpdateDirectoryMarker.class, UpdateFileCreator.class,
				KulissenUpdateUtil.class, KulissenUpdateFile.class,
				KulissenUpdateInfoFile.class, UpdateDeletionFileUtil.class,
				GebietskachelReloaderFactory.class);
		// FactoryModuleBuilder generates the implementation of the UpdatesCreator interface; each
		// create method builds its product through the injector and passes the given arguments as
		// assisted parameters.
		install(new FactoryModuleBuilder().build(UpdatesCreator.class));
		install(new FactoryModuleBuilder().build(
				GebietskachelReloaderCreator.class));
		// Any request for the gisap interface type gets this package's
		// SoftwareUpdateInstallerUtil.
		bind(SoftwareupdateInstallerUtil.class).to(
				SoftwareUpdateInstallerUtil.class);
		requestStaticInjection(new Class[0]);
	}
}
