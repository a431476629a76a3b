/*
 * Holds the map's configured layers, which MapThemesConfiguration supplies as layer groups, and
 * maps them to uDig layers, shapefile paths, layer URLs and GeoTools feature sources. storeLayer
 * sorts each configured layer into a dedicated field by its ID and hands unmatched ones to the
 * registered LayerProviders, so the typed getters return null until storeLayers or storeLayer has
 * run for that ID. A uDig layer is matched to a configured layer by comparing its ID URL with the
 * URL from generateURLForLayer, which uses the attached uDig layer when there is one and otherwise
 * builds a URL from data resource and data name. Lookups through getLayersForFilter keep only
 * layers valid for the session's Antragsjahr. disableAllLayersButSchlagAndLuftbilderAndFlurstuecke
 * saves visibilities that enableAllOrigVisibilities later restores, so they must be called in that
 * order.
 */
package de.evvomex.invekos.gisap.layer;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.auth.GisapAuthenticator;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;
import de.evvomex.invekos.gisap.udig.GeoResourceLocator;
import de.evvomex.invekos.gisap.util.misc.URLUtil;
import de.evvomex.udig.layer.LayerMetaInfo;
import de.evvomex.udig.layer.MapLayerProvider;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.udig.catalog.IGeoResource;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.IMap;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.tools.edit.EditPlugin;

@Singleton
public class LayerManager implements MapLayerProvider {

	/**
	 * getInstance returns this static field, so it stays null until the injector has set it.
	 */
	@Inject
	public static LayerManager instance;

	/**
	 * These IDs are compared with InvekosLayer.getId() in storeLayer and make up the fixed part of
	 * the initially loaded set.
	 */
	public static final String SCHLAG_LAYER_ID = "ANSCHLAG";

	public static final String KORREKTURHINWEIS_LAYER_ID = "2";

	public static final String FREMDSCHLAG_LAYER_ID = "refsfremd";

	public static final String LUFTBILD_LAYER_ID = "luftbild";

	public static final String ANTRAGSFLST_LAYER_ID = "antragsflst";

	public static final String EROSIONSRASTER_LAYER_ID = "erosionsraster";

	public static final String ALK_LAYER_ID = "ALK";

	public static final String REFSCHLAG_LAYER_ID = "refschlag";

	public static final String LANDESGRENZE_LAYER_ID = "LAND";

	public static final String REFLE_LAYER_ID = "LE_FF";
	
	public static final String DELETED_LE_LAYER_ID = "antLeDel";

	public static final String DELETED_FLST_LAYER_ID = "antFlstDel";
	
	public static final String DELETED_SCHLAG_LAYER_ID = "schlagDel";

	/**
	 * Compared with LayerGroup.getName() in getLuftbilderLayerGroup.
	 */
	private static final String LUFTBILD_LAYERGROUP_NAME = "Luftbilder";

	public static final String VORABKONTROLLE_LAYER = "vak";

	public static final String DGL_LAYER = "DGL";

	public static final String FFH_LAYER = "FFH";

	public static final String VSG_LAYER = "VSG";
	
	public static final String NATURA_GEBIETE_LAYER="NASG";

	public static final String NATURA_LEBENSRAUM_LAYER="LRT";

	public static final String FLB_BIENWALD="FlbBienwald";
	
	public static final String FLURBER_ALK = "FlurBerALK";
	
	public static final String BENACHTEILIGTE_GEBIETE="AZ";

	/**
	 * IDs that isSchlagLayer accepts; the constructor seeds it with SCHLAG_LAYER_ID and
	 * addSchlagLayerID adds more.
	 */
	private final Set<String> schlagLayerIDs = new HashSet<>();
	
	/**
	 * This field and the layer fields below it are filled only by storeLayer, except
	 * ueberlappungenLayer, which only its setter assigns.
	 */
	private InvekosLayer schlagLayer;

	private InvekosLayer korrekturLayer;

	private InvekosLayer luftbildLayer;

	private InvekosLayer fremdschlagLayer;

	private InvekosLayer referenzSchlagLayer;

	private InvekosLayer alkLayer;

	private InvekosLayer saarlandLayer;

	private InvekosLayer antragsflurstueckLayer;

	private InvekosLayer updatereferenzLayer;

	private InvekosLayer erosionsRasterLayer;

	private InvekosLayer referenzLeLayer;

	private InvekosLayer vorabkontrolleLayer;

	private InvekosLayer dglLayer;

	private InvekosLayer ffhLayer;

	private InvekosLayer vsgLayer;

	private InvekosLayer benachteiligteGebiete;

	private InvekosLayer ueberlappungenLayer;

	private final AppConfiguration appConfiguration;

	private final SessionInfoContainer sessionInfoContainer;

	private final ShapefileUtil shapefileUtil;

	private final GeoResourceLocator geoResourceLocator;

	/**
	 * Null until disableAllLayersButSchlagAndLuftbilderAndFlurstuecke runs; each run replaces the
	 * whole map.
	 */
	private HashMap<InvekosLayer, Boolean> origLayerVisibilities;

	/**
	 * Built lazily by initializeIDsOfInitiallyLoadedLayers on first use, then never rebuilt.
	 */
	private Set<String> idsOfInitiallyLoadededLayers;

	private final Logger logger = Logger.getLogger(LayerManager.class);

	private final MapThemesConfiguration mapThemesConfiguration;

	private final GisapAuthenticator gisapAuthenticator;

	private final LayerMetaInfoRegistry layerMetaInfoRegistry;
	
	private final LayerVisibility layerVisibility;

	private final FileUtil fileUtil;

	private final URLUtil urlUtil;
	
	/**
	 * Order matters: getLayerByID takes the first provider that returns a layer, while storeLayer
	 * hands an unmatched layer to every provider.
	 */
	private final List<LayerProvider> layerProviders = new ArrayList<>();
	
	@Inject
	public LayerManager(
			final AppConfiguration appConfiguration,
			final SessionInfoContainer sessionInfoContainer,
			final ShapefileUtil shapefileUtil,
			final GeoResourceLocator geoResourceLocator,
			final MapThemesConfiguration mapThemesConfiguration,
			final GisapAuthenticator gisapAuthenticator,
			final LayerMetaInfoRegistry layerMetaInfoRegistry,
			final LayerVisibility layerVisibility,
			final FileUtil fileUtil,
			final URLUtil urlUtil) {
		this.appConfiguration = appConfiguration;
		this.sessionInfoContainer = sessionInfoContainer;
		this.shapefileUtil = shapefileUtil;
		this.geoResourceLocator = geoResourceLocator;
		this.mapThemesConfiguration = mapThemesConfiguration;
		this.gisapAuthenticator = gisapAuthenticator;
		this.layerMetaInfoRegistry = layerMetaInfoRegistry;
		this.layerVisibility = layerVisibility;
		this.fileUtil = fileUtil;
		this.urlUtil = urlUtil;
		schlagLayerIDs.add(SCHLAG_LAYER_ID);
	}

	/**
	 * The null check makes this run once, so provider IDs are read only at the first call; a
	 * provider added later adds nothing to the set.
	 */
	private void initializeIDsOfInitiallyLoadedLayers() {
		if (idsOfInitiallyLoadededLayers == null) {
			// TODO get rid of hard-coded values
			idsOfInitiallyLoadededLayers = new HashSet<>();
			idsOfInitiallyLoadededLayers.add(SCHLAG_LAYER_ID);
			idsOfInitiallyLoadededLayers.add(KORREKTURHINWEIS_LAYER_ID);
			idsOfInitiallyLoadededLayers.add(FREMDSCHLAG_LAYER_ID);
			idsOfInitiallyLoadededLayers.add(ANTRAGSFLST_LAYER_ID);
			idsOfInitiallyLoadededLayers.add(EROSIONSRASTER_LAYER_ID);
			idsOfInitiallyLoadededLayers.add(ALK_LAYER_ID);
			idsOfInitiallyLoadededLayers.add(REFSCHLAG_LAYER_ID);
			idsOfInitiallyLoadededLayers.add(LANDESGRENZE_LAYER_ID);
			idsOfInitiallyLoadededLayers.add(REFLE_LAYER_ID);
			idsOfInitiallyLoadededLayers.add(DELETED_LE_LAYER_ID);
			idsOfInitiallyLoadededLayers.add(DELETED_FLST_LAYER_ID);
			idsOfInitiallyLoadededLayers.add(DELETED_SCHLAG_LAYER_ID);
			idsOfInitiallyLoadededLayers.add(NATURA_GEBIETE_LAYER);
			idsOfInitiallyLoadededLayers.add(NATURA_LEBENSRAUM_LAYER);
			idsOfInitiallyLoadededLayers.add(FLURBER_ALK);
			idsOfInitiallyLoadededLayers.add(VORABKONTROLLE_LAYER);
			layerProviders.forEach(l -> idsOfInitiallyLoadededLayers.addAll(l.getInitiallyVisibleLayerIDs()));
		}
	}

	@Override
	public List<LayerGroup> getMapLayers() {
		// Read from the configuration on each call, so every scan below sees the current groups.
		return mapThemesConfiguration.getLayerGroups();
	}

	/**
	 * No Antragsjahr filter applies here; if two configured layers share an ID, the later one
	 * overwrites the earlier field.
	 */
	public void storeLayers() {
		for (LayerGroup currentLayerGroup : getMapLayers()) {
			for (InvekosLayer invekosLayer : currentLayerGroup.getLayersList()) {
				storeLayer(invekosLayer);
			}
		}
	}

	@Override
	public InvekosLayer getSchlagLayer() {
		return schlagLayer;
	}

	public InvekosLayer getLuftbildLayer() {
		return luftbildLayer;
	}

	public InvekosLayer getSaarlandLayer() {
		return saarlandLayer;
	}

	/**
	 * Scans every group and returns the first layer whose attached uDig layer equals the argument;
	 * layers without a uDig layer are skipped, and null means no match.
	 */
	public InvekosLayer getInvekosLayerByUdigLayer(final ILayer udigLayer) {
		for (LayerGroup currentLayerGroup : getMapLayers()) {
			for (InvekosLayer invekosLayer : currentLayerGroup.getLayersList()) {
				if (invekosLayer.getUdigLayer() != null
						&& invekosLayer.getUdigLayer().equals(udigLayer)) {
					return invekosLayer;
				}
			}
		}
		return null;
	}

	@Override
	public InvekosLayer getKorrekturLayer() {
		return korrekturLayer;
	}

	public InvekosLayer getFremdschlagLayer() {
		return fremdschlagLayer;
	}

	/**
	 * Only layers with a uDig layer are handled and recorded; the Schlag, Luftbild and ALK layers
	 * (the last via getFlurstueckLayerForSchlaggeometriePDFCommand) are forced visible and all
	 * others hidden. A second call before restoring saves the already changed visibilities.
	 */
	public void disableAllLayersButSchlagAndLuftbilderAndFlurstuecke() {
		HashMap<InvekosLayer, Boolean> origZustandLayer = new HashMap<InvekosLayer, Boolean>();
		for (LayerGroup currentLayerGroup : getMapLayers()) {
			for (InvekosLayer invekosLayer : currentLayerGroup.getLayersList()) {
				if (invekosLayer.getUdigLayer() != null) {
					if (invekosLayer.equals(getSchlagLayer())
							|| invekosLayer.equals(getLuftbildLayer())
							|| invekosLayer
									.equals(getFlurstueckLayerForSchlaggeometriePDFCommand())) {
						origZustandLayer.put(invekosLayer, invekosLayer
								.getUdigLayer().isVisible());
						invekosLayer.getUdigLayer().setVisible(true);
					} else {
						origZustandLayer.put(invekosLayer, invekosLayer
								.getUdigLayer().isVisible());
						invekosLayer.getUdigLayer().setVisible(false);
					}
				}
			}
		}
		setOrigLayerVisibilities(origZustandLayer);
	}

	/**
	 * Relies on the map saved by disableAllLayersButSchlagAndLuftbilderAndFlurstuecke; before the
	 * first such call the map is null.
	 */
	public void enableAllOrigVisibilities() {
		HashMap<InvekosLayer, Boolean> origVisibilities = getOrigLayerVisibilities();
		for (InvekosLayer layer : origVisibilities.keySet()) {
			layer.getUdigLayer().setVisible(origVisibilities.get(layer));
		}
	}

	private void setOrigLayerVisibilities(
			HashMap<InvekosLayer, Boolean> origZustandLayer) {
		this.origLayerVisibilities = origZustandLayer;
	}

	public HashMap<InvekosLayer, Boolean> getOrigLayerVisibilities() {
		return this.origLayerVisibilities;
	}

	public InvekosLayer getReferenzSchlagLayer() {
		return referenzSchlagLayer;
	}

	@Override
	public InvekosLayer getALKLayer() {
		return alkLayer;
	}

	/**
	 * The first matching branch wins, so the configured Updatereferenz ID is reached only if it
	 * matches none of the constants checked above it; the Luftbild test runs before the
	 * Landesgrenze test. Only a layer that matches no branch goes to every registered provider.
	 */
	public void storeLayer(InvekosLayer invekosLayer) {
		if (invekosLayer.getId().equals(SCHLAG_LAYER_ID)) {
			schlagLayer = invekosLayer;
		} else if (invekosLayer.getId().equals(KORREKTURHINWEIS_LAYER_ID)) {
			korrekturLayer = invekosLayer;
		} else if (invekosLayer.getId().equals(FREMDSCHLAG_LAYER_ID)) {
			fremdschlagLayer = invekosLayer;
		} else if (isLuftbildLayer(invekosLayer)) {
			luftbildLayer = invekosLayer;
		} else if (invekosLayer.getId().equals(LANDESGRENZE_LAYER_ID)) {
			saarlandLayer = invekosLayer;
		} else if (invekosLayer.getId().equals(REFSCHLAG_LAYER_ID)) {
			referenzSchlagLayer = invekosLayer;
		} else if (invekosLayer.getId().equals(ALK_LAYER_ID)) {
			alkLayer = invekosLayer;
		} else if (invekosLayer.getId().equals(EROSIONSRASTER_LAYER_ID)) {
			erosionsRasterLayer = invekosLayer;
		} else if (invekosLayer.getId().equals(ANTRAGSFLST_LAYER_ID)) {
			antragsflurstueckLayer = invekosLayer;
		} else if (invekosLayer.getId().equals(
				appConfiguration.getUpdatereferenzLayerID())) {
			updatereferenzLayer = invekosLayer;
		} else if (invekosLayer.getId().equals(REFLE_LAYER_ID)) {
			referenzLeLayer = invekosLayer;
		} else if (invekosLayer.getId().equals(VORABKONTROLLE_LAYER)) {
			vorabkontrolleLayer = invekosLayer;
		} else if (invekosLayer.getId().equals(DGL_LAYER)) {
			dglLayer = invekosLayer;
		} else if (invekosLayer.getId().equals(FFH_LAYER)) {
			ffhLayer = invekosLayer;
		} else if ( invekosLayer.getId().equals(VSG_LAYER)){
			vsgLayer = invekosLayer;
		} else if (invekosLayer.getId().equals(BENACHTEILIGTE_GEBIETE)){
			benachteiligteGebiete = invekosLayer;
		} else {
			layerProviders.forEach(l -> l.addLayer(invekosLayer));
		}
	}

	/**
	 * Accepts any LayerMetaInfo, not just InvekosLayer, and compares only the ID.
	 */
	public boolean isLuftbildLayer(final LayerMetaInfo invekosLayer) {
		return invekosLayer.getId().equals(LUFTBILD_LAYER_ID);

	}

	public InvekosLayer getErosionsRaster() {
		return erosionsRasterLayer;
	}

	@Override
	public InvekosLayer getAntragsflurstueckLayer() {
		return antragsflurstueckLayer;
	}

	public InvekosLayer getUpdatereferenzLayer() {
		return updatereferenzLayer;
	}

	public InvekosLayer getReferenzLeLayer() {
		return referenzLeLayer;
	}

	/**
	 * Returns the ALK layer; disableAllLayersButSchlagAndLuftbilderAndFlurstuecke keeps this layer
	 * visible through this method.
	 */
	public InvekosLayer getFlurstueckLayerForSchlaggeometriePDFCommand() {
		return alkLayer;
	}

	/**
	 * A data name starting with "http" is only variable-replaced and normalized; any other is
	 * appended to getShapefileDir, e.g. dir "/data/pi/" and data name "kulisse/a.shp" give
	 * "/data/pi/kulisse/a.shp".
	 */
	public String getShapefilePath(final InvekosLayer layer) {
		if (layer.getDataName().startsWith("http")) {
			return replacePathVariables(layer.getDataName()).toString();
		} else {
			return new StringBuilder().append(getShapefileDir(layer)).append(replacePathVariables(layer.getDataName()).toString()).toString();
		}
	}

	/**
	 * Returns only the last path element of the replaced data name, e.g. "x.shp" for "sub/x.shp".
	 */
	public String getShapefileName(final InvekosLayer layer) {
		return replacePathVariables(layer.getDataName()).getFileName().toString();
	}

	public String getConvertedDataName(final InvekosLayer layer) {
		return replacePathVariables(layer.getDataName()).toString();
	}

	/**
	 * A relative data resource is resolved under the PI data directory and an absolute one is
	 * kept; without a data resource, layers named "Luftbilder" or "DTK25" use the application root
	 * and all others the PI data directory. The result always ends with File.separator.
	 */
	public String getShapefileDir(final InvekosLayer layer) {
		final Path dataResource = replacePathVariables(layer.getDataResource());
		Path layerShpPath;
		if (null != dataResource) {
			layerShpPath = dataResource;
			if (!layerShpPath.isAbsolute()) {
				layerShpPath = Paths.get(
						sessionInfoContainer.getPiDataDir(),
						layerShpPath.toString());
			}
			layerShpPath = Paths.get(layerShpPath.toString(), File.separator);
		} else {
			if (layer.getName().equals("Luftbilder")
					|| layer.getName().equals("DTK25")) {
				layerShpPath = Paths
						.get(sessionInfoContainer.getAppRootDir());
			} else {
				layerShpPath = Paths
						.get(sessionInfoContainer.getPiDataDir());
			}
		}
		return new StringBuilder().append(layerShpPath.toString()).append(File.separator).toString();
	}

	/**
	 * Replaces the |AS_DESKTOPDIR| and |KULISSEN_GLOBALDIR| placeholders with session directories,
	 * then normalizes, e.g. "|KULISSEN_GLOBALDIR|/a/../b.shp" with "/k" becomes "/k/b.shp". Null
	 * or empty input returns null.
	 */
	private Path replacePathVariables(final String dataResource) {
		if (dataResource != null && !dataResource.isEmpty()) {
			String dataResourceWithReplaecedVariables = dataResource
					.replace("|AS_DESKTOPDIR|",
							sessionInfoContainer.getSpecificUserDesktopDir());
			dataResourceWithReplaecedVariables = dataResourceWithReplaecedVariables
					.replace("|KULISSEN_GLOBALDIR|",
							sessionInfoContainer.getKulissenGlobalDir());
			final Path pathToDataResourceAfterReplace = Paths
					.get(dataResourceWithReplaecedVariables);
			return pathToDataResourceAfterReplace.normalize();
		} else {
			return null;
		}
	}

	public static LayerManager getInstance() {
		return instance;
	}

	/**
	 * Null layers and layers vetoed by any provider are never loaded; otherwise a layer loads if
	 * LayerVisibility reports it visible or its ID is in the initial set.
	 */
	public boolean shouldBeInitiallyLoaded(final InvekosLayer layer) {
		initializeIDsOfInitiallyLoadedLayers();
		if (layer == null || shouldNeverBeInitiallyLoaded(layer)) {
			return false;
		}
		if (!layerVisibility.isVisible(layer)
				&& !idsOfInitiallyLoadededLayers.contains(layer.getId())) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Stops at the first provider that vetoes; with no providers the result is false.
	 */
	private boolean shouldNeverBeInitiallyLoaded(final InvekosLayer layer) {
		boolean shouldNeverBeInitiallyLoaded = false;
		for (LayerProvider layerProvider : layerProviders) {
			if (layerProvider.shouldNeverBeInitiallyLoaded(layer)) {
				shouldNeverBeInitiallyLoaded = true;
				break;
			}
		}
		return shouldNeverBeInitiallyLoaded;
	}

	/**
	 * Compares the map layer's ID URL with the generated URL of every configured layer in any
	 * year; a null generated URL never matches.
	 */
	public boolean isKnownLayer(ILayer layer) {
		boolean knownLayer = false;
		URL layerURL = layer.getID();
		for (LayerGroup currentLayerGroup : getMapLayers()) {
			for (InvekosLayer invekosLayer : currentLayerGroup.getLayersList()) {
				final URL udigURL = generateURLForLayer(invekosLayer);
				if (layerURL.equals(udigURL)) {
					knownLayer = true;
				}
			}
		}
		return knownLayer;
	}

	/**
	 * A layer is a snap layer when the edit plugin's preference store holds true under its name.
	 * Map layers not in the configuration are added too, with meta info registered on first use,
	 * which requires them to be uDig internal Layer instances.
	 */
	public Collection<LayerMetaInfo> getSnapLayerInfo() {
		Collection<LayerMetaInfo> snapLayerInfo = new ArrayList<>();
		IPreferenceStore store = EditPlugin.getDefault().getPreferenceStore();
		for (LayerGroup currentLayerGroup : getMapLayers()) {
			for (InvekosLayer invekosLayer : currentLayerGroup.getLayersList()) {
				if (store.getBoolean(invekosLayer.getName())) {
					snapLayerInfo.add(invekosLayer);
				}
			}
		}
		// getAdditionalLayers uses ApplicationGIS.getActiveMap(), so this needs an active map.
		for (ILayer layer : getAdditionalLayers(ApplicationGIS.getActiveMap())) {
			if (store.getBoolean(layer.getName())) {
				LayerMetaInfo layerMetaInfoForLayer = layerMetaInfoRegistry
						.getMetaInfoForLayer(layer);
				if (layerMetaInfoForLayer == null) {
					layerMetaInfoForLayer = layerMetaInfoRegistry
							.addMetaInfoForLayer((Layer) layer);
				}
				snapLayerInfo.add(layerMetaInfoForLayer);
			}
		}
		return snapLayerInfo;
	}

	public Collection<LayerMetaInfo> getShowInTreeLayerInfo() {
		Collection<LayerMetaInfo> showInTreeLayerInfo = new ArrayList<>();
		for (LayerGroup currentLayerGroup : getMapLayers()) {
			for (InvekosLayer invekosLayer : currentLayerGroup.getLayersList()) {
				// Both the show-in-tree flag and validity for the session's Antragsjahr are
				// required.
				if (invekosLayer.getShowInTree()
						&& invekosLayer.isValidForJahr(sessionInfoContainer
								.getAntragsJahr())) {
					showInTreeLayerInfo.add(invekosLayer);
				}
			}
		}
		return showInTreeLayerInfo;
	}

	/**
	 * Open a Service from given layer. For local shapes open the service from
	 * data path, for any other open the service from given catalog with path
	 * and url.
	 */
	public IGeoResource getGeoResource(final InvekosLayer invekosLayer) {
		// Shapefile layers are loaded from their local path; other layers register HTTP
		// authentication first, so the authenticator knows the URL prefix before the locator
		// contacts the service.
		IGeoResource resource = null;
		if (invekosLayer.isShapefileLayer()) {
			resource = shapefileUtil
					.loadGeoResourceForShapefile(getShapefilePath(invekosLayer));
		} else {
			registerAuthentication(invekosLayer);
			resource = geoResourceLocator.findGeoResource(
					invekosLayer.getDataResource(), invekosLayer.getDataName());
		}
		return resource;
	}

	public boolean checkIfLayerWithGivenIDExists(final String layerID) {
		if (getLayerByID(layerID) != null) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * The map themes configuration is searched first; only if it yields nothing are providers
	 * asked in registration order.
	 */
	public InvekosLayer getLayerByID(final String layerID) {
		InvekosLayer foundLayer = searchLayerInMapThemesConfiguration(layerID);
		if (foundLayer == null) {
			for (LayerProvider layerProvider : layerProviders) {
				foundLayer = layerProvider.getInvekosLayer(layerID);
				if (foundLayer != null) {
					break;
				}
			}
		}
		return foundLayer;
	}

	public InvekosLayer searchLayerInMapThemesConfiguration(final String layerID) {
		Collection<InvekosLayer> foundLayers = getLayersForFilter(l -> l.getId().equals(layerID));
		// Exactly one match is required: no match, or two layers with the same ID valid for the
		// current year, both return null.
		return (foundLayers.size() == 1) ? foundLayers.iterator().next() : null;
	}

	/**
	 * Open a FeatureSource for invekosLayer resource independent if
	 * invekosLayer is a local shape or other Layer. For local shape open the
	 * FeatureSource directly with given path to local shape.
	 */
	public SimpleFeatureSource getFeatureSource(final InvekosLayer invekosLayer)
			throws IOException {
		// Returns null when no geo resource is found; otherwise the resource is asked to resolve
		// itself to a SimpleFeatureSource.
		SimpleFeatureSource foundFeatureSource = null;
		IGeoResource res = getGeoResource(invekosLayer);
		if (res != null) {
			foundFeatureSource = res.resolve(SimpleFeatureSource.class,
					new NullProgressMonitor());
		}
		return foundFeatureSource;
	}

	public void registerAuthentication(final InvekosLayer invekosLayer) {
		// The whole data resource string is registered as the URL prefix that needs
		// authentication.
		if (invekosLayer.isHttpAuth())
			gisapAuthenticator.addGisServiceUrlPrefixNeedingAuth(invekosLayer
					.getDataResource());
	}

	/**
	 * TODO at the end would be best if map loading would not be done by underlying udig code
	 * and only the layers we need would be loaded
	 */
	public void removeNotInitiallyLoadedLayersFromMap(IMap map) {
		// The uDig internal map list is edited in place through the iterator so removal during the
		// loop is allowed. A map layer with no configured counterpart gives null, which
		// shouldBeInitiallyLoaded rejects, so it is removed.
		Map internalMap = (Map) map;
		Iterator<Layer> it = internalMap.getLayersInternal().iterator();
		while (it.hasNext()) {
			Layer layer = it.next();
			InvekosLayer invekosLayer = getInvekosLayerByUdigLayer(layer);
			if (!shouldBeInitiallyLoaded(invekosLayer)) {
				logger.info("Nein! --> entferne " + layer
						+ " aus der Liste der initial zu ladenden Layer!");
				it.remove();
			} else {
				logger.info("Ja! --> behalte " + layer
						+ " in der Liste der initial zu ladenden Layer!");
			}
		}
	}

	/**
	 * Depends on getLuftbilderLayerGroup finding a group named LUFTBILD_LAYERGROUP_NAME; that
	 * method returns null when none exists.
	 */
	public boolean isMemberOfLuftbilderLayerGroup(final InvekosLayer layer) {
		final LayerGroup luftbilderLayerGroup = getLuftbilderLayerGroup();
		boolean isMemberOfLuftbilderLayerGroup = false;
		for (final InvekosLayer layerInLuftbildLayerGroup : luftbilderLayerGroup
				.getLayersList()) {
			if (layerInLuftbildLayerGroup.equals(layer)) {
				isMemberOfLuftbilderLayerGroup = true;
				break;
			}
		}
		return isMemberOfLuftbilderLayerGroup;
	}

	private LayerGroup getLuftbilderLayerGroup() {
		LayerGroup luftbildLayerGroup = null;
		for (final LayerGroup layerGroup : getMapLayers()) {
			if (layerGroup.getName().equals(LUFTBILD_LAYERGROUP_NAME)) {
				luftbildLayerGroup = layerGroup;
				break;
			}
		}
		return luftbildLayerGroup;
	}

	/**
	 * True when a visible configured layer has the same ID URL but a different uDig layer object,
	 * since the check uses reference inequality; a second uDig layer for the same data therefore
	 * counts.
	 */
	public boolean isNotUdigElementOfActiveLayer(final Layer layer) {
		boolean isCopyOfActiveLayer = false;
		URL layerURL = layer.getID();
		for (LayerGroup currentLayerGroup : getMapLayers()) {
			for (InvekosLayer invekosLayer : currentLayerGroup.getLayersList()) {
				Layer udigLayer = invekosLayer.getUdigLayer();
				if (udigLayer != null && udigLayer.isVisible()) {
					URL udigLayerURL = generateURLForLayer(invekosLayer);
					if (layerURL.equals(udigLayerURL) && layer != udigLayer) {
						isCopyOfActiveLayer = true;
					}
				}
			}
		}
		return isCopyOfActiveLayer;
	}

	/**
	 * True when any configured layer with a visible uDig layer has the same ID URL.
	 */
	public boolean isLayerActive(final Layer layer) {
		boolean isActive = false;
		URL layerURL = layer.getID();
		for (LayerGroup currentLayerGroup : getMapLayers()) {
			for (InvekosLayer invekosLayer : currentLayerGroup.getLayersList()) {
				Layer udigLayer = invekosLayer.getUdigLayer();
				if (udigLayer != null && udigLayer.isVisible()) {
					URL udigLayerURL = generateURLForLayer(invekosLayer);
					if (layerURL.equals(udigLayerURL)) {
						isActive = true;
					}
				}
			}
		}
		return isActive;
	}

	/**
	 * A configured layer counts as inactive when it has no uDig layer or a hidden one; the
	 * argument is inactive if its URL matches any such layer.
	 */
	public boolean isLayerInactive(final Layer layer) {
		boolean isInactive = false;
		URL layerURL = layer.getID();
		for (LayerGroup currentLayerGroup : getMapLayers()) {
			for (InvekosLayer invekosLayer : currentLayerGroup.getLayersList()) {
				final Layer udigLayer = invekosLayer.getUdigLayer();
				if (udigLayer == null) {
					URL udigLayerURL = generateURLForLayer(invekosLayer);
					if (layerURL.equals(udigLayerURL)) {
						isInactive = true;
					}
				} else {
					if (!udigLayer.isVisible()) {
						final URL udigLayerURL = generateURLForLayer(invekosLayer);
						if (layerURL.equals(udigLayerURL)) {
							isInactive = true;
						}
					}
				}
			}
		}
		return isInactive;
	}

	/**
	 * With a uDig layer attached, its ID URL is used as is. Otherwise a shapefile layer gets its
	 * file URL plus "#" and the shapefile base name, and any other layer gets data resource plus
	 * "#" and converted data name. Any exception is logged and null is returned.
	 */
	private URL generateURLForLayer(final InvekosLayer invekosLayer) {
		URL url = null;
		Layer udigLayer = invekosLayer.getUdigLayer();
		if (udigLayer != null) {
			url = udigLayer.getID();
		} else {
			try {
				final String convertedDataName = getConvertedDataName(invekosLayer);
				String udigLayerURLString;
				String urlRefPart;
				if (invekosLayer.isShapefileLayer()) {
					udigLayerURLString = createUrlForShapefileLayer(invekosLayer);
					urlRefPart = shapefileUtil.getShapefileBaseName(convertedDataName);
				} else {
					udigLayerURLString = invekosLayer.getDataResource();
					urlRefPart = convertedDataName;
				}
				url = new URL(new StringBuilder()
							.append(udigLayerURLString)
							.append("#")
							.append(urlRefPart)
							.toString());
			} catch (final Exception e) {
				logger.error(new StringBuilder()
						.append("Fehler beim Zusammenbasteln der URL für Layer '")
						.append(invekosLayer.getDataName())
						.append("'!")
						.toString(), e);
			}
		}
		return url;
	}

	
	private String createUrlForShapefileLayer(final InvekosLayer invekosLayer) throws MalformedURLException {
		final String invekosLayerPath = new StringBuilder().append(getShapefileDir(invekosLayer)).append(File.separator).append(getConvertedDataName(invekosLayer)).toString();
		final URL tmpUrl = new URL(new StringBuilder().append("file:/").append(invekosLayerPath).toString());
		String udigLayerURLString = tmpUrl.toString();
		udigLayerURLString = udigLayerURLString.replace("//", "/");
		return udigLayerURLString;
	}

	/**
	 * Unlike getInvekosLayerByUdigLayer this matches by URL, so it also finds configured layers
	 * that have no uDig layer yet; the first match wins.
	 */
	public InvekosLayer getCorrespondingInvekosLayer(final Layer layer) {
		URL layerURL = layer.getID();
		for (LayerGroup currentLayerGroup : getMapLayers()) {
			for (InvekosLayer invekosLayer : currentLayerGroup.getLayersList()) {
				URL ivkURL = generateURLForLayer(invekosLayer);
				if (layerURL.equals(ivkURL)) {
					return invekosLayer;
				}
			}
		}
		return null;
	}

	@Override
	public InvekosLayer getVorabkontrolleLayer() {
		return vorabkontrolleLayer;
	}

	@Override
	public InvekosLayer getDglLayer() {
		return dglLayer;
	}

	public InvekosLayer getFFHLayer() {
		return ffhLayer;
	}

	public InvekosLayer getVSGLayer() {
		return vsgLayer;
	}

	public void addLayerProvider(final LayerProvider layerProvider) {
		layerProviders.add(layerProvider);
	}

	/**
	 * Null is never a Schlag layer; otherwise only membership of the ID in schlagLayerIDs counts.
	 */
	public boolean isSchlagLayer(final InvekosLayer invekosLayer) {
		if (invekosLayer == null) {
			return false;
		}
		if (schlagLayerIDs.contains(invekosLayer.getId())) {
			return true;
		}
		return false;
	}

	public void addSchlagLayerID(final String schlagLayerID) {
		schlagLayerIDs.add(schlagLayerID);
	}

	/**
	 * Returns "" for a null data name; otherwise removes every ".shp" from the file name, e.g.
	 * "parz.shp" becomes "parz".
	 */
	public String getShapefileSuffixfreeDataName(
			final InvekosLayer invekosLayer) {
		if (invekosLayer.getDataName() == null) {
			return "";
		} else {
			return getShapefileName(invekosLayer).replaceAll("\\.shp", "");
		}
	}

	/**
	 * The break leaves only the inner loop, so a match in a later group replaces one from an
	 * earlier group.
	 */
	public InvekosLayer getInvekosLayerByDataName(final String featureStoreName) {
		InvekosLayer foundInvekosLayer = null;
		for (final LayerGroup currentLayerGroup : getMapLayers()) {
			for (final InvekosLayer invekosLayer : currentLayerGroup.getLayersList()) {
				if (getShapefileSuffixfreeDataName(invekosLayer).equals(featureStoreName)) {
					foundInvekosLayer = invekosLayer;
					break;
				}
			}
		}

		return foundInvekosLayer;
	}

	/**
	 * Map layers whose URL matches no configured layer are returned, in map order.
	 */
	public List<ILayer> getAdditionalLayers(final IMap iMap) {
		ILayer[] mapLayers = iMap.getMapLayers().toArray(new ILayer[0]);
		List<ILayer> additionalLayers = new ArrayList<>();
		for (ILayer layer : mapLayers) {
			if (!isKnownLayer(layer)) {
				additionalLayers.add(layer);
			}
		}
		return additionalLayers;
	}

	/**
	 * The first group that contains the layer decides; a layer in no group counts as not
	 * exclusive.
	 */
	public boolean isLayerInExclusiveLayerGroup(InvekosLayer layer) {
		for (LayerGroup create : getMapLayers()) {
			if (create.getLayersList().contains(layer))
				return create.getExclusive();
		}
		return false;
	}

	/**
	 * Returns the group's layers valid for the current Antragsjahr without the given one, e.g.
	 * group [A, B, C] and layer B give [A, C]; returns null if no group contains the layer.
	 */
	public List<InvekosLayer> getAllLayerFromSameLayerGroup(InvekosLayer layer) {
		for (LayerGroup create : getMapLayers()) {
			if (create.getLayersList().contains(layer)) {
				ArrayList<InvekosLayer> allOtherLayersInThisGroup = new ArrayList<>(
						extractAntragsjahrLayers(create));
				allOtherLayersInThisGroup.remove(layer);
				return allOtherLayersInThisGroup;
			}
		}
		return null;
	}

	/**
	 * Only the URL path is checked, so a fragment such as "#x" does not affect the ".shp" test.
	 */
	public boolean isShapefileLayer(ILayer layer) {
		return layer.getID().getPath().endsWith(".shp");
	}

	public InvekosLayer toInvekosLayer(final Layer udigLayer) {
		InvekosLayer invekosLayer = new InvekosLayer();
		URL layerURL = udigLayer.getID();
		if (isShapefileLayer(udigLayer)) {
			String id = layerURL.getRef();
			invekosLayer.setId(id);
			File shapefile = urlToFile(layerURL);
			invekosLayer.setDataResource(shapefile.getParent());
			invekosLayer.setDataName(shapefile.getName());
		} else {
			String id = extractLayerIDFromWFSURL(layerURL);
			invekosLayer.setId(id);
			URL layerURLWithoutRef = urlWithoutRef(layerURL);
			invekosLayer.setDataResource(layerURLWithoutRef.toExternalForm());
			// Runs the ID through path variable replacement and normalization before it becomes
			// the data name.
			id = replacePathVariables(id).toString();
			invekosLayer.setDataName(id);
		}
		invekosLayer.setName(invekosLayer.getDataName());
		invekosLayer.setUdigLayer(udigLayer);
		return invekosLayer;
	}

	/**
	 * Keeps the part after the first colon, e.g. "ns:parz" gives "parz" and "a:b:c" gives "b"; an
	 * ID without a colon is kept whole.
	 */
	private String extractLayerIDFromWFSURL(URL layerURL) {
		String id = layerURL.getRef();
		if (id.contains(":")) {
			id = id.split(":")[1];
		}
		return id;
	}

	/**
	 * Converts the URL with its fragment removed; failures are logged and null is returned.
	 */
	private File urlToFile(URL url) {
		try {
			return fileUtil.toFile(urlWithoutRef(url));
		} catch (Exception e) {
			logger.error("Korrupter Layer. Sollte nie passieren! layerURL=" + url, e);
			return null;
		}
	}

	/**
	 * Rebuilds the URL from protocol, authority and file; URL.getFile keeps path and query, so
	 * only the fragment is dropped.
	 */
	private URL urlWithoutRef(URL url) {
		try {
			return urlUtil.createURL(url.getProtocol(), url.getAuthority(), url.getFile());
		} catch (MalformedURLException e) {
			logger.error("Korrupter Layer. Sollte nie passieren! layerURL=" + url, e);
			return null;
		}
	}

	public URL retrieveLayerURL(ILayer layer) throws MalformedURLException {
		return urlWithoutRef(layer.getID());
	}

	public LayerMetaInfo retrieveMetaInfoForLayer(ILayer layer) {
		return layerMetaInfoRegistry.getMetaInfoForLayer(layer);
	}

	public InvekosLayer getUeberlappungenLayer() {
		return ueberlappungenLayer;
	}

	public void setUeberlappungenLayer(final InvekosLayer ueberlappungenLayer) {
		this.ueberlappungenLayer = ueberlappungenLayer;
	}

	/**
	 * Keeps the group's layers valid for the session's current Antragsjahr, in list order.
	 */
	public List<InvekosLayer> extractAntragsjahrLayers(final LayerGroup layergroup) {
		return layergroup.getLayersList().stream()
				.filter(antragsjahrLayerFilter())
				.collect(Collectors.toList());
	}

	/**
	 * The year is read from the session at each test, so a change of Antragsjahr takes effect
	 * without rebuilding anything.
	 */
	private Predicate<InvekosLayer> antragsjahrLayerFilter() {
		return l -> l.isValidForJahr(sessionInfoContainer.getAntragsJahr());
	}

	@Override
	public Collection<InvekosLayer> getAntragsjahrLayers() {
		// The accept-all filter leaves only the year check in getLayersForFilter.
		return getLayersForFilter(l -> true);
	}

	/**
	 * Both the given filter and the Antragsjahr filter must pass; results follow group order, then
	 * layer order.
	 */
	public Collection<InvekosLayer> getLayersForFilter(final Predicate<InvekosLayer> filter) {
		Collection<InvekosLayer> filteredLayers = new ArrayList<>();
		for (LayerGroup layerGroup : getMapLayers()) {
			for (InvekosLayer layer : layerGroup.getLayersList()) {
				if (filter.test(layer)
						&& antragsjahrLayerFilter().test(layer)) {
					filteredLayers.add(layer);
				}
			}
		}
		return filteredLayers;
	}

}
