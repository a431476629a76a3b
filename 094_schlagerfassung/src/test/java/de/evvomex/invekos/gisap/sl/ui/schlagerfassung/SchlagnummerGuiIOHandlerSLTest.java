/*
 * Checks the Saarland Schlagnummer conversion between table text and stored Integer: a comma is
 * the decimal mark and the value is kept in thousandths, so "12,5" becomes 12500 and is shown as
 * "12,500", while a point is refused.
 */
package de.evvomex.invekos.gisap.sl.ui.schlagerfassung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.Mockito.mock;

import de.evvomex.invekos.gisap.sl.features.AttributeFormatUtilSL;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.junit.Test;

public class SchlagnummerGuiIOHandlerSLTest {

	private final SchlagnummerGuiIOHandlerSL handler = new SchlagnummerGuiIOHandlerSL(new AttributeFormatUtilSL(),
			mock(MessageBoxCreator.class));

	@Test
	public void schlagnummerEditedInTableRoundTrips() {
		Integer stored = handler.convertToDomainValue("12,5");
		assertEquals(Integer.valueOf(12500), stored);
		assertEquals("12,500", handler.convertToGuiValue(stored));
		assertEquals(Integer.valueOf(5000), handler.convertToDomainValue(handler.convertToGuiValue(5000)));
		assertFalse(handler.isValid("12.5"));
	}
}
