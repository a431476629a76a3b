/*
 * Builds and shows the ResetSchlag dialog. It opens the Schlag shapefile under the session's
 * original shapefile directory. It then passes that file, the current Schlag feature store, the
 * active map and the Schlag number attribute name to ResetSchlagCreator, and wraps the resulting
 * model in a ResetSchlagDialog. showResetSchlagDialog makes the dialog visible through
 * AlbireoUtil.invokeAndBlockSWT. The static instance comes from static injection in
 * ResetSchlagGuiceModule.
 */
package de.evvomex.invekos.asdigital.resetschlag;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.attributemapper.SchlagDomainAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;
import de.evvomex.invekos.gisap.ui.util.AlbireoUtil;

import java.io.IOException;

import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.ui.PlatformGIS;

@Singleton
public class ResetSchlagFactory {

	@Inject
	private static ResetSchlagFactory instance;

	private final ResetSchlagCreator creator;
	private LayerManager layerManager;
	private FeatureStoreProvider featureStoreProvider;
	private final SessionInfoContainer sessionInfoContainer;
	private final AlbireoUtil albireoUtil;
	private final SchlagDomainAttributeMapper schlagAttributeNames;
	private final ShapefileUtil shapefileUtil;
	private EditCommandFactory editCommandFactory;

	public static ResetSchlagFactory getInstance() {
		return instance;
	}

	@Inject
	public ResetSchlagFactory(ResetSchlagCreator creator,
			LayerManager layerManager,
			FeatureStoreProvider featureStoreProvider,
			SessionInfoContainer sessionInfoContainer, AlbireoUtil albireoUtil,
			SchlagDomainAttributeMapper schlagAttributeNames,
			ShapefileUtil shapefileUtil,
			EditCommandFactory editCommandFactory) {
		this.creator = creator;
		this.layerManager = layerManager;
		this.featureStoreProvider = featureStoreProvider;
		this.sessionInfoContainer = sessionInfoContainer;
		this.albireoUtil = albireoUtil;
		this.schlagAttributeNames = schlagAttributeNames;
		this.shapefileUtil = shapefileUtil;
		this.editCommandFactory = editCommandFactory;
	}

	private ResetSchlagDialog createDialog() throws IOException {

		// The original file is looked up under the same data name as the active Schlag layer.
		SimpleFeatureSource originalSchlaege = createSchlagFeatureSource(
				sessionInfoContainer.getOrigShpDir(), layerManager
						.getSchlagLayer().getDataName());

		// The cast throws ClassCastException if the active map is not the uDig internal Map type
		// that createModel expects.
		ResetSchlagModel model = creator.createModel(featureStoreProvider
				.getSchlagFeatureStore(), editCommandFactory,
				(Map) ApplicationGIS.getActiveMap(), originalSchlaege,
				schlagAttributeNames.getSchlagNummerAttribute());
		return new ResetSchlagDialog(albireoUtil.createAWTFrame(),
				"Vorjahresschlag wiederherstellen", model);
	}

	private SimpleFeatureSource createSchlagFeatureSource(String piRootDir,
			String shapefileName) throws IOException {

		// The path is built by plain concatenation, so piRootDir needs a trailing separator. For
		// example, "orig/" plus "name" gives "orig/name", while "orig" would give "origname".
		ShapefileFeatureSourceProvider shapefileFeatureSourceProvider = new ShapefileFeatureSourceProvider(
				shapefileUtil, piRootDir + shapefileName);

		// The feature source is read right after this call, so the provider must have finished
		// loading by the time the call returns.
		PlatformGIS.runInProgressDialog(
				"Öffne " + shapefileName,
				false, shapefileFeatureSourceProvider, false);

		return shapefileFeatureSourceProvider.getFeatureSource();
	}

	public void showResetSchlagDialog() throws IOException {
		// The shapefile is loaded and the dialog built on the calling thread before
		// invokeAndBlockSWT. An IOException from loading reaches the caller, and no dialog
		// appears.
		final ResetSchlagDialog dialog = createDialog();
		albireoUtil.invokeAndBlockSWT(new Runnable() {

			@Override
			public void run() {
				dialog.setVisible(true);
			}
		});
	}

}
