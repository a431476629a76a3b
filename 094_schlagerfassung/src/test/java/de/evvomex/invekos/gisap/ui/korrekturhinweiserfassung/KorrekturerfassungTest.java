/*
 * Tests the Schlagnummer cell of the correction note table through a subclass that calls the
 * protected setValue as the viewer would. The Saarland handler converts the typed text to
 * thousandths before the mocked SchlagFinder is asked. So the finder is stubbed with 7500, 99000
 * and 3000 for the inputs "7,5", "99" and "3".
 */
package de.evvomex.invekos.gisap.ui.korrekturhinweiserfassung;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagFinder;
import de.evvomex.invekos.gisap.sl.features.AttributeFormatUtilSL;
import de.evvomex.invekos.gisap.sl.ui.schlagerfassung.SchlagnummerGuiIOHandlerSL;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.Arrays;
import java.util.Collections;

import org.eclipse.jface.viewers.TableViewer;
import org.junit.Test;

public class KorrekturerfassungTest {

	/** Makes the protected cell write of the table reachable, as the viewer calls it. */
	static class SchlagNrCell extends KorrekturhinweisSchlagNrEditingSupport {
		SchlagNrCell(SchlagFinder finder, MessageBoxCreator mbox) {
			// "SCHLAG_ID" is the attribute written on success. The same message box mock goes to
			// the handler and to the editing support, so the test sees messages from both.
			super(mock(TableViewer.class), "SCHLAG_ID", null,
					new SchlagnummerGuiIOHandlerSL(new AttributeFormatUtilSL(), mbox), finder, mbox,
					mock(TabellenViewPart.class));
		}

		void enter(TableContentRow<?> row, String text) {
			setValue(row, text);
		}
	}

	/**
	 * The Schlagnummer typed into a correction note must name exactly one Schlag; the note then
	 * stores that Schlag's ID. A number in the wrong format, one no Schlag has and one several
	 * Schläge share are refused with a message and leave the note unchanged.
	 */
	@Test
	public void schlagnummerOfNoteMustMatchExactlyOneSchlag() {
		SchlagFinder finder = mock(SchlagFinder.class);
		MessageBoxCreator mbox = mock(MessageBoxCreator.class);
		ISchlag schlag = mock(ISchlag.class);
		when(schlag.getID()).thenReturn(2L);
		when(finder.findSchlaegeForSchlagnummer(7500)).thenReturn(Arrays.asList(schlag));
		when(finder.findSchlaegeForSchlagnummer(99000)).thenReturn(Collections.emptyList());
		when(finder.findSchlaegeForSchlagnummer(3000)).thenReturn(Arrays.asList(schlag, mock(ISchlag.class)));
		SchlagNrCell cell = new SchlagNrCell(finder, mbox);
		TableContentRow<?> row = mock(TableContentRow.class);

		cell.enter(row, "abc");
		// Text that is no number gets a message titled "ungültige Schlagnummer"; the test does not
		// fix its wording.
		verify(mbox).showErrorDialog(anyString(), eq("ungültige Schlagnummer"));
		cell.enter(row, "99");
		verify(mbox).showErrorDialog("Es gibt keinen Schlag mit der eingegebenen Schlagnummer.", "Ungültige Schlagnummer");
		cell.enter(row, "3");
		verify(mbox).showErrorDialog(org.mockito.ArgumentMatchers.startsWith("Es gibt mehrere Schläge"), eq("Ungültige Schlagnummer"));
		// None of the three refused inputs wrote anything to the row.
		verify(row, never()).setAttribute(anyString(), any());

		cell.enter(row, "7,5");
		// "7,5" gives 7500, which the finder maps to its single Schlag, whose ID is 2.
		verify(row).setAttribute("SCHLAG_ID", 2L);
	}
}
