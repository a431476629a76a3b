/*
 * Opens a dialog that collects attribute values and, on OK, builds a new feature of the Schlag
 * feature store's schema from them, then sends a factory-made add command for it to the active
 * map. All of this runs on the display thread, and the caller waits until it is done. The dialog
 * and the command both come from the injected JahresnutzungFactory, so the bound factory subclass
 * decides the concrete dialog and how the feature is added.
 */
package de.evvomex.invekos.gisap.ui.tools.edit.schlag;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.jface.window.Window;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.locationtech.udig.project.IMap;
import org.locationtech.udig.project.command.UndoableComposite;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.project.ui.tool.AbstractActionTool;
import org.locationtech.udig.ui.PlatformGIS;
import org.opengis.feature.simple.SimpleFeature;

public class CreateJahresnutzung extends AbstractActionTool {

	private final Logger logger = Logger.getLogger(CreateJahresnutzung.class);

	public void run() {
		// syncInDisplayThread runs the body on the UI thread and waits for it, which opening a
		// dialog needs.
		PlatformGIS.syncInDisplayThread(new Runnable() {

			public void run() {
				// The map is captured before the dialog opens, so the command goes to the map that
				// was active at that moment.
				IMap map = ApplicationGIS.getActiveMap();

				CreateJahresnutzungDialog dg = JahresnutzungFactory.getInstance().createJahresnutzungDialog();
				
				int ret = dg.open();
				// Any other result, such as cancel, leaves the store untouched.
				if (ret == Window.OK) {
					SimpleFeatureStore schlagFeatureStore = FeatureStoreProvider.getInstance().getSchlagFeatureStore();
					UndoableComposite composite = new UndoableComposite();
					UndoableMapCommand addFeatureCommand = null;
					try {
						// The feature starts with no values and a null id, and each dialog entry
						// is then copied by name. A key that is not in the schema makes
						// setAttribute throw, and the whole creation is then logged and dropped.
						SimpleFeature newFeature = SimpleFeatureBuilder.build(schlagFeatureStore.getSchema(), new Object[] {}, null);
						HashMap<String, Object> attribs = dg.getAttributes();
						for (Map.Entry<String, Object> entry : attribs.entrySet()) {
							newFeature.setAttribute(entry.getKey(), entry.getValue());
						}

						addFeatureCommand = JahresnutzungFactory.getInstance().createAddAusserHeimatSchlagCommand(newFeature, schlagFeatureStore, dg.getAdditionalResult());
						// Wrapping the command in a composite makes the addition one undoable
						// step, and sendCommandSync waits for it.
						composite.add(addFeatureCommand);
						map.sendCommandSync(composite);
					} catch (Exception e) {
						// Failures only reach the log, and the user gets no message.
						logger.error("error creating Jahresnutzung", e);
					}
				}
			}
		});

	}

	@Override
	public void dispose() {
	}

}
