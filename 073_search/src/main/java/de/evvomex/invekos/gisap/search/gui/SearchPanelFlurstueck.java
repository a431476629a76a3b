/*
 * Builds a Swing search form for a land parcel. It has a combo box of Gemarkung entries sorted by
 * name, text fields for Flurnr, Zähler and Nenner, a search button and a result label, all in a
 * two-column grid. The constructor stores the controller and the Codeliste before calling
 * createGUI, which reads that list. Each text field shows a grey italic example value as a hint,
 * which is set when the panel is shown and put back when the field loses focus while empty. The
 * combo selection is kept in a static index shared by every instance, so a new panel preselects
 * the last chosen Gemarkung.
 */
package de.evvomex.invekos.gisap.search.gui;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.fnn.Gemarkung;
import de.evvomex.invekos.gisap.search.SearchPanelFlurstueckController;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class SearchPanelFlurstueck extends SearchPanel {
  
  private static final long serialVersionUID = 1L;
  /**
   * Source of the combo entries; it must be assigned before createGUI runs, since
   * createComboBoxContent reads it.
   */
  private final Codeliste<Gemarkung> gemarkungen;
  private JTextField txtFlurstueck;
  private JTextField txtZaehler;
  private JTextField txtNenner;
  private JComboBox<Gemarkung> comboBox;
  /**
   * Normal font of txtFlurstueck, captured when the panel is shown and before the italic hint font
   * replaces it; focusGained puts it back on all three fields, and it stays null until
   * componentShown has run.
   */
  private Font stdFont;
  
  /**
   * Vorbelegung der Gemarkung
   */
  private static int codelisteGemarkungSelectedIndex = 0;
  
  public SearchPanelFlurstueck(final SearchPanelFlurstueckController pController, final String searchLabel, final Codeliste<Gemarkung> gemarkungen) {
    super();
    this.controller = pController;
    this.gemarkungen = gemarkungen;
    // Must come after both assignments above, because building the combo box reads gemarkungen.
    createGUI(searchLabel);
  }
  
  @Override
  protected void createGUI(final String pSearchLabel) {
    setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    final Insets insets = new Insets(6, 2, 5, 2);
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = insets;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    // Column 1 holds labels with weightx 0 and column 2 the inputs with weightx 1, so only the
    // inputs widen when the panel grows; weighty 1 on every row spreads spare height evenly across
    // the rows.
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.weighty = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0;
    JLabel label = new JLabel("Gemarkung:");
    add(label, gbc);
    
    gbc.gridx = 2;
    gbc.weightx = 1;
    final Vector<Gemarkung> gems = createComboBoxContent(); 
    if (gems == null) {
      comboBox = new JComboBox<Gemarkung>();
      comboBox.setEditable(false);
      comboBox.setEnabled(false);
    } else {
      comboBox = new JComboBox<Gemarkung>(gems);
      // Restores the index last chosen in any instance, e.g. 2 if the third entry was picked
      // earlier; JComboBox throws IllegalArgumentException unless the index is below the entry
      // count.
      comboBox.setSelectedIndex(getCodelisteGemarkungSelectedIndex());    
    }
    comboBox.setPreferredSize(new Dimension(200, 21));
    add(comboBox, gbc);
    
    gbc.gridx = 1;
    gbc.gridy = 2;
    gbc.weighty = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0;
    JLabel labelGem = new JLabel("Flurnr:");
    add(labelGem, gbc);
    
    gbc.gridx = 2;
    gbc.gridy = 2;
    txtFlurstueck = new JTextField();
    txtFlurstueck.setPreferredSize(new Dimension(200, 21));
    add(txtFlurstueck, gbc);
    
    gbc.gridx = 1;
    gbc.gridy = 3;
    gbc.weighty = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0;
    JLabel labelZaehler = new JLabel("Zähler:");
    add(labelZaehler, gbc);
    
    gbc.gridx = 2;
    gbc.gridy = 3;
    txtZaehler = new JTextField();
    txtZaehler.setPreferredSize(new Dimension(200, 21));
    add(txtZaehler, gbc);
    
    gbc.gridx = 1;
    gbc.gridy = 4;
    gbc.weighty = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0;
    JLabel labelNenner = new JLabel("Nenner:");
    add(labelNenner, gbc);
    
    gbc.gridx = 2;
    gbc.gridy = 4;
    txtNenner = new JTextField();
    txtNenner.setPreferredSize(new Dimension(200, 21));
    add(txtNenner, gbc);
    
    gbc.gridx = 1;
    gbc.gridy = 5;
    gbc.weightx = 0;
    createSearchButton();
    add(btnSearch, gbc);
    
    gbc.gridx = 2;
    result = new JLabel();
    result.setHorizontalAlignment(SwingConstants.CENTER);
    add(result, gbc);
    
    gbc.gridx = 1;
    gbc.gridy = 3;
    gbc.weighty = 1;
    label = new JLabel("");
    add(label, gbc);
    
    // Runs each time the panel becomes visible and overwrites all three fields with grey italic
    // example text, so any earlier input is replaced.
    componentAdapter = new ComponentAdapter() {
      @Override
      public void componentShown(final ComponentEvent eve) {
        // Saved before the font change below so that focusGained can switch the fields back to the
        // normal font.
        stdFont = txtFlurstueck.getFont();
        txtFlurstueck.setText("Bsp.: 012");
        txtFlurstueck.setToolTipText("Geben Sie auch führende Nullen ein, z. B.: 012");
        txtFlurstueck.setFont(new Font("Arial", Font.ITALIC, 12));
        txtFlurstueck.setForeground(Color.GRAY);
        txtZaehler.setText("Bsp.: 00022");
        txtZaehler.setToolTipText("Geben Sie auch führende Nullen ein, z. B.: 00022");
        txtZaehler.setFont(new Font("Arial", Font.ITALIC, 12));
        txtZaehler.setForeground(Color.GRAY);
        txtNenner.setText("Bsp.: 001");
        txtNenner.setToolTipText("Geben Sie auch führende Nullen ein, z. B.: 001");
        txtNenner.setFont(new Font("Arial", Font.ITALIC, 12));
        txtNenner.setForeground(Color.GRAY);
      }
    };
    addComponentListener(componentAdapter);
    
    class ItemChangeListener implements ItemListener{
      @Override
      public void itemStateChanged(final ItemEvent event) {
        // A selection change also fires a DESELECTED event for the old item; only SELECTED is
        // handled, so the stored index is written once per change.
        if (event.getStateChange() == ItemEvent.SELECTED) {
          setCodelisteGemarkungSelectedIndex(comboBox.getSelectedIndex());
        }
      }       
    }
    comboBox.addItemListener(new ItemChangeListener());
 
    // On focus gain the field is cleared only if it still holds exactly the hint (ignoring case),
    // so real input stays; on focus loss an empty field gets the hint back. Zähler and Nenner
    // below follow the same pattern with their own hint text.
    txtFlurstueck.addFocusListener(new FocusListener() {
      @Override
      public void focusLost(final FocusEvent e) {
        if (txtFlurstueck.getText().equalsIgnoreCase("")) {
          txtFlurstueck.setText("Bsp.: 012");
          txtFlurstueck.setFont(new Font("Arial", Font.ITALIC, 12));
          txtFlurstueck.setForeground(Color.GRAY);
        } 
      }
      
      @Override
      public void focusGained(final FocusEvent event) {
        if (txtFlurstueck.getText().equalsIgnoreCase("Bsp.: 012")) {
          txtFlurstueck.setText("");
          txtFlurstueck.setFont(stdFont);
          txtFlurstueck.setForeground(Color.BLACK);
        }          
      }
    });
    
    txtZaehler.addFocusListener(new FocusListener() {
      @Override
      public void focusLost(final FocusEvent e) {
        if (txtZaehler.getText().equalsIgnoreCase("")) {
          txtZaehler.setText("Bsp.: 00022");
          txtZaehler.setFont(new Font("Arial", Font.ITALIC, 12));
          txtZaehler.setForeground(Color.GRAY);
        } 
      }
      
      @Override
      public void focusGained(final FocusEvent event) {
        if (txtZaehler.getText().equalsIgnoreCase("Bsp.: 00022")) {
          txtZaehler.setText("");
          txtZaehler.setFont(stdFont);
          txtZaehler.setForeground(Color.BLACK);
        }          
      }
    });
    
    txtNenner.addFocusListener(new FocusListener() {
      @Override
      public void focusLost(final FocusEvent e) {
        if (txtNenner.getText().equalsIgnoreCase("")) {
          txtNenner.setText("Bsp.: 001");
          txtNenner.setFont(new Font("Arial", Font.ITALIC, 12));
          txtNenner.setForeground(Color.GRAY);
        } 
      }
      
      @Override
      public void focusGained(final FocusEvent event) {
        if (txtNenner.getText().equalsIgnoreCase("Bsp.: 001")) {
          txtNenner.setText("");
          txtNenner.setFont(stdFont);
          txtNenner.setForeground(Color.BLACK);
        }          
      }
    });
  }
  
  private static int getCodelisteGemarkungSelectedIndex() {
    return SearchPanelFlurstueck.codelisteGemarkungSelectedIndex;
  }
  
  /**
   * Static, so the value outlives the panel and is shared by all instances.
   */
  private static void setCodelisteGemarkungSelectedIndex(final int codelisteGemarkungSelectedIndex) {
    SearchPanelFlurstueck.codelisteGemarkungSelectedIndex = codelisteGemarkungSelectedIndex;
  }
  
  private Vector<Gemarkung> createComboBoxContent() {
    // Sorted by Bezeichnung; the Vector copy built from this list is what the JComboBox is filled
    // from.
    List<Gemarkung> list = gemarkungen.getListSortedByBezeichnung();
    return new Vector<Gemarkung>(list);
  }
  
  /**
   * The returned field may still hold the grey example text rather than user input, so callers
   * reading getText must tell the two apart.
   */
  public JTextField getFlurstueckTextField() {
    return this.txtFlurstueck;
  }
  
  public JTextField getNennerTextField() {
    return this.txtNenner;
  }
  
  public JTextField getZaehlerTextField() {
    return this.txtZaehler;
  }
  
  public JComboBox<Gemarkung> getComboBox() {
    return this.comboBox;
  }

}
