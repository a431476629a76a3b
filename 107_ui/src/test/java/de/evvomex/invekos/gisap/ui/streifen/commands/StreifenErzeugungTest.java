/*
 * Tests creating a strip on a Schlag. A StreifenCreator built by Guice, with the dialog factory
 * and message box replaced by mocks, cuts a 2 m strip along the left edge of a 100×100 Schlag, and
 * strip and rest together must cover the Schlag without overlap. A second test checks that a
 * cancelled dialog gives false. A third calls the dialog's private okPressed by reflection and
 * checks that its return code stays CANCEL_ID when no type is chosen.
 */
package de.evvomex.invekos.gisap.ui.streifen.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.google.inject.Guice;
import com.google.inject.Injector;

import de.evvomex.invekos.gisap.ui.streifentypen.StreifentypenDialog;
import de.evvomex.invekos.gisap.ui.streifentypen.StreifentypenFactory;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;

/**
 * Streifen anlegen (StreifenPolygonTool): the area drawn over one side of a Schlag becomes a strip
 * of the width chosen in the StreifentypenDialog, cut off that side of the Schlag.
 */
public class StreifenErzeugungTest {

	/** The creator with the given strip type dialog (2 m, KTA code 54) and a blackboard holding the drawn polygon. */
	private StreifenCreator creator(StreifentypenDialog dialog) {
		// Width 2 and KTA code 54 are what the creator must take over from the dialog.
		when(dialog.getChosenDistance()).thenReturn(2f);
		when(dialog.getChosenKtaCode()).thenReturn(54);
		StreifentypenFactory dialogFactory = mock(StreifentypenFactory.class);
		when(dialogFactory.createDialog()).thenReturn(dialog);
		// Only the dialog factory and the message box are bound; Guice builds every other class
		// just in time.
		Injector injector = Guice.createInjector(binder -> {
			binder.bind(StreifentypenFactory.class).toInstance(dialogFactory);
			binder.bind(MessageBoxCreator.class).toInstance(mock(MessageBoxCreator.class));
		});
		// Set before the creator is obtained from the injector.
		injector.getInstance(GeometryUtil.class).setPrecisionModel(1000.0);
		StreifenCreator creator = injector.getInstance(StreifenCreator.class);
		EditBlackboard blackboard = mock(EditBlackboard.class);
		EditGeom drawn = mock(EditGeom.class);
		// The blackboard holds one drawn geometry with a mocked shell.
		when(drawn.getShell()).thenReturn(mock(PrimitiveShape.class));
		when(blackboard.getGeoms()).thenReturn(List.of(drawn));
		creator.setEditBlackboard(blackboard);
		return creator;
	}

	@Test
	public void drawnSideBecomesStripOfChosenWidth() throws Exception {
		StreifentypenDialog dialog = mock(StreifentypenDialog.class);
		when(dialog.open()).thenReturn(0);
		StreifenCreator creator = creator(dialog);
		WKTReader wkt = new WKTReader();
		// A square from 0 to 100 with extra vertices at (0 50) and (50 0).
		Geometry schlag = wkt.read("MULTIPOLYGON(((0 0, 0 50, 0 100, 100 100, 100 0, 50 0, 0 0)))");

		// The drawn area spans x -10 to 20 and y -10 to 110, so it covers the whole left edge at x
		// = 0.
		assertTrue(creator.startStreifenCreation(wkt.read("POLYGON((-10 -10, 20 -10, 20 110, -10 110, -10 -10))"), schlag));

		Geometry streifen = creator.getStreifenGeometry();
		Geometry rest = creator.getSchlagGeometrieOhneStreifen();
		assertEquals(54, creator.getChosenKtaCode());
		assertTrue(rest.isValid());
		// Strip and rest areas must add up to the Schlag's area within 0.01.
		assertEquals(schlag.getArea(), streifen.getArea() + rest.getArea(), 0.01);
		assertEquals(0.0, streifen.intersection(rest).getArea(), 0.01);
		// With width 2 the strip runs from x = 0 to 2, so (1 50) lies inside it and (3 50) does
		// not.
		assertTrue(streifen.contains(wkt.read("POINT(1 50)")));
		assertFalse(streifen.contains(wkt.read("POINT(3 50)")));
	}

	@Test
	public void cancelledDialogCreatesNoStrip() throws Exception {
		StreifentypenDialog dialog = mock(StreifentypenDialog.class);
		// the first strip is created, the second dialog is cancelled
		when(dialog.open()).thenReturn(0, 1);
		StreifenCreator creator = creator(dialog);
		WKTReader wkt = new WKTReader();
		Geometry schlag = wkt.read("MULTIPOLYGON(((0 0, 0 50, 0 100, 100 100, 100 0, 50 0, 0 0)))");
		Geometry drawnSide = wkt.read("POLYGON((-10 -10, 20 -10, 20 110, -10 110, -10 -10))");
		assertTrue(creator.startStreifenCreation(drawnSide, schlag));

		// The second open() returns 1 instead of 0, so no strip is made and the call returns
		// false.
		assertFalse(creator.startStreifenCreation(drawnSide, schlag));
	}

	@Test
	public void okRefusedForMissingTypeDoesNotReportOk() throws Exception {
		// The dialog is built but never opened; okPressed is called on it directly.
		StreifentypenDialog dialog = new StreifentypenDialog(mock(Shell.class), null, mock(MessageBoxCreator.class));
		Text breite = mock(Text.class);
		when(breite.getText()).thenReturn("5.0");
		// The private okPressed overload taking a Shell and the width Text is reached by
		// reflection.
		Method okPressed = StreifentypenDialog.class.getDeclaredMethod("okPressed", Shell.class, Text.class);
		okPressed.setAccessible(true);
		// OK without a chosen type shows the error; the window is then closed by the user
		okPressed.invoke(dialog, mock(Shell.class), breite);

		Field ret = StreifentypenDialog.class.getDeclaredField("ret");
		ret.setAccessible(true);
		// With no type chosen, ret must remain CANCEL_ID, so OK is not reported.
		assertEquals(IDialogConstants.CANCEL_ID, ret.getInt(dialog));
	}
}
