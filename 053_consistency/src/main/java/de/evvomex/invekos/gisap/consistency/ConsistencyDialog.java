/*
 * Base Swing dialog that shows consistency results. From top to bottom it has an indeterminate
 * progress bar, a help label, a scrolling single-selection list drawn by ConsistencyRenderer, and
 * a right-aligned row with "Erneut Prüfen", an optional "Speichern" and "Schließen". Subclasses
 * implement doCheck, which the check button calls, and may insert or remove buttons in that row.
 * Resizing the list's scroll pane passes its width to the shared text-to-HTML converter, so
 * entries wrap to the visible width. hasSaveBeenPressed reports whether the dialog was left
 * through save.
 */
package de.evvomex.invekos.gisap.consistency;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

/**
 * Common base class for various dialogs to display consistency problems.
 * 
 */
public abstract class ConsistencyDialog extends JDialog {

	/**
	 * Button "Erneut Prüfen".
	 */
	protected JButton btnCheck;

	/**
	 * Button "Schlie\u00dfen".
	 */
	protected JButton btnClose;

	/**
	 * Button "Speichern".
	 */
	protected JButton btnSave;

	/**
	 * Listbox containing the results of the executed plausibility checks.
	 */
	protected JList<ConsistencyResultListItem> listbox;
	
	/**
	 * Label containing the info text.
	 */
	protected JLabel lblHelp;
	
	private final Logger logger = Logger.getLogger(ConsistencyDialog.class);

	protected JProgressBar progressBar;

	/**
	 * Button row built in init; addButton and removeButton work on it, so both need init to have
	 * run.
	 */
	private JPanel buttons;
	
	/**
	 * Indicates if the button "Speichern" has been pressed by the user.
	 */
	protected boolean bSave;
	
	/**
	 * Will be computed from the listbox component width in an ComponentListener.
	 */
	private double width;

	/**
	 * Strategy to convert strings contained in the result list into html format for display in the listbox.
	 */
	protected ConsistencyDialogTextToHtmlConverter textToHtmlConverter;

	/**
	 * Creates a modeless dialog with the given title, owned by the frame of the
	 * given component.
	 * 
	 * @param parent
	 *            the {@code Component} to use to determine the desktop frame
	 */
	protected ConsistencyDialog(Component parent, final String title, final boolean showSaveButton,
			final ConsistencyDialogTextToHtmlConverter textToHtmlConverter) {
		
		super(JOptionPane.getFrameForComponent(parent), title, false);
		
		this.textToHtmlConverter = textToHtmlConverter;
		
		// Errors in building, packing or positioning are only logged, so the constructor still
		// returns a dialog that may be partly built.
		try {
			init(showSaveButton);
			pack();
			setLocationRelativeTo(parent);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
		}
	}

	protected void init(final boolean showSaveButton) throws Exception {
		
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		Container cp = getContentPane();
		cp.setLayout(new BorderLayout());

		JPanel main = new JPanel(new BorderLayout());
		main.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		cp.add(main, BorderLayout.CENTER);

		progressBar = new JProgressBar();
		// Indeterminate means it animates without showing a value.
		progressBar.setIndeterminate(true);
		cp.add(progressBar, BorderLayout.NORTH);
		
		// Fixes the preferred width at 380 pixels but keeps the computed height, so long help
		// texts do not widen the packed dialog.
		lblHelp = new JLabel() {
			@Override
			public Dimension getPreferredSize() {
				Dimension d = super.getPreferredSize();
				d.width = 380;
				return d;
			}
		};
		
		// Outer 5-pixel spacing above and below, an etched frame, then inner padding of 5 pixels
		// vertically and 2 horizontally.
		lblHelp.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createEmptyBorder(5, 0, 5, 0),
						BorderFactory.createEtchedBorder()), BorderFactory
						.createEmptyBorder(5, 2, 5, 2)));
		
		main.add(lblHelp, BorderLayout.NORTH);
		
		listbox = new JList<>();
		listbox.setCellRenderer(new ConsistencyRenderer());
		listbox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		JScrollPane sp = new JScrollPane(listbox);
		
		// Preferred size of the list area only; the 500 by 420 minimum set below applies to the
		// whole dialog.
		Dimension spDim = new Dimension(300, 220);
		sp.setPreferredSize(spDim);
		
		main.add(sp, BorderLayout.CENTER);
		
		setMinimumSize(new Dimension(500,420));
		
		// Only resizing is handled: the pane width minus 20 pixels is stored and passed to the
		// converter, then the dialog repaints so entries wrap again. For example, a 480-pixel pane
		// gives 460.
		sp.addComponentListener(new ComponentListener() {
			
			@Override
			public void componentShown(ComponentEvent e) {
								
			}
			
			@Override
			public void componentResized(ComponentEvent e) {
				
				final Dimension newSize = e.getComponent().getSize();
				final double newWidth = newSize.getWidth() - 20;
				
				width = newWidth;
				
				textToHtmlConverter.setDialogWidth(newWidth);
				
				ConsistencyDialog.this.repaint();
			}
			
			@Override
			public void componentMoved(ComponentEvent e) {
				
			}
			
			@Override
			public void componentHidden(ComponentEvent e) {
				
			}
		});

		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		cp.add(bottom, BorderLayout.SOUTH);
		
		// One row, as many columns as there are buttons, and 10-pixel gaps; GridLayout gives every
		// button the same size.
		buttons = new JPanel(new GridLayout(1, 0, 10, 0));
		bottom.add(buttons);
		
		btnCheck = new JButton("Erneut Pr\u00fcfen");
		btnCheck.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				doCheck();
			}
		});
		buttons.add(btnCheck);
		
		// btnSave stays null when no save button is requested.
		if (showSaveButton){
			btnSave = new JButton("Speichern");
			btnSave.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ev) {
					doSave();
				}
			});
			
			buttons.add(btnSave);
		}
		
		btnClose = new JButton("Schlie\u00dfen");
		btnClose.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				doClose();
			}
		});
		buttons.add(btnClose);
	}
	
	/**
	 * index is the position in the button row; for example, 0 places the button before "Erneut
	 * Prüfen".
	 */
	protected void addButton(final JButton button, final int index){
		buttons.add(button, index);
	}
	
	protected void removeButton(final JButton button) {
		buttons.remove(button);
	}

	protected void doClose() {
		dispose();
	}
	
	protected void doSave() {
		// The flag is set before dispose, so hasSaveBeenPressed still returns true after the
		// dialog has closed; doClose leaves it false.
		bSave = true;
		
		setVisible(false);
		dispose();
	}
	
	public boolean hasSaveBeenPressed(){
		return bSave;
	}
	
	/**
	 * Call to execute the consistency check.
	 */
	protected abstract void doCheck();
	

	/**
	 * One renderer is reused for every cell. Plain strings use the list's default colors; any
	 * other value is cast to ConsistencyResultListItem and drawn in its own rendering color unless
	 * it is selected.
	 */
	protected class ConsistencyRenderer extends JLabel implements
			ListCellRenderer<Object> {

		public ConsistencyRenderer() {
			
			setOpaque(true);
			setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		}

		/**
		 * Passes the given width straight to the converter, unlike getListCellRendererComponent,
		 * which derives it from the stored width.
		 */
		public void repaintForWidth(final double width){

			textToHtmlConverter.setDialogWidth(width);

			repaint();
		}

		@Override
		public Component getListCellRendererComponent(JList<?> list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {

			// The stored width is already 20 less than the pane, so text is laid out 40 pixels
			// narrower: a 480-pixel pane gives 440. Before the first resize the stored width is 0,
			// so the converter receives -20.
			textToHtmlConverter.setDialogWidth(width - 20);

			if (value instanceof String){
				
				setBackground(listbox.getBackground());
				
				setForeground(listbox.getForeground());
				
				setText(textToHtmlConverter.addWithForRepaint((String) value));
			} else {
				
				// A value that is neither a String nor a ConsistencyResultListItem throws a
				// ClassCastException here.
				ConsistencyResultListItem itemToRender = (ConsistencyResultListItem) value;
				
				// Selected rows use the look-and-feel selection colors, so the item's own color
				// shows only when the row is not selected.
				if (isSelected) {
					setBackground((Color) UIManager.get("List.selectionBackground"));
					setForeground(UIManager.getColor("List.selectionForeground"));
				} else {
					setBackground(listbox.getBackground());
					
					setForeground(itemToRender.getRenderingColor());
				}
				
				// The text is taken from the item's toString.
				setText(textToHtmlConverter.addWithForRepaint(value.toString()));
			}
			return this;
		}
	}
}
