/*
 * Generic search tab made of a label and text field, a Suchen button, a result label and a filler
 * row. Enter in the field and a click on the button share one listener. That listener starts the
 * controller's doSearch on a new thread and shows a wait cursor until the search ends. The show
 * and clear methods change Swing components, so controllers post them with invokeLater, as the
 * shown controllers do.
 */
package de.evvomex.invekos.gisap.search.gui;

import de.evvomex.invekos.gisap.search.SearchPanelController;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class SearchPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public static final String SEARCH_BUTTON_NAME = "btn_search";

	private Logger logger = Logger.getLogger(SearchPanel.class);

	protected JTextField searchTextField;
	protected JButton btnSearch;
	protected JLabel result;
	protected ComponentAdapter componentAdapter;
	// Only read and written on the event thread.
	private boolean searching;
	/**
	 * The search runs on a new thread so the event thread stays free. The cursor, label and dialog
	 * calls are made on the event thread.
	 */
	protected ActionListener alSearch = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent ev) {
			// The busy flag is cleared only by the runnable queued in the finally block, after
			// doSearch has ended.
			if (SearchPanel.this.searching) {
				return;
			}
			SearchPanel.this.searching = true;
			SearchPanel.this.setCursor(Cursor
					.getPredefinedCursor(Cursor.WAIT_CURSOR));
			SearchPanel.this.clearResultMessages();

			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					try {
						SearchPanel.this.controller.doSearch();
					} catch (IOException e) {
						SearchPanel.this.logger
								.error("search error", e);
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								JOptionPane
										.showMessageDialog(
												SearchPanel.this,
												"Suche konnte aufgrund eines technischen Problems nicht durchgef\u00fchrt werden.",
												"Problem bei Suche", JOptionPane.ERROR_MESSAGE);
							}
						});
					} finally {
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								SearchPanel.this.setCursor(Cursor
										.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
								SearchPanel.this.searching = false;
							}
						});
					}
				}
			};

			// A click or Enter while a search is running is ignored.
			Thread thread = new Thread(runnable);
			thread.start(); // returns immediately
		}

	};

	/**
	 * Only the two-argument constructor sets this field. With the no-argument constructor it stays
	 * null and createGUI is not called, so a subclass using that constructor must set controller
	 * and build the GUI itself before a search is triggered.
	 */
	protected SearchPanelController controller;

	public SearchPanel() {

	}

	public SearchPanel(SearchPanelController pController, String searchLabel) {
		this.controller = pController;
		createGUI(searchLabel);
	}

	protected void createGUI(String searchLabel) {
		setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		Insets insets = new Insets(6, 2, 5, 2);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = insets;
		gbc.fill = GridBagConstraints.BOTH;

		// The label sits at column 1, row 1, beside the text field, which takes all extra width.
		// The button sits at row 2, beside the centred result label.
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weighty = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 0;
		JLabel label = new JLabel(searchLabel);
		add(label, gbc);

		gbc.gridx = 2;
		gbc.weightx = 1.0;
		this.searchTextField = new JTextField();
		this.searchTextField.addActionListener(this.alSearch);
		this.searchTextField.setPreferredSize(new Dimension(200, 21));
		add(this.searchTextField, gbc);

		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.weightx = 0;
		gbc.insets = new Insets(5, 5, 5, 5);
		createSearchButton();
		add(this.btnSearch, gbc);

		gbc.gridx = 2;
		this.result = new JLabel();
		this.result.setHorizontalAlignment(SwingConstants.CENTER);
		add(this.result, gbc);

		// The empty label in row 3 takes all extra height, which keeps the rows above it at the
		// top.
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.weighty = 1.0;
		label = new JLabel("");
		add(label, gbc);

		// Each time the panel is shown, for example when its tab is selected, focus moves to the
		// search field.
		this.componentAdapter = new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent ev) {
				SearchPanel.this.searchTextField.grabFocus();
			}
		};
		addComponentListener(this.componentAdapter);

	}

	protected final void createSearchButton() {
		this.btnSearch = new JButton("Suchen") {
			private static final long serialVersionUID = 1L;

			@Override
			public Dimension getPreferredSize() {
				return super.getPreferredSize();
			}
		};
		this.btnSearch.setName(SEARCH_BUTTON_NAME);
		this.btnSearch.setToolTipText("Startet die Suche nach dem eingegebenen Begriff");
		this.btnSearch.addActionListener(this.alSearch);
	}

	public String getSearchText() {
		return this.searchTextField.getText();
	}

	public void showMessageSuccess() {
		this.result.setForeground(Color.BLACK);
		this.result.setText("Die Suche war erfolgreich!");
	}

	public void showMessageHitCount(int pHitCount) {
		// Zero hits show in red and any other count in black; for example, 3 gives "Die Suche
		// ergab 3 Treffer!".
		this.result.setForeground(pHitCount == 0 ? Color.RED : Color.BLACK);
		this.result
				.setText(new StringBuilder("Die Suche ergab ").append(pHitCount)
						.append(" Treffer!").toString());
	}

	public void showMessageInVain() {
		this.result.setForeground(Color.RED);
		this.result.setText("Die Suche war erfolglos!");
	}

	public void clearResultMessages() {
		// Only the text is cleared; the colour from the last message stays until the next show
		// method sets it.
		this.result.setText("");
	}
}
