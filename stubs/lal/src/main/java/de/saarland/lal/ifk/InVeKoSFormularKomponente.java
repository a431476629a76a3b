/* Stand-in for the IFK form component of de.saarland.lal (not the real library): a Swing panel that
 * shows a GA/SD form as one labelled input per field, holds its values in a TupelListe, saves them to
 * "<piDir>/<zweck><jahr>_<id>.save" and, encrypted with the password hash given to setCryptPwHash, to the
 * profile file "<piDir>/<zweck><id>.profil.cry" (the file the Stammdaten package carries), runs the
 * plausibility checks of the .pruef file and prints a page as text.
 * The form file is "<piDir>/<zweck>_<jahr>.cirali", XML with one field per line (the way
 * CiraliXmlReader reads it, so name="..." must not be the last attribute):
 *   <CIRALI>
 *   <SEITE titel="Antragsteller">
 *   <TEXTFIELD name="NAME" label="Name"/>
 *   <TEXTAREA name="BEMERKUNG" label="Bemerkung"/>
 *   <CHECKBOX name="SONDERFALL_VERERBUNG" label="Vererbung"/>
 *   <DROPDOWN name="LAND" label="Land" werte="DE;FR;LU"/>
 *   </SEITE>
 *   <SEITE titel="Anlage Vererbung" anlage="ja"> ... </SEITE>
 *   </CIRALI>
 * Pages marked anlage="ja" are attachment pages: printable, but not counted by getAnzahlSeiten.
 * A checkbox holds "1" or "0". */
package de.saarland.lal.ifk;

import de.saarland.lal.FileCryptor;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class InVeKoSFormularKomponente extends JPanel {

	private static final long serialVersionUID = 1L;

	private final Logger logger = Logger.getLogger(InVeKoSFormularKomponente.class);

	private final File saveDatei;
	private final File profilDatei;
	private final TupelListe tupelListe;
	private final PlausiFehlerDialogFactory plausiFehlerDialogFactory;
	private final PlausiFehlerCreator plausiFehlerCreator;
	private final List<Seite> seiten = new ArrayList<>();
	private final Map<String, JComponent> felder = new LinkedHashMap<>();
	private String cryptPwHash;

	private static class Seite {
		String titel;
		boolean anlage;
		JPanel panel;
		final List<String[]> felder = new ArrayList<>(); // {typ, name, label}
	}

	public InVeKoSFormularKomponente(Frame frame, String id, int jahr, String zweck, File piDir, File pruefDatei,
			PruefObjectFactory pruefObjectFactory, PlausiFehlerDialogFactory plausiFehlerDialogFactory,
			TupelListe tupelListe) throws Exception {
		super(new BorderLayout());
		this.saveDatei = new File(piDir, zweck + jahr + "_" + id + ".save");
		this.profilDatei = new File(piDir, zweck + id + ".profil.cry");
		this.tupelListe = tupelListe;
		this.plausiFehlerDialogFactory = plausiFehlerDialogFactory;
		this.plausiFehlerCreator = new PlausiFehlerCreator(pruefDatei, pruefObjectFactory, zweck);
		plausiFehlerDialogFactory.creator = plausiFehlerCreator;
		plausiFehlerDialogFactory.ifk = this;

		JPanel formular = new JPanel();
		formular.setLayout(new BoxLayout(formular, BoxLayout.Y_AXIS));
		liesCirali(new File(piDir, zweck + "_" + jahr + ".cirali"), formular);
		JButton pruefen = new JButton("Plausiprüfung");
		pruefen.addActionListener(e -> zeigePlausiPruefung());
		Box leiste = Box.createHorizontalBox();
		leiste.add(pruefen);
		add(leiste, BorderLayout.NORTH);
		JPanel oben = new JPanel(new BorderLayout());
		oben.add(formular, BorderLayout.NORTH);
		JScrollPane scroll = new JScrollPane(oben);
		scroll.getVerticalScrollBar().setUnitIncrement(16);
		add(scroll, BorderLayout.CENTER);
		aktualisiereFormular();
	}

	private void liesCirali(File cirali, JPanel formular) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		Element wurzel = dbf.newDocumentBuilder().parse(cirali).getDocumentElement();
		NodeList seitenElemente = wurzel.getElementsByTagName("SEITE");
		for (int s = 0; s < seitenElemente.getLength(); s++) {
			Element seitenElement = (Element) seitenElemente.item(s);
			Seite seite = new Seite();
			seite.titel = seitenElement.getAttribute("titel");
			seite.anlage = "ja".equals(seitenElement.getAttribute("anlage"));
			seite.panel = new JPanel(new GridBagLayout());
			seite.panel.setBorder(BorderFactory.createTitledBorder(seite.titel));
			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(2, 4, 2, 4);
			c.anchor = GridBagConstraints.WEST;
			NodeList kinder = seitenElement.getChildNodes();
			for (int k = 0; k < kinder.getLength(); k++) {
				if (kinder.item(k).getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				Element feld = (Element) kinder.item(k);
				String typ = feld.getTagName();
				String name = feld.getAttribute("name");
				String label = feld.getAttribute("label").isEmpty() ? name : feld.getAttribute("label");
				JComponent eingabe;
				JComponent anzeige;
				switch (typ) {
				case "CHECKBOX":
					eingabe = new JCheckBox();
					anzeige = eingabe;
					break;
				case "DROPDOWN":
					JComboBox<String> auswahl = new JComboBox<>();
					auswahl.addItem("");
					for (String wert : feld.getAttribute("werte").split(";")) {
						if (!wert.isEmpty()) {
							auswahl.addItem(wert);
						}
					}
					eingabe = auswahl;
					anzeige = eingabe;
					break;
				case "TEXTAREA":
					eingabe = new JTextArea(3, 40);
					((JTextArea) eingabe).setLineWrap(true);
					anzeige = new JScrollPane(eingabe);
					break;
				case "TEXTFIELD":
					eingabe = new JTextField(40);
					anzeige = eingabe;
					break;
				default:
					throw new IllegalArgumentException("Unbekannter Feldtyp " + typ + " in " + cirali);
				}
				felder.put(name, eingabe);
				seite.felder.add(new String[] { typ, name, label });
				c.gridy = seite.felder.size();
				c.gridx = 0;
				c.weightx = 0;
				c.fill = GridBagConstraints.NONE;
				seite.panel.add(new JLabel(label), c);
				c.gridx = 1;
				c.weightx = 1;
				c.fill = GridBagConstraints.HORIZONTAL;
				seite.panel.add(anzeige, c);
			}
			seiten.add(seite);
			formular.add(seite.panel);
		}
	}

	private String getWert(String name) {
		JComponent eingabe = felder.get(name);
		if (eingabe instanceof JCheckBox) {
			return ((JCheckBox) eingabe).isSelected() ? "1" : "0";
		}
		if (eingabe instanceof JComboBox) {
			return (String) ((JComboBox<?>) eingabe).getSelectedItem();
		}
		return ((JTextComponent) eingabe).getText();
	}

	/**
	 * Shows the values of the TupelListe in the fields.
	 */
	public void aktualisiereFormular() {
		for (Map.Entry<String, JComponent> feld : felder.entrySet()) {
			String wert = tupelListe.getValue(feld.getKey(), null);
			JComponent eingabe = feld.getValue();
			if (eingabe instanceof JCheckBox) {
				((JCheckBox) eingabe).setSelected(wert != null && !wert.equals("0") && !wert.equals("no") && !wert.isEmpty());
			} else if (eingabe instanceof JComboBox) {
				((JComboBox<?>) eingabe).setSelectedItem(wert == null ? "" : wert);
			} else {
				((JTextComponent) eingabe).setText(wert == null ? "" : wert);
			}
		}
	}

	/**
	 * Takes the field values into the TupelListe and writes it to the save file.
	 *
	 * @return true if the save file was written
	 */
	public boolean schreibeFormular() {
		try {
			for (String name : felder.keySet()) {
				tupelListe.addValue(name, getWert(name));
			}
			tupelListe.writeToDisk(saveDatei.getPath());
			if (cryptPwHash == null) {
				return true;
			}
			FileCryptor cryptor = new FileCryptor();
			cryptor.setPasswordHash(cryptPwHash);
			return cryptor.encrypt(saveDatei.getPath(), profilDatei.getPath());
		} catch (Exception e) {
			logger.error("Formular konnte nicht gespeichert werden: " + saveDatei, e);
			return false;
		}
	}

	public void lokalZwischenspeichern() {
		schreibeFormular();
	}

	public void schreibeZwischenstand() {
		schreibeFormular();
	}

	/**
	 * Runs the checks on the current field values.
	 *
	 * @return true if no hard error was found
	 */
	public boolean plausiPruefungOK() {
		try {
			for (String name : felder.keySet()) {
				tupelListe.addValue(name, getWert(name));
			}
			plausiFehlerCreator.pruefe(tupelListe);
		} catch (Exception e) {
			logger.error("Plausibilitätsprüfung nicht ausführbar", e);
			return false;
		}
		return plausiFehlerCreator.getPlausiFehlerListe().stream().noneMatch(PlausiFehler::isHart);
	}

	private void zeigePlausiPruefung() {
		boolean ok = plausiPruefungOK();
		if (ok && plausiFehlerCreator.getPlausiFehlerListe().isEmpty()) {
			plausiFehlerDialogFactory.showKeineFehlerVorhandenDialog();
		} else {
			plausiFehlerDialogFactory.showDialog();
		}
	}

	public void focusControlForField(String name) {
		JComponent eingabe = felder.get(name);
		if (eingabe != null) {
			SwingUtilities.invokeLater(() -> {
				eingabe.scrollRectToVisible(new java.awt.Rectangle(eingabe.getSize()));
				eingabe.requestFocusInWindow();
			});
		}
	}

	public boolean isCheckBoxSet(String name) {
		JComponent eingabe = felder.get(name);
		return eingabe instanceof JCheckBox && ((JCheckBox) eingabe).isSelected();
	}

	/**
	 * @return the number of form pages, without attachment pages
	 */
	public int getAnzahlSeiten() {
		return (int) seiten.stream().filter(s -> !s.anlage).count();
	}

	public void setReadOnly() {
		for (JComponent eingabe : felder.values()) {
			if (eingabe instanceof JTextComponent) {
				((JTextComponent) eingabe).setEditable(false);
			} else {
				eingabe.setEnabled(false);
			}
		}
	}

	/**
	 * The stand-in keeps the save file plain (StammdatenChangesHandler reads it plainly); the hash
	 * keys the profile file.
	 */
	public void setCryptPwHash(String cryptPwHash) {
		this.cryptPwHash = cryptPwHash;
	}

	/**
	 * Draws page seite (0-based, attachment pages included) as text: the page title, then one
	 * line "label: value" per field ("[X] label" for a checkbox) in the imageable area.
	 *
	 * @return Printable.PAGE_EXISTS, or Printable.NO_SUCH_PAGE for a page the form does not have
	 */
	public int print(Graphics2D g, PageFormat format, int seite) {
		if (seite < 0 || seite >= seiten.size()) {
			return Printable.NO_SUCH_PAGE;
		}
		Seite s = seiten.get(seite);
		int x = (int) format.getImageableX();
		int y = (int) format.getImageableY();
		int unten = (int) (format.getImageableY() + format.getImageableHeight());
		g.setColor(java.awt.Color.BLACK);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 14));
		y += g.getFontMetrics().getAscent();
		g.drawString(s.titel, x, y);
		y += 10;
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 10));
		int zeilenhoehe = g.getFontMetrics().getHeight();
		for (String[] feld : s.felder) {
			y += zeilenhoehe;
			if (y > unten) {
				break;
			}
			String wert = getWert(feld[1]);
			String zeile = "CHECKBOX".equals(feld[0]) ? ("1".equals(wert) ? "[X] " : "[  ] ") + feld[2]
					: feld[2] + ": " + (wert == null ? "" : wert.replace('\n', ' '));
			g.drawString(zeile, x, y);
		}
		return Printable.PAGE_EXISTS;
	}
}
