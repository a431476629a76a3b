/*
 * Tests when the Saatgut cell editor policy lets its dialog open, and how SaatgutContainerManager
 * stores chosen Saatgut per Schlag. The dialog test mocks a Schlag whose Kulturart has Saatgut
 * assigned and is accepted by a mocked validator. The manager tests use the real container
 * classes.
 */
package de.evvomex.invekos.gisap.ui.saatgut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;
import de.evvomex.invekos.gisap.ui.saatgut.container.SaatgutContainer;
import de.evvomex.invekos.gisap.ui.saatgut.container.SaatgutContainerManager;
import de.evvomex.invekos.gisap.ui.saatgut.container.SaatgutContainerUtil;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class SaatgutDialogCellEditorPolicyTest {

	private final SaatgutValidator saatgutValidator = mock(SaatgutValidator.class);
	private final MessageBoxCreator mbox = mock(MessageBoxCreator.class);
	private final SaatgutDialogCellEditorPolicy policy = new SaatgutDialogCellEditorPolicy(mock(SaatgutFactory.class),
			mbox, saatgutValidator);

	/**
	 * thenAnswer is used because thenReturn does not compile against the wildcard return type of
	 * getWrappedObject.
	 */
	private TableContentRow<?> rowFor(CodeA codeA) {
		Schlag schlag = mock(Schlag.class);
		when(schlag.getCodeA()).thenReturn(codeA);
		TableContentRow<?> row = mock(TableContentRow.class);
		when(row.getWrappedObject()).thenAnswer(i -> schlag);
		return row;
	}

	@Test
	public void saatgutDialogOpensForKulturartWithSaatgut() {
		CodeA codeA = mock(CodeA.class);
		when(codeA.getZugeordnetesSaatgut()).thenReturn(new ArrayList<>(Arrays.asList("1", "2")));
		when(codeA.getCodeAsInt()).thenReturn(422);
		// The validator is stubbed for code 422, the value getCodeAsInt returns, so the policy's
		// check must use that code.
		when(saatgutValidator.checkIfKulturartActivatesSaatgutColumn(422)).thenReturn(true);

		assertTrue(policy.isDialogAllowedToOpen(rowFor(codeA)));
		// When opening is allowed, no OK dialog may be shown to the user.
		verify(mbox, never()).showOKDialog(anyString(), anyString());
	}

	@Test
	public void selectedSaatgutWithLabelIsStoredOnce() {
		SaatgutContainerManager manager = new SaatgutContainerManager(new SaatgutContainerUtil());
		Schlag schlag = mock(Schlag.class);
		// The Schlag mock gets a fixed ID.
		when(schlag.getID()).thenReturn(1L);
		manager.setSaatgutContainerForSchlag(schlag, new SaatgutContainer());

		// The selection key carries a label after the id; it must still give exactly one entry.
		manager.updateSaatgutContainerEntriesForSchlag(schlag, Collections.singletonMap("1 : Z-Saatgut", 0));

		assertEquals(1, manager.getSaatgutContainerForSchlag(schlag).getSaatgutEntries().size());
	}

	@Test
	public void saatgutOfASchlagWithoutContainerIsStored() {
		SaatgutContainerManager manager = new SaatgutContainerManager(new SaatgutContainerUtil());
		Schlag drawn = mock(Schlag.class);
		when(drawn.getID()).thenReturn(2L);

		// No container was set for this Schlag, so the update must create one holding Saatgut "1".
		manager.updateSaatgutContainerEntriesForSchlag(drawn, Collections.singletonMap("1", 25));

		assertEquals("1", manager.getSaatgutContainerForSchlag(drawn).getSaatgutEntries().get(0).getSaatgutID());
	}
}
