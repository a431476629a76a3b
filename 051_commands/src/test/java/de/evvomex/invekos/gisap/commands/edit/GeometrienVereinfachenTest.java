/*
 * Tests SimplifySchlagAndKorrekturhinweisGeometriesCommand on a mocked FNN that holds one Schlag
 * and one Korrekturhinweis. The test captures the geometries the command writes back and checks
 * that they are valid, keep their type and are snapped to the precision model.
 */
package de.evvomex.invekos.gisap.commands.edit;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.inject.Guice;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import java.util.List;

import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.io.WKTReader;

/**
 * "Geometrien vereinfachen": invalid or over-precise Schlag and Korrekturhinweis geometries are
 * repaired and brought to the configured precision.
 */
public class GeometrienVereinfachenTest {

	@Test
	public void invalidAndOverPreciseGeometriesAreRepaired() throws Exception {
		WKTReader wkt = new WKTReader();
		Schlag schleife = mock(Schlag.class);
		// The ring passes through (5 10) twice, with a small loop above the top edge in between,
		// which makes the polygon invalid.
		when(schleife.getGeometry()).thenReturn(wkt.read("MULTIPOLYGON(((0 0, 10 0, 10 10, 5 10, 5.1 10.1, 4.9 10.1, 5 10, 0 10, 0 0)))"));
		Korrekturhinweis hinweis = mock(Korrekturhinweis.class);
		// 10.00001 is finer than the precision of 1000 (0.001), so it rounds to 10 and gives the
		// plain square.
		when(hinweis.getGeometry()).thenReturn(wkt.read("POLYGON((0 0, 10.00001 0, 10 10, 0 10, 0 0))"));
		@SuppressWarnings("unchecked")
		FNN<Schlag> fnn = mock(FNN.class);
		when(fnn.getParzellen()).thenReturn(List.of(schleife));
		doReturn(List.of(hinweis)).when(fnn).getKorrekturhinweise();
		// An injector without modules is enough to create GeometryUtil, whose precision is set
		// just below.
		GeometryUtil geometryUtil = Guice.createInjector().getInstance(GeometryUtil.class);
		geometryUtil.setPrecisionModel(1000.0);

		// The run argument is null here.
		new SimplifySchlagAndKorrekturhinweisGeometriesCommand(fnn, geometryUtil).run(null);

		// One captor serves both verifies; getValue returns the latest capture, so after the
		// second verify it holds the Korrekturhinweis geometry.
		ArgumentCaptor<Geometry> repariert = ArgumentCaptor.forClass(Geometry.class);
		verify(schleife).setGeometry(repariert.capture());
		assertTrue(repariert.getValue().isValid());
		// The repaired Schlag geometry stays a MultiPolygon, the type it was read as.
		assertTrue(repariert.getValue() instanceof MultiPolygon);
		verify(hinweis).setGeometry(repariert.capture());
		// equalsTopo compares point sets, so vertex order and start point do not matter.
		assertTrue(repariert.getValue().equalsTopo(wkt.read("POLYGON((0 0, 10 0, 10 10, 0 10, 0 0))")));
	}
}
