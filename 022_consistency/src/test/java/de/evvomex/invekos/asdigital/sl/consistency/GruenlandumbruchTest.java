/*
 * Tests Gruenlandumbruch.isMoeglich with mocked Schlag codes for four cases: no current code,
 * grassland, arable land and permanent crop.
 */
package de.evvomex.invekos.asdigital.sl.consistency;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.gisap.domainlogic.common.KulissenAnteil;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;

import org.junit.Before;
import org.junit.Test;
import org.locationtech.jts.geom.Geometry;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.MockitoAnnotations;

public class GruenlandumbruchTest
{
    /**
     * Mockito builds the object through its constructor, passing the Schlag and KulissenAnteil
     * mocks.
     */
    @InjectMocks
    private Gruenlandumbruch out;
    
    @Mock
    private Schlag schlag;
    
    @Mock
    private KulissenAnteil kulissenAnteil;
    
    @Mock
    CodeA ackerlandCode;

    @Mock
    CodeA gruenlandCode;

    @Mock
    CodeA dauerkulturCode;

    @Before
    public void setUp() throws Exception
    {
        MockitoAnnotations.initMocks(this);
        
        // Each code mock answers true for one category only; every other flag defaults to false.
        when(ackerlandCode.isAckerland()).thenReturn(true);
        when(gruenlandCode.isGruenland()).thenReturn(true);
        when(dauerkulturCode.isDauerkultur()).thenReturn(true);
        
        Geometry geom = mock(Geometry.class);
        // A non-null geometry leaves the code as the only deciding input.
        when(schlag.getGeometry()).thenReturn(geom);
    }
    
    @Test
    public void keinUmbruchMoeglichAufSchlagOhneAktuelleKulturart() {
        // getCodeA stays unstubbed and returns null, so isMoeglich is false; isMoeglich does not
        // read the previous-year code.
        when(schlag.getCodeAVorjahr()).thenReturn(gruenlandCode);
        assertFalse("Umbruch möglich trotz fehlender aktuellem Nutzungscode", out.isMoeglich());
    }

    @Test
    public void keinUmbruchMoeglichAufSchlagMitAktuellerKulturartGruenland() {
        // Grassland answers false to both isAckerland and isDauerkultur, so the result is false.
        when(schlag.getCodeA()).thenReturn(gruenlandCode);
        when(schlag.getCodeAVorjahr()).thenReturn(gruenlandCode);
        assertFalse("Umbruch möglich trotz aktueller Kulturart Grünland", out.isMoeglich());
    }

    @Test
    public void umbruchMoeglichAufSchlagMitAktuellerKulturartAckerland() {
        when(schlag.getCodeA()).thenReturn(ackerlandCode);
        when(schlag.getCodeAVorjahr()).thenReturn(gruenlandCode);
        assertTrue("Kein Umbruch möglich trotz aktueller Kulturart Ackerland", out.isMoeglich());
    }

    @Test
    public void umbruchMoeglichAufSchlagMitAktuellerKulturartDauerkultur() {
        when(schlag.getCodeA()).thenReturn(dauerkulturCode);
        when(schlag.getCodeAVorjahr()).thenReturn(gruenlandCode);
        assertTrue("Kein Umbruch möglich trotz aktueller Kulturart Dauerkultur", out.isMoeglich());
    }

}
