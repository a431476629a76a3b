/*
 * Writes a small layers.xml into a temporary folder, loads it through MapThemesConfiguration and
 * builds a LayerManager for the application year 2024, whose groups both tests use. The first test
 * reads the tree through LayerTreeContentProvider. The second sends check events to
 * CheckItemClickHandler with mocked uDig layers and a mocked command factory and executor.
 */
package de.evvomex.invekos.gisap.ui.layertree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerGroup;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.layer.LayerModeDetector;
import de.evvomex.invekos.gisap.layer.MapThemesConfiguration;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.layertree.views.CheckItemClickHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.locationtech.udig.project.internal.Layer;

public class LayerTreeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private LayerManager layerManager;
	private List<LayerGroup> groups;

	/**
	 * The years text goes into the start tag as it is, so " bis=\"2023\"" gives <Layer
	 * bis="2023">. Name, id and data file name are all derived from id.
	 */
	private static String layer(String id, boolean showInTree, String years) {
		return "<Layer" + years + "><name>" + id + "</name><id>" + id + "</id><dataName>" + id + ".shp</dataName>"
				+ "<visible>true</visible><showInTree>" + showInTree + "</showInTree></Layer>";
	}

	@Before
	public void loadLayersConfig() throws Exception {
		File xml = tmp.newFile("layers.xml");
		// Antragsdaten holds a shown layer, one hidden from the tree and one limited to 2023.
		// Luftbilder is exclusive and holds two shown layers.
		Files.write(xml.toPath(), ("<l:Karthemen-Konfiguration xmlns:l=\"de.evvomex.invekos.layer\">"
				+ "<LayerGroup name=\"Antragsdaten\">" + layer("ANSCHLAG", true, "") + layer("INTERN", false, "")
				+ layer("ALT", true, " bis=\"2023\"") + "</LayerGroup>"
				+ "<LayerGroup name=\"Luftbilder\" exclusive=\"true\">" + layer("DOP", true, "") + layer("DOP_ALT", true, "")
				+ "</LayerGroup></l:Karthemen-Konfiguration>").getBytes(StandardCharsets.UTF_8));
		IvkGISConfigFiles config = mock(IvkGISConfigFiles.class);
		when(config.getThemenPath()).thenReturn(xml.getPath());
		MapThemesConfiguration themes = new MapThemesConfiguration(config, mock(LayerModeDetector.class));
		themes.loadThemen();
		SessionInfoContainer session = mock(SessionInfoContainer.class);
		when(session.getAntragsJahr()).thenReturn(2024);
		// Only the session and the themes are given, because the paths under test do not use the
		// other arguments.
		layerManager = new LayerManager(null, session, null, null, themes, null, null, null, null, null);
		groups = layerManager.getMapLayers();
	}

	private static String[] ids(Object[] layers) {
		// The cast expects every element to be an InvekosLayer.
		return Arrays.stream(layers).map(l -> ((InvekosLayer) l).getId()).toArray(String[]::new);
	}

	/**
	 * The tree shows the groups of layers.xml; a group's children are its layers of the current
	 * year that are shown in the tree.
	 */
	@Test
	public void treeShowsGroupsAndLayersOfTheYearFromLayersConfig() {
		LayerTreeContentProvider provider = new LayerTreeContentProvider(layerManager);

		Object[] top = provider.getElements(groups);

		assertEquals(2, top.length);
		assertEquals("Antragsdaten", ((LayerGroup) top[0]).getName());
		// INTERN is left out because showInTree is false, and ALT because its year 2023 lies
		// before 2024.
		assertArrayEquals(new String[] { "ANSCHLAG" }, ids(provider.getChildren(top[0])));
		// Layers keep their order from the XML.
		assertArrayEquals(new String[] { "DOP", "DOP_ALT" }, ids(provider.getChildren(top[1])));
	}

	/**
	 * Checking a layer of an exclusive group hides its visible siblings; unchecking a group does
	 * not load its layers that are not on the map yet.
	 */
	@Test
	public void checkboxesFollowExclusiveGroupsAndLoadOnlyWhenChecked() {
		ActiveMapCommandExecutor executor = mock(ActiveMapCommandExecutor.class);
		EditCommandFactory ecf = mock(EditCommandFactory.class);
		InvekosCheckboxTreeViewer viewer = mock(InvekosCheckboxTreeViewer.class);
		CheckItemClickHandler handler = new CheckItemClickHandler(executor, ecf, viewer, layerManager);
		LayerGroup luftbilder = groups.get(1);
		InvekosLayer dop = layerManager.extractAntragsjahrLayers(luftbilder).get(0);
		InvekosLayer dopAlt = layerManager.extractAntragsjahrLayers(luftbilder).get(1);
		Layer dopUdig = mock(Layer.class);
		Layer dopAltUdig = mock(Layer.class);
		// DOP_ALT reports itself visible, so the exclusive group must hide it; DOP's mock reports
		// false.
		when(dopAltUdig.isVisible()).thenReturn(true);
		dop.setUdigLayer(dopUdig);
		dopAlt.setUdigLayer(dopAltUdig);

		handler.checkStateChanged(new CheckStateChangedEvent(viewer, dop, true));

		verify(dopUdig).setVisible(true);
		verify(dopAltUdig).setVisible(false);

		// The Antragsdaten layers have no uDig layer, so unchecking their group must not load
		// them.
		handler.checkStateChanged(new CheckStateChangedEvent(viewer, groups.get(0), false));

		verify(ecf, never()).createAddLayerToMapCommand(any(InvekosLayer.class));
		// This covers both events: checking DOP also ran no synchronous command.
		verify(executor, never()).executeSyncWithoutUndo(any());
	}
}
