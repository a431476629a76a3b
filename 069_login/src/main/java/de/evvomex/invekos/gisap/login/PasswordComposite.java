/*
 * Builds an SWT password row, a label with a text field, and under it a "Passwort anzeigen"
 * checkbox in its own composite. Because the masking style of an SWT Text is fixed at creation,
 * toggling the checkbox does not change the field but replaces the label and field with newly
 * created widgets. The text and layout data carry over, and the composite's tab order is patched.
 * The passwordField and passwordLabel fields always point at the current widgets, so callers
 * should call getPasswordField after a toggle instead of keeping an earlier reference, which has
 * been disposed.
 */
package de.evvomex.invekos.gisap.login;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class PasswordComposite {

	private GridDataLayoutUtil gridUtil = new GridDataLayoutUtil();
	
	private Composite pwAnzeigeComposite;
	private Font smallerFont;
	private GridData gridData;
	private Button showPassword;
	
	private Text pwFieldNew;
	
	private Label pwLabelNew;
	
	private Composite pwdComposite;

	private Label passwordLabel;

	private Text passwordField;

	
	/**
	 * Passwort anzeigen - Composite wird erzeugt 
	 * @param parent
	 * @param passwordLabelName
	 */
	public void createPasswordAnzeigenComposite(Composite parent, String passwordLabelName) {
		// The password row must exist before the checkbox, because the checkbox listener reads
		// passwordField and pwdComposite.
		createPassword(parent, true, passwordLabelName);
		createPasswortAnzeigen(parent);
	}
	
	
	
	/**
	 * The crypted flag decides whether the first field is masked; the public entry point always
	 * passes true, which matches the checkbox starting unchecked.
	 */
	private void createPassword(Composite parent, boolean crypted, String labelBezeichnung) {
		pwdComposite = new Composite(parent, SWT.NONE);
		pwdComposite.setLayoutData(gridUtil.getCompositeGridData());
		GridLayout gl = gridUtil.getCompositeGridLayout();
		gl.marginBottom = 0;
		pwdComposite.setLayout(gl);
		
		gridData = new GridData(SWT.LEFT, SWT.TOP, true, false);
		passwordLabel = new Label(pwdComposite, SWT.SINGLE);
		passwordLabel.setText(labelBezeichnung);
		passwordLabel.setLayoutData(gridData);
		gridData = new GridData(SWT.FILL, SWT.TOP, true, false);
		if (crypted) {
			passwordField = new Text (pwdComposite, SWT.BORDER | SWT.PASSWORD);
		} else {
			passwordField = new Text (pwdComposite, SWT.BORDER);
		}
		passwordField.setText("");
		passwordField.setLayoutData(gridData);
		
		// The field is pre-filled from the PASSWORD environment variable when it is set, and the
		// key listener is attached to this first field instance.
		setPasswordFieldContent();
		addPasswordFieldListener();
	}
	

	private void createPasswortAnzeigen(Composite parent) {
		pwAnzeigeComposite = new Composite(parent, SWT.NONE);
		// Own GridData and GridLayout: the util hands out the same objects on every call, and
		// pwdComposite already uses them.
		GridDataLayoutUtil anzeigeGridUtil = new GridDataLayoutUtil();
		pwAnzeigeComposite.setLayoutData(anzeigeGridUtil.getCompositeGridData());
		GridLayout gl = anzeigeGridUtil.getCompositeGridLayout();
		gl.marginBottom = 0;
		gl.marginTop = 0;
		gl.verticalSpacing = 0;
		pwAnzeigeComposite.setLayout(gl);
		// Lege kleineren Font für Passwort anzeigen Button fest
		Font defaultFont = parent.getFont();
		// The font is one point smaller than the parent's first font entry, so a 9-point default
		// gives 8.
		smallerFont = new Font(parent.getDisplay(), 
									new FontData( "SmallerFont", 
													defaultFont.getFontData()[0].getHeight() - 1, 
													SWT.NORMAL )); // Parameter: Face Name, Size, Style
		
		// Dummy Label zur Einrückung im Grid rechts
		Label dummyLabel = new Label(pwAnzeigeComposite, SWT.RIGHT);
		dummyLabel.setText(" ");
		
		GridData gridData = new GridData(SWT.LEFT, SWT.TOP, true, false);
		showPassword = new Button(pwAnzeigeComposite, SWT.CHECK);
		showPassword.setFont(smallerFont);
		showPassword.setLayoutData(gridData);
		showPassword.setText("Passwort anzeigen");
		addShowPasswordListener();
	}
	
	/**
	 * Both branches follow the same steps and differ only in the new field's style and where the
	 * old text is read from.
	 */
	private void addShowPasswordListener() {
		showPassword.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (showPassword.getSelection()) {
					// Passwort anzeigen
					Text oldPassword = passwordField;
					Label oldLabel = passwordLabel;
					Composite parent = oldPassword.getParent();
					// The tab list is copied before disposal so the old widget references can
					// still be matched and swapped for the new ones.
					Control[] tabList = parent.getTabList();

					// Passwort Label neu erzeugen 
					pwLabelNew = new Label (pwdComposite, SWT.SINGLE);
					pwLabelNew.setText(oldLabel.getText());
					// Reusing the old layout data puts the replacement widgets in the same grid
					// cells with the same alignment.
					pwLabelNew.setLayoutData(oldLabel.getLayoutData());
					
					// Passwort Feld ohne Maskierung neu erzeugen
					pwFieldNew = new Text (pwdComposite, SWT.BORDER);
					pwFieldNew.setText(oldPassword.getText());
					pwFieldNew.setLayoutData(oldPassword.getLayoutData());
					
					// The old widgets are disposed only after the new ones are created, so the
					// text is copied first; once the old widgets are gone, the new label and field
					// come first in pwdComposite's children, which keeps the grid order label then
					// field.
					oldLabel.dispose();
					oldPassword.dispose();
					
					for (int i = 0; i < tabList.length; i++) {
						if (tabList[i] == oldLabel) {
							tabList[i] = pwLabelNew;
						}
						if (tabList[i] == oldPassword) {
							tabList[i] = pwFieldNew;
						}
					}
					passwordField = pwFieldNew;
					passwordLabel = pwLabelNew;
					
					// The layout runs before the tab list is set, so the new widgets are sized
					// before they become focus targets.
					parent.layout(true);
					parent.setTabList(tabList);
				} else {
					// Passwort nicht anzeigen
					Text oldPassword = passwordField;
					String passwordText = passwordField.getText();
					
					Label oldLabel = passwordLabel;
					String labelText = passwordLabel.getText();
					Composite parent = pwdComposite;
					Control[] tabList = parent.getTabList();

					// Passwort Label neu erzeugen 
					pwLabelNew = new Label (pwdComposite, SWT.SINGLE);
					pwLabelNew.setText(labelText);
					pwLabelNew.setLayoutData(oldLabel.getLayoutData());

					// Passwort Feld neu erzeugen 
					pwFieldNew = new Text (pwdComposite, SWT.BORDER | SWT.PASSWORD);
					pwFieldNew.setText(passwordText);
					pwFieldNew.setLayoutData(oldPassword.getLayoutData());
					
					oldLabel.dispose();
					oldPassword.dispose();
					
					for (int i = 0; i < tabList.length; i++) {
						if (tabList[i] == oldLabel) {
							tabList[i] = pwLabelNew;
						}
						if (tabList[i] == oldPassword) {
							tabList[i] = pwFieldNew;
						}
					}
					passwordField = pwFieldNew;
					passwordLabel = pwLabelNew;
					
					parent.layout(true);
					parent.setTabList(tabList);
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
	}

	
	private void addPasswordFieldListener() {
		// Wenn Passwort anzeigen checkbox gesetzt dann bei jedem Tasten wieder neu anzeigen
		passwordField.addKeyListener(new KeyListener() {
			
			@Override
			public void keyReleased(KeyEvent e) {
				// Does nothing while the checkbox is unchecked, so a masked field is never
				// rewritten.
				if (!showPassword.getSelection()) {
					return;
				}
				String angezeigtesPasswort = "";
				// The field text is rebuilt character by character: for "a&b" the result is
				// "a&&b", which is then written back into the field.
				for (char pwChar : passwordField.getTextChars()) {
					
					String pwCharAsString = String.valueOf(pwChar);
					
					angezeigtesPasswort = angezeigtesPasswort + pwCharAsString;
					if (pwCharAsString.equals("&")) {
						// &-Zeichen doppelt darstellen
						angezeigtesPasswort = angezeigtesPasswort + "&";
					}
				}
				passwordField.setText(angezeigtesPasswort);
			}
			
			@Override
			public void keyPressed(KeyEvent e) {
				
			}
		});
	}
	
	
	private void setPasswordFieldContent() {
		// When PASSWORD is unset the field keeps the empty text set earlier.
		if (System.getenv("PASSWORD") != null) {
			passwordField.setText(System.getenv("PASSWORD"));
		}
	}

	
	/**
	 * Returns whichever Text widget is currently shown, masked or not.
	 */
	public Text getPasswordField() {
		return passwordField;
	}

}
