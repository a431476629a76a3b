/*
 * Decides whether the Saatgut dialog may open for a table row and builds it. A row qualifies only
 * if its Schlag's code A lists at least one assigned Saatgut code and the validator accepts that
 * code A's number. Otherwise a warning box is shown and the dialog stays closed. Building the
 * dialog is handed to SaatgutFactory.
 */
package de.evvomex.invekos.gisap.ui.saatgut;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.ui.attributtabelle.CellEditorDialog;
import de.evvomex.invekos.gisap.ui.attributtabelle.DialogCellEditorShowPolicy;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.List;

public class SaatgutDialogCellEditorPolicy implements DialogCellEditorShowPolicy {
	protected final SaatgutFactory saatgutFactory;
	private final MessageBoxCreator mbox;
	private final SaatgutValidator saatgutValidator;



	@Inject
	public SaatgutDialogCellEditorPolicy(//
			SaatgutFactory saatgutFactory, //
			MessageBoxCreator mbox, //
			SaatgutValidator saatgutValidator) {
		this.saatgutFactory = saatgutFactory;
		this.mbox = mbox;
		this.saatgutValidator = saatgutValidator;
	}

	@Override
	public CellEditorDialog createDialog(TableContentRow<?> selectedTableRow) {
		// Assumes every row wraps a Schlag; any other wrapped type makes the cast throw a
		// ClassCastException.
		Schlag schlag = (Schlag) selectedTableRow.getWrappedObject();
		return saatgutFactory.createSaatgutDialog(schlag);
	}
	
	@Override
	public boolean isDialogAllowedToOpen(TableContentRow<?> selectedTableRow) {
		Schlag schlag = (Schlag) selectedTableRow.getWrappedObject();
		int kulturart = schlag.getCodeA().getCodeAsInt();
		boolean isOpenAllowed = areCombinationsOk(schlag) && saatgutValidator.checkIfKulturartActivatesSaatgutColumn(kulturart);

		if (!isOpenAllowed) {
			mbox.showOKDialog(
					"Um diesen Eintrag bearbeiten zu k\u00f6nnen, muss zuvor eine entsprechende Kulturart ausgew\u00e4hlt worden sein.", 
					"Achtung");
		}

		return isOpenAllowed;
	}

	/**
	 * A null or empty list of assigned Saatgut codes counts as not OK; for example, an empty list
	 * returns false.
	 */
	private boolean areCombinationsOk(Schlag schlag) {
		List<String> saatgutCombinations = schlag.getCodeA().getZugeordnetesSaatgut();
		if (saatgutCombinations != null && saatgutCombinations.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

}
