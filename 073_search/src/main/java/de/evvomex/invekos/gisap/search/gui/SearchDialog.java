/*
 * Base search dialog that lays out a tab pane above a close button and places itself near its
 * owner window. The constructor calls initUI and then the createTabs hook, which is empty here,
 * before packing. Tabs are added through addTab, either by an override of createTabs or by callers
 * after construction.
 */
package de.evvomex.invekos.gisap.search.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

/**
 * Nicht-modaler Suchdialog mit Tabs fuer die einzelnen Sucharten und einer
 * Schliessen-Schaltflaeche.
 */
public class SearchDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private JButton btnClose;
	private JTabbedPane tabpane;

	public SearchDialog(Component parent, String title) {
		super(JOptionPane.getFrameForComponent(parent), title, false);
		// initUI and createTabs run inside the super constructor of any subclass, so overrides
		// must not rely on the subclass's own field initializers, which have not run yet.
		initUI();
		createTabs();
		pack();

		// With an owner, the dialog sits 40 pixels right of and 50 pixels below the owner's
		// top-left corner; without one, it is centred on parent.
		Window wnd = getOwner();
		if (wnd == null)
			setLocationRelativeTo(parent);
		else
			setLocation(wnd.getX() + 40, wnd.getY() + 50);
	}

	protected void initUI() {
		setResizable(false);
		setPreferredSize(new Dimension(400, 280));
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		Container cp = getContentPane();
		cp.setLayout(new GridBagLayout());
		Insets insets = new Insets(6, 2, 5, 2);
		GridBagConstraints c = new GridBagConstraints();
		c.insets = insets;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;

		// The tab pane sits in row 0 across two columns and takes all extra space through its
		// weights, while the close button in row 1 keeps its preferred size.
		tabpane = new JTabbedPane();
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1.0;
		c.weighty = 1;

		c.weightx = 1.0;

		c.gridwidth = 2;
		cp.add(tabpane, c);

		c.gridx = 0;
		c.gridy = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.gridwidth = 1;
		c.insets = new Insets(5, 5, 5, 5);
		btnClose = new JButton("Schliessen") {
			private static final long serialVersionUID = 1L;

			@Override
			public Dimension getPreferredSize() {
				Dimension dim = super.getPreferredSize();
				dim.height = 21;
				return dim;
			}
		};
		btnClose.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				doClose();
			}
		});
		btnClose.setSize(60, 21);
		btnClose.setToolTipText("Beendet die Suche und schliesst diesen Dialog");
		cp.add(btnClose, c);
	}

	protected void createTabs() {}

	public void addTab(String title, Icon icon, Component component,
			String tooltip) {
		tabpane.addTab(title, icon, component, tooltip);
	}

	protected void doClose() {
		dispose();
	}

}
