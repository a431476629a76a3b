/*
 * Action tool that copies the geometries of the selected features in the active Schlag layer and
 * the Fremdschlag layer. Each geometry becomes a new Korrekturhinweis feature on the Korrektur
 * layer. All add commands go into one UndoableComposite, which is sent to the active map
 * synchronously, so undo can take back the whole copy in one step. Afterwards a MessageBox reports
 * the count. The helper returns -1 when a layer's selection query yields no features; otherwise it
 * returns the number of geometries copied.
 */
package de.evvomex.invekos.gisap.ui.tools.edit.korrektur;

import de.evvomex.invekos.gisap.domainobjects.geotools.EmptyFeatureFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.geotools.data.Query;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.FeatureIterator;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.UndoableComposite;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.command.factory.EditCommandFactory;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.project.ui.tool.AbstractActionTool;
import org.locationtech.udig.ui.PlatformGIS;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public class KorrekturCopyTool extends AbstractActionTool {

	public static String ID = "de.evvomex.invekos.gisap.ui.tools.korrekturCopyTool";

	private final LayerManager layerManager;
	private final FeatureStoreProvider featureStoreProvider;
	private final Logger logger = Logger.getLogger(KorrekturCopyTool.class);

	/**
	 * Shared by run and the helper. run creates it before the first helper call, and the helper
	 * reuses it for its skip messages.
	 */
	MessageBox mb;

	public KorrekturCopyTool() {
		super();
		layerManager = LayerManager.getInstance();
		featureStoreProvider = FeatureStoreProvider.getInstance();
	}

	@Override
	public void run() {
		// Runs the whole copy on the SWT display thread and waits for it. This is needed because
		// it opens message boxes and reads the active shell.
		PlatformGIS.syncInDisplayThread(new Runnable() {
			@Override
			public void run() {
				// Collects the add commands from both layers so they are executed and undone
				// together.
				final UndoableComposite composite = new UndoableComposite();
				
				final Shell shell = Display.getDefault().getActiveShell();
				final ILayer schlagLayer = ActiveMapLayer.getInstance().getActiveSchlagLayer();

				mb = new MessageBox(shell, SWT.OK | SWT.ICON_INFORMATION);

				try {
					// getQuery(true) selects only the features currently selected in the Schlag
					// layer.
					int cnt = copySelectedLayerGeometriesToKorrekturLayer(schlagLayer.getResource(SimpleFeatureSource.class, new NullProgressMonitor()),
							schlagLayer.getQuery(true), composite);

					// With no Schlag selection, the Fremdschlag layer is not queried and nothing
					// is sent to the map.
					if (cnt == -1) {
						mb.setMessage("Es wurden keine Fl\u00e4chen ausgew\u00e4hlt!");
						mb.open();
					}
					else {
	
						int cnt2 = copySelectedLayerGeometriesToKorrekturLayer(featureStoreProvider.getFremdschlagFeatureSource(),
								layerManager.getFremdschlagLayer().getUdigLayer().getQuery(true), composite);
						
						// A -1 from the Fremdschlag layer means nothing is selected there and is
						// not added. For example, 3 copied Schlag geometries plus -1 gives a total
						// of 3, and the user sees "Es wurden 3" followed by KorrekturCopyToolMsg1.
						if (cnt2 >= 0) cnt += cnt2;
						
						// The composite is sent even when it holds no commands, which happens when
						// every selected feature lacked a geometry.
						ApplicationGIS.getActiveMap().sendCommandSync(composite);
						
						// A total of 0 means features were selected but none had a usable
						// geometry. No summary is shown, because a skip message was already shown
						// for each of them.
						if (cnt != 0)
						{
							if (cnt > 1) {
								mb.setMessage("Es wurden " + cnt + Messages.KorrekturCopyToolMsg1); 
								mb.open();
							}
							else if (cnt == 1) {
								mb.setMessage(Messages.KorrekturCopyToolMsg2);
								mb.open();
							}
						}
					}
					
				} catch (IOException e) {
					logger.error("Problem beim Kopieren einer Schlaggeometrie als Korrekturhinweis", e);
				}
			}

			private int copySelectedLayerGeometriesToKorrekturLayer(SimpleFeatureSource resource, Query query,
					UndoableComposite composite) throws IOException {
				// Stays -1 only when the query returns an empty collection.
				int cnt = -1;

				final Layer korrekturLayer = layerManager.getKorrekturLayer().getUdigLayer();
				final FeatureCollection<SimpleFeatureType, SimpleFeature> features = resource.getFeatures(query);
				
				try (final FeatureIterator<SimpleFeature> iterator = features.features()) {

					if (!features.isEmpty()) {
						cnt = 0;
					}
					
					while (iterator.hasNext()) {
						final SimpleFeature selectedFeature = iterator.next();
						
						final Geometry g = (Geometry) selectedFeature.getDefaultGeometry();
						 	//check for empty geometry, too!
						
						if (g != null && (! g.isEmpty())) {
						
							cnt++;
							final SimpleFeature korrekturhinweisFeature = EmptyFeatureFactory.getInstance().
									createKorrekturhinweisFeature();
							korrekturhinweisFeature.setDefaultGeometry(selectedFeature.getDefaultGeometry());
							final UndoableMapCommand addFeatureCommand = EditCommandFactory.getInstance()
								.createAddFeatureCommand(korrekturhinweisFeature, korrekturLayer);
							// Commands are only collected here. They run when the composite is
							// sent in run.
							composite.add(addFeatureCommand);
							
						} else {
							logger.info("Schlag ohne Feature kann nicht als Korrekturhinweis übernommen werden! Wird übersprungen!");
							// The message box opens once for each skipped feature, so five
							// features without geometry mean five dialogs.
							mb.setMessage("Es wurden Schl\u00e4ge ohne Geometrie ausgew\u00e4hlt. Diese k\u00f6nnen nicht als Geometrie \u00fcbernommen werden!");
							mb.open();
						}
						
					}
				} catch (Exception ex) {
					logger.error(ex.getMessage(), ex);
				}
				return cnt;
			}
		});
	}

	@Override
	public void dispose() {
	}
	
}
