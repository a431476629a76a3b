/*
 * Builds and runs a JFace title-area dialog for entering a new animal, whose fields depend on the
 * tierart string set before create is called. "Mutterkuh" gets ear tag, calving proof, HIT number
 * and Art, while "Mutterschaf" gets ear tag, replacement ear tag, HIT number and Art.
 * createDialogArea sets the title and message, then createMainComposite picks the matching
 * builder. The country combos share a key listener that expands a typed code into the full
 * code-list entry. okPressed cuts each combo text down to the code before the first dash, hands
 * all values to AddTierDialogUtil and closes the dialog only when that call reports success.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteArt;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteIsoLaendercodes;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.IsoLaendercode;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.AddTierDialogUtil;

import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * One set of widget fields serves both layouts; the fields of the layout not built stay null, and
 * each okPressed branch reads only fields its own layout built.
 */
public class AddTierDialog extends TitleAreaDialog {

	private AddTierDialogUtil tierUtil;
	/**
	 * Only "Mutterkuh" and "Mutterschaf" are recognised; any other value, including null, gives no
	 * title, no input fields and an OK button that never closes the dialog.
	 */
	private String tierart;

	// Eingabefelder fuer die Werte der Tiere
	private Text ersatzOhrmarkeText;
	private Combo artDropDown;
	private Text ohrmarkeText;
	private Text kalbungText;
	private Text hitNrText;

	// Schrift fuer die Ueberschriften-Labels
	private Font boldFontHeaderLabel;
	private CodelisteArt codelisteArt;
	private CodelisteIsoLaendercodes codelisteIsoLaendercodes;

	private static final String defaultMsg = "Bitte machen Sie die folgenden Angaben, um ein neues Tier zu erfassen";
	protected Pattern numbersOnlyPattern = Pattern.compile("[0-9]+");

	private Combo ersatzStaatskennung;
	private Combo staatskennung;

	/**
	 * Only stores the dependencies; no widget exists until create() calls createDialogArea.
	 */
	public AddTierDialog(Shell parentShell, AddTierDialogUtil tierUtil, CodelisteArt codelisteArt, CodelisteIsoLaendercodes codelisteIsoLaendercodes) {
		super(parentShell);
		this.tierUtil = tierUtil;
		this.codelisteArt = codelisteArt;
		this.codelisteIsoLaendercodes = codelisteIsoLaendercodes;
	}

	// Erstellt den eigentlichen frei einteilbaren Bereich des Dialoges
	@Override
	protected Control createDialogArea(Composite parent) {

		// Fette, kursive Schrift fuer die Ueberschriften
		boldFontHeaderLabel = new Font(parent.getDisplay(), new FontData("BoldFont", 10, SWT.BOLD | SWT.ITALIC));			

		// Top guy
		Composite parentComp = (Composite) super.createDialogArea(parent);

		// Top guy title
		if("Mutterkuh".equals(tierart)) {
			this.setTitle("Neuanlage Mutterkuh");
		}
		if("Mutterschaf".equals(tierart)) {
			this.setTitle("Neuanlage Mutterschaf/-ziege");
		}
		// Top guy message
		this.setMessage(defaultMsg);

		// Holds the 'sub-composite' with the wanted input for the tier
		createMainComposite(parentComp);

		// Packing the parent sizes the dialog area to the fields just built.
		parent.pack();

		return parentComp;
	}

	// Erstellt das tierComposite ggbfl. mit dem entsprechenden Unter-Composite
	private void createMainComposite(Composite parent) {

		// Zweispaltiges Layout aus Labels und Eingabefeldern
		GridLayout tierCompLayout = new GridLayout(2, false);

		// Two columns: small labels and their inputs share a row, and header labels span both
		// columns.
		tierCompLayout.marginHeight = 5;
		tierCompLayout.marginWidth = 10;		
		Composite tierComp = new Composite(parent, SWT.NONE);
		tierComp.setLayout(tierCompLayout);

		// The two checks exclude each other by value, so at most one layout is built.
		if("Mutterkuh".equals(tierart)) {
			createMutterkuhComposite(tierComp);
		}
		if("Mutterschaf".equals(tierart)) {
			createMutterschafComposite(tierComp);
		}

		tierComp.pack();		
	}

	//.........MutterkuhComposite................
	private void createMutterkuhComposite(Composite tierComp) {

		// addOhrmarke must run before addKalbung, because addKalbung reads the sizes of
		// staatskennung and ohrmarkeText, which are null until addOhrmarke creates them.
		addOhrmarke(tierComp);
		addPlatzhalter(tierComp);
		addKalbung(tierComp);
		addPlatzhalter(tierComp);
		addHitNummerAndArt(tierComp);


	}

	//___________HIT nummer and Art composite
	private void addHitNummerAndArt(Composite tierComp) {

		// HIT Nummer plus Comp
		Composite hitNrAndArt =  new Composite(tierComp, SWT.SINGLE);
		// This composite spans both columns of tierComp and has its own two equal-width columns:
		// the two labels fill the first row and the text field and combo the second.
		GridData hitNrArtGD = new GridData(SWT.FILL, SWT.FILL,true,true);
		hitNrArtGD.horizontalSpan=2;
		hitNrAndArt.setLayoutData(hitNrArtGD);

		GridLayout gl = new GridLayout(2, true);
		gl.makeColumnsEqualWidth = true;
		hitNrAndArt.setLayout(gl);

		GridData gd1 = new GridData(SWT.FILL, SWT.FILL,true,true);
		GridData gd2 = new GridData(SWT.FILL, SWT.FILL,true,true);

		// Label tag: HIT Nummer plus Comp
		Label hitNrLabel = new Label(hitNrAndArt, SWT.LEAD);
		hitNrLabel.setFont(boldFontHeaderLabel);
		hitNrLabel.setLayoutData(gd1);
		hitNrLabel.setText("HIT-Nummer");

		Label artLabel = new Label(hitNrAndArt, SWT.LEAD);
		gd2.horizontalIndent=5;
		artLabel.setLayoutData(gd2);
		artLabel.setFont(boldFontHeaderLabel);
		artLabel.setText("Art");

		// ......... TextFields plus Comp
		hitNrText = new Text(hitNrAndArt, SWT.SINGLE);
		hitNrText.setLayoutData(gd1);
		// Combo dd Art
		artDropDown = new Combo(hitNrAndArt, SWT.DROP_DOWN);
		// Entries appear in the order getAllowedArtEntriesForDropDown returns them; the combo is
		// not read-only, so typed free text also reaches okPressed.
		for (Art art : this.codelisteArt.getAllowedArtEntriesForDropDown()) {
			artDropDown.add(art.getBezeichnung());	
		}
		artDropDown.setLayoutData(gd2);

		hitNrText.setSize(artDropDown.getSize().x, artDropDown.getSize().y + 10);
	}

	//___________FreePlatzhalter.................
	private void addPlatzhalter(Composite comp) {

		// Platzhalter, damit sich das linke Ohrmarke/Ersatzohrmarkecomp dem rechten Kalbung/Hit-nrArt-comp anpasst
		Label space = new Label(comp, SWT.LEAD);
		// An empty label placed between the blocks as padding in the grid.
		GridData spaceGD = new GridData();
		spaceGD.horizontalSpan=3;
		space.setLayoutData(spaceGD);
	}

	//.........MutterschafComposite................
	private void createMutterschafComposite(Composite tierComp) {

		// Same order as the cow layout, with the replacement ear tag block in place of the calving
		// proof.
		addOhrmarke(tierComp);
		addPlatzhalter(tierComp);
		addErsatzohrmarke(tierComp);
		addPlatzhalter(tierComp);
		addHitNummerAndArt(tierComp);

	}

	//___________Erstellt das ersatz-OhrmarkenKuerzel/Identifikationsnummer Composite inkl. der textfelder
	private void addErsatzohrmarke(Composite tierComp) {
		// Erstellt das ersatz-Ohrmarken OhrmarkenKuerzel/Identifikationsnummer Composite inkl. der textfelder
		GridData laendercodeLayout = new GridData();
		// The country combo keeps its natural width, while the number field below it grabs the
		// rest of the row.
		laendercodeLayout.horizontalAlignment = SWT.LEAD;
		laendercodeLayout.grabExcessHorizontalSpace = false;		
		laendercodeLayout.horizontalIndent=5;
		GridData ohrmarkeGD = new GridData(SWT.FILL, SWT.FILL,true,true);
		ohrmarkeGD.horizontalIndent=5;
		GridData kuerzelGD = new GridData();
		kuerzelGD.horizontalIndent=10;

		Label ersatzOhrmarkeLabel = new Label(tierComp, SWT.LEAD);
		ersatzOhrmarkeLabel.setFont(boldFontHeaderLabel);
		ersatzOhrmarkeLabel.setText("Ohrmarkenersatz");
		GridData labelErsatzGD = new GridData();
		labelErsatzGD.horizontalSpan=2;
		ersatzOhrmarkeLabel.setLayoutData(labelErsatzGD);

		Label ersatzKuerzelLabel = new Label(tierComp, SWT.READ_ONLY);
		ersatzKuerzelLabel.setText("Länderkürzel");
		ersatzKuerzelLabel.setLayoutData(kuerzelGD);

		// Filled with every entry of the ISO code list as code plus text; the combo is editable,
		// and the key listener completes typed codes.
		ersatzStaatskennung = new Combo(tierComp, SWT.LEAD);
		ersatzStaatskennung.setLayoutData(laendercodeLayout);
		for (IsoLaendercode isoLaendercode : this.codelisteIsoLaendercodes.getList()) {
			ersatzStaatskennung.add(isoLaendercode.getCodeAndCodetext());	
		}

		addKeyListener(ersatzStaatskennung);

		Label ersatzIdentNr = new Label(tierComp, SWT.READ_ONLY);
		ersatzIdentNr.setText("Identifikationsnummer");
		ersatzIdentNr.setLayoutData(kuerzelGD);

		ersatzOhrmarkeText = new Text(tierComp, SWT.SINGLE);
		ersatzOhrmarkeText.setLayoutData(ohrmarkeGD);

		// Setzt das Ohr plus Ersatz komponenten gleich groß
		ersatzOhrmarkeText.setSize(ersatzStaatskennung.getSize().x, ersatzStaatskennung.getSize().y + 10);

	}

	//___________Erstellt das Kalbung Composite inkl. der textfelder (fuer Mutterkuh)
	private void addKalbung(Composite tierComp) {

		// The header label and the calving text field both use kalbungGD, so each spans both
		// columns with the same indent.
		Label kalbungLabel = new Label(tierComp, SWT.SINGLE);
		kalbungLabel.setFont(boldFontHeaderLabel);
		kalbungLabel.setText("Kalbung-Nachweis");

		GridData kalbungGD = new GridData(SWT.FILL, SWT.FILL,true,true);
		kalbungGD.horizontalSpan = 2;
		kalbungGD.horizontalIndent=5;
		kalbungLabel.setLayoutData(kalbungGD);
		// Reads staatskennung here and ohrmarkeText below, so addOhrmarke must already have run on
		// this dialog.
		kalbungLabel.setSize(staatskennung.getSize().x, staatskennung.getSize().y + 10);

		kalbungText = new Text(tierComp, SWT.SINGLE);
		kalbungText.setLayoutData(kalbungGD);
		kalbungText.setSize(ohrmarkeText.getSize().x, ohrmarkeText.getSize().y + 10);
	}

	//___________Erstellt das Ohrmarken-OhrmarkenKuerzel/Identifikationsnummer Composite inkl. der textfelder
	private void addOhrmarke(Composite tierComp) {
		GridData laendercodeLayout = new GridData();
		laendercodeLayout.horizontalAlignment = SWT.LEAD;
		laendercodeLayout.grabExcessHorizontalSpace = false;		
		laendercodeLayout.horizontalIndent=5;

		// Erstellt des Ohrmarken-OhrmarkenKuerzel/Identifikationsnummer Composite inkl. der textfelder
		Label ohrmarkeLabel = new Label(tierComp, SWT.LEAD);
		ohrmarkeLabel.setFont(boldFontHeaderLabel);
		ohrmarkeLabel.setText("Ohrmarke");
		GridData labelGD = new GridData();
		labelGD.horizontalSpan = 2;
		ohrmarkeLabel.setLayoutData(labelGD);
		Label kuerzelLabel = new Label(tierComp, SWT.READ_ONLY);
		kuerzelLabel.setText("Länderkürzel");
		GridData kuerzelGD = new GridData();
		kuerzelGD.horizontalIndent = 10;
		kuerzelLabel.setLayoutData(kuerzelGD);
		// Both okPressed branches read the ear tag country from this combo.
		staatskennung = new Combo(tierComp, SWT.LEAD);
		staatskennung.setLayoutData(laendercodeLayout);
		for (IsoLaendercode isoLaendercode : this.codelisteIsoLaendercodes.getList()) {
			staatskennung.add(isoLaendercode.getCodeAndCodetext());	
		}
		addKeyListener(staatskennung);

		Label identNrLabel = new Label(tierComp, SWT.READ_ONLY);
		identNrLabel.setText("Identifikationsnummer");
		identNrLabel.setLayoutData(kuerzelGD);

		ohrmarkeText = new Text(tierComp, SWT.SINGLE);
		GridData ohrmarkeGD = new GridData(SWT.FILL, SWT.FILL,true,true);
		ohrmarkeGD.horizontalIndent=5;
		ohrmarkeText.setLayoutData(ohrmarkeGD);
		ohrmarkeText.setSize(staatskennung.getSize().x, staatskennung.getSize().y + 10);
	}

	//_________ Fuegt einen Key-Listener hinzu, der das eingegebene Laenderkuerzel zum vollstaendigen Codetext ergaenzt
	private void addKeyListener(Combo combo) {
		// Only keyReleased acts, so combo.getText already includes the character just typed.
		combo.addKeyListener(new KeyListener() {

			@Override
			public void keyReleased(KeyEvent e) {					
				// Digits are always handled, and any other key is handled unless it is the left or
				// right arrow, so moving the caret never rewrites the text.
				boolean handle = false;
				// Pfeiltasten links/rechts werden nicht behandelt
				if(Character.isDigit(e.character)) {
					handle = true;
				} else if(e.keyCode != SWT.ARROW_LEFT && e.keyCode != SWT.ARROW_RIGHT) {
					handle = true;
				}

				// Example: "AT - Österreich" is trimmed and split at the first dash into "AT",
				// which is then looked up in the code list; text without a dash is kept whole.
				if(handle) {
					//Z.Bsp. AT -> "AT - Klartext Österreich"
					String laendercode = combo.getText().trim();
					//Z.Bsp. "AT" -> "AT"
					String staatskuerzel = laendercode.split("-")[0].trim();				
					//AT -> "AT - xxx"
					IsoLaendercode code = codelisteIsoLaendercodes.getByCode(staatskuerzel);
					// An unknown code keeps only the part before the dash, dropping any
					// description left from an earlier match.
					if(code != null) {
						combo.setText(code.getCodeAndCodetext());
					} else {
						combo.setText(staatskuerzel);
					}
					// Places the caret right after the code, e.g. at position 2 for "AT", so
					// further typing extends the code and not the appended description.
					combo.setSelection(new Point(staatskuerzel.length(), staatskuerzel.length()));
				}
			}
			@Override
			public void keyPressed(KeyEvent e) {}
		});
	}

	//------------------------------------------------------------
	public void setTierart(String tierart) {
		// Must be called before create(), because createDialogArea reads tierart to choose the
		// title and the fields.
		this.tierart = tierart;
	}

	@Override
	public void okPressed() {

		// Stays false for any tierart other than the two handled ones, so OK then leaves the
		// dialog open.
		boolean success = false;

		//..........FallMutterschaf...........
		if("Mutterschaf".equals(tierart)) {

			// Only the code before the first dash is passed on; an empty combo gives an empty
			// code.
			String isoLaendercode = staatskennung.getText().trim();
			String staatskuerzel = isoLaendercode.split("-")[0].trim();
			String ersatzLaendercode = ersatzStaatskennung.getText().trim();
			String ersatzStaatskuerzel = ersatzLaendercode.split("-")[0].trim();
			String ersatzOhrmarkeStr = ersatzOhrmarkeText.getText().trim();

			if(ersatzStaatskuerzel == null || ersatzStaatskuerzel.isEmpty()) {
				ersatzStaatskuerzel = "";
			}

			String ersatzOhrmarke;
			if(ersatzOhrmarkeStr != null && !ersatzOhrmarkeStr.isEmpty() && !"".equals(ersatzOhrmarkeStr)) {
				ersatzOhrmarke = ersatzStaatskuerzel + ersatzOhrmarkeStr;
			} else {
				ersatzOhrmarke = "";
			}

			String hitNr = hitNrText.getText().trim();  // String
			String art = artDropDown.getText().trim();
			String datumAbgang = "";
			String aenderungsgrund = "";
			
			// An empty Art entry is sent to the sheep check as "-1".
			if(art.isBlank() || art.isEmpty()){
				art = "-1";				
			}

			// Validation and creation happen in AddTierDialogUtil: it gets the codes and numbers
			// of both ear tags separately, the raw replacement number, and an empty change reason
			// and departure date every time.
			success = tierUtil.checkValidityAndCreateMutterschafFromDialog(
					staatskuerzel, 
					ersatzStaatskuerzel, 
					ohrmarkeText.getText().trim(),
					ersatzOhrmarkeStr, 
					hitNr, 
					art, 
					aenderungsgrund, 
					datumAbgang);			

		}

		if("Mutterkuh".equals(tierart)) {

			String isoLaendercode = staatskennung.getText().trim();
			String staatskuerzel = isoLaendercode.split("-")[0].trim();
			String kalbung = kalbungText.getText().trim();	        // String
			String hitNr = hitNrText.getText().trim();  	// String
			String art = artDropDown.getText().trim();
			String aenderung = "";

			// The cow check gets the ear tag code and number, the calving proof, the HIT number,
			// the Art text as typed and an empty change reason.
			success = tierUtil.checkValidityAndCreateMutterkuhFromDialog(
					staatskuerzel, 
					ohrmarkeText.getText().trim(),
					kalbung, 
					hitNr, 
					art, 
					aenderung);
		}

		// Only a successful check calls super.okPressed, which closes the dialog; on failure the
		// dialog stays open with the entered values.
		if(success) {
			super.okPressed();
		}
	}
}
