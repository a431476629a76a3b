/*
 * Modal Swing dialog in which the user picks a previous-year Schlag number and restores that
 * Schlag through ResetSchlagModel. The constructor builds the panels from the model's number list
 * and then packs. OK hands the chosen number to the model and reports an overlap refusal or an I/O
 * failure in a message box. OK disposes the dialog when it finishes, and Abbruch disposes it
 * directly.
 */
package de.evvomex.invekos.asdigital.resetschlag;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class ResetSchlagDialog extends JDialog {

	private JLabel lblHelp;
	private JLabel lblSchlagnr;
	private JComboBox<?> cbSchlagnr;
	private JPanel mainPanel;
	private JPanel buttonPanel;
	private final ResetSchlagModel model;
	private Logger logger = Logger.getLogger(ResetSchlagDialog.class);

	public ResetSchlagDialog(Frame owner, String title, ResetSchlagModel model) {
		// The true flag makes the dialog modal, so setVisible(true) blocks until the dialog is
		// disposed.
		super(owner, title, true);
		this.model = model;
		// init must run before pack, so that the 350 by 150 preferred size of mainPanel sets the
		// packed size.
		init();
		this.pack();
	}

	private void init() {
		Container cp = this.getContentPane();
		// init MainPanel mit GridBagLayout
		mainPanel = new JPanel();
		mainPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(5, 5, 5, 5),
				BorderFactory.createEtchedBorder()));
		cp.add(mainPanel, BorderLayout.CENTER);

		// A GridLayout with one row and any number of columns places OK and Abbruch side by side
		// at equal widths with a 5-pixel gap. The FlowLayout wrapper keeps the buttons at the
		// right edge.
		buttonPanel = new JPanel(new GridLayout(1, 0, 5, 0));
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panel.add(buttonPanel);
		cp.add(panel, BorderLayout.SOUTH);
		JButton btnOK = new JButton("OK");
		btnOK.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ev) {
				doOK();
			}

		});
		buttonPanel.add(btnOK);
		JButton btnCancel = new JButton("Abbruch");
		btnCancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ev) {
				dispose();

			}

		});
		buttonPanel.add(btnCancel);

		mainPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// Grid rows: row 1 holds the help text across two columns, row 2 holds the label in column
		// 1 and the combo box in column 2, and row 3 holds a filler.
		c.gridx = 1;
		c.gridy = 1;
		// Wraps the earlier compound border in another 5-pixel empty border, giving an outer
		// margin, then the etched line, then inner padding.
		mainPanel.setBorder(BorderFactory.createCompoundBorder(
				mainPanel.getBorder(), BorderFactory.createEmptyBorder(5, 5,
						5, 5)));
		mainPanel.setPreferredSize(new Dimension(350, 150));
		// ok , nun Elemente hinzufügen
		lblHelp = new JLabel(
				"<html>Es werden Ihnen die verfügbaren Schlagnummern des Vorjahres angezeigt. "
						+ "Bitte wählen Sie die Schlagnummer des Schlages aus, den Sie wiederherstellen wollen.");
		lblHelp.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(), BorderFactory.createEmptyBorder(5, 5, 5,
				5)));
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.gridwidth = 2;
		mainPanel.add(lblHelp, c);
		// components for selecting the Schlagnummer
		lblSchlagnr = new JLabel("Schlagnummer: ");
		c.gridy += 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(20, 2, 0, 2);
		mainPanel.add(lblSchlagnr, c);
		// The combo box is filled once from getSchlagnummernVorjahr. With no entries,
		// getSelectedItem returns null and OK just closes the dialog.
		cbSchlagnr = new JComboBox<>(model.getSchlagnummernVorjahr());
		// The constraints keep insets 20,2,0,2 and gridwidth 1 from the label step, so the combo
		// box lines up with its label.
		c.gridx += 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		mainPanel.add(cbSchlagnr, c);
		// and finally as last row an empty component taking up all vertical
		// space
		c.gridy += 1;
		// The filler stays in column 2 with weighty 1 and takes all spare vertical space, which
		// keeps the rows above at the top.
		c.fill = GridBagConstraints.VERTICAL;
		c.weighty = 1;
		mainPanel.add(new JLabel(), c);
	}

	private void doOK() {
		Object schlagNr = this.cbSchlagnr.getSelectedItem();
		if (schlagNr == null) {
			this.dispose();
			return;
		}
		try {
			// A false result means the restored Schlag would overlap an existing one; on true,
			// nothing further is shown.
			if (!model.resetSchlag(schlagNr.toString())) {
				JOptionPane
						.showMessageDialog(
								this.getOwner(),
								"<html>Der wiederherzustellende Schlag überlappt mit einem "
										+ "bereits bestehenden Schlag.<br>Dies ist nicht zulässig! Löschen Sie den Konfliktschlag und<br>versuchen Sie es erneut.");
			}
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			JOptionPane
			.showMessageDialog(
					this.getOwner(),
					"<html>Der gewünschte Schlag konnte nicht wiederhergestellt werden. ");
		}
		// Reached after success, after an overlap refusal and after an IOException alike.
		this.dispose();
	}

}
