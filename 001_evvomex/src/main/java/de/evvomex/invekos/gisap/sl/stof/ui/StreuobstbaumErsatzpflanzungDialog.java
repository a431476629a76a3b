/*
 * Modal title-area dialog that forces a choice between two radio buttons: replacement planting or
 * new application. Cancel is hidden, so the dialog can be left only by OK or by closing the shell.
 * Both paths go through processUserInput, which writes the choice into the shared
 * StreuobstbaumErsatzpflanzung object and allows closing only once a button is selected.
 */
package de.evvomex.invekos.gisap.sl.stof.ui;

import de.evvomex.invekos.gisap.sl.stof.domainobjects.StreuobstbaumErsatzpflanzung;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Shell;

public class StreuobstbaumErsatzpflanzungDialog extends TitleAreaDialog {

	private Button ersatzpflanzungButton;
	private Button neubeantragungButton;
	private final StreuobstbaumErsatzpflanzung streuobstbaumErsatzpflanzung;
	private final MessageBoxCreator messageBoxCreator;

	public StreuobstbaumErsatzpflanzungDialog(Shell parentShell, 
									  StreuobstbaumErsatzpflanzung streuobstbaumErsatzpflanzung,
									  MessageBoxCreator messageBoxCreator) {
		super(parentShell);
		this.streuobstbaumErsatzpflanzung = streuobstbaumErsatzpflanzung;
		this.messageBoxCreator = messageBoxCreator;
	}

	@Override
	protected Control createButtonBar(Composite parent) {
		Control result = super.createButtonBar(parent);
		// Hiding Cancel removes the only way to dismiss the dialog without answering.
		getButton(IDialogConstants.CANCEL_ID).setVisible(false);
		return result;
	}

	/**
	 * Closing the window is refused while no radio button is selected; processUserInput then shows
	 * an error and the dialog stays open.
	 */
	@Override
	protected void handleShellCloseEvent() {
		if(processUserInput()) {
			super.handleShellCloseEvent();
		}
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite parentComp = (Composite) super.createDialogArea(parent);
		createRadioButtons(parentComp);
		setTitleMessages(parentComp);
        return parentComp;
	}

	/**
	 * Label and both radio buttons share one three-column row. Being in the same parent, the radio
	 * buttons exclude each other, and initially neither is selected.
	 */
	private void createRadioButtons(Composite parentComp) {
		Composite main = new Composite(parentComp, SWT.NONE);
		Layout gridLayout = new GridLayout(3, false);
		main.setLayout(gridLayout);

		GridData layoutLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true);
		Label l = new Label(main, SWT.NONE);
		l.setText("Bitte wählen Sie aus:");
		l.setLayoutData(layoutLabel);

		GridData leftRadioButtonLayout = new GridData(SWT.CENTER, SWT.CENTER, false, true);
		ersatzpflanzungButton = new Button(main, SWT.RADIO);
		ersatzpflanzungButton.setText("Ersatzpflanzung");
		ersatzpflanzungButton.setLayoutData(leftRadioButtonLayout);

		GridData rightRadioButtonLayout = new GridData(SWT.RIGHT, SWT.CENTER, false, true);
		neubeantragungButton = new Button(main, SWT.RADIO);
		neubeantragungButton.setText("Neubeantragung");
		neubeantragungButton.setLayoutData(rightRadioButtonLayout);
	}

	private void setTitleMessages(Composite parent) {
		parent.getShell().setText("Eingabe Ersatzpflanzung oder Neubeantragung von Bäumen");
        setTitle("Startjahr Verpflichtungsbeginn");
        setMessage("Bitte geben Sie an ob es sich bei den zu erfassenden Bäumen" + System.lineSeparator() +
        		"um Ersatzpflanzungen oder um Neubeantragungen handelt." + System.lineSeparator());
	}

	@Override
	protected void okPressed() {
		if(processUserInput()) {
			super.okPressed();
		}
	}

	private boolean processUserInput() {
		// The result is computed before the branches, so it is true for either choice. A
		// replacement planting also shows a reminder before the dialog closes. With no choice, an
		// error is shown and the stored value stays as it was.
		boolean hasUserMadeSelection = ersatzpflanzungButton.getSelection() || neubeantragungButton.getSelection();
		if (ersatzpflanzungButton.getSelection() ) {
			streuobstbaumErsatzpflanzung.setErsatzpflanzung(true);
			messageBoxCreator.showInfoDialog("Bitte denken Sie bei einer Ersatzpflanzung daran, bei dem entprechenden im Vorjahr  beantragten Baum in der Spalte \"Auszahlungantrag\" das Häkchen zu entfernen");
		} else if(neubeantragungButton.getSelection()) {
			streuobstbaumErsatzpflanzung.setErsatzpflanzung(false);
		} else {
			messageBoxCreator.showErrorDialog("Bitte wählen Sie \"Ersatzpflanzung\" oder \"Neubeantragung\" aus", 
											  "Fehlende Eingabe");
		}
		// Example: neither button selected gives false, so okPressed and handleShellCloseEvent
		// keep the dialog open.
		return hasUserMadeSelection;
	}

}
