/* Stand-in for the IFK form component of de.saarland.lal (not the real library): shows the result of
 * a plausibility check in a Swing dialog. The form sets creator (the check and its error list) and ifk
 * when it is built; subclasses may show the errors another way. Clicking a message focuses its field. */
package de.saarland.lal.ifk;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class PlausiFehlerDialogFactory {

	protected PlausiFehlerCreator creator;
	protected InVeKoSFormularKomponente ifk;

	/**
	 * Lists the errors (red) and warnings (blue) of the last check in a non-modal dialog.
	 */
	public void showDialog() {
		SwingUtilities.invokeLater(() -> {
			JList<PlausiFehler> liste = new JList<>(creator.getPlausiFehlerListe().toArray(new PlausiFehler[0]));
			liste.setCellRenderer(new DefaultListCellRenderer() {
				private static final long serialVersionUID = 1L;

				@Override
				public Component getListCellRendererComponent(JList<?> list, Object value, int index,
						boolean isSelected, boolean cellHasFocus) {
					PlausiFehler fehler = (PlausiFehler) value;
					super.getListCellRendererComponent(list, "- " + fehler.getFehlermeldung(), index, isSelected, cellHasFocus);
					setForeground(fehler.isHart() ? Color.RED : Color.BLUE);
					return this;
				}
			});
			liste.addListSelectionListener(e -> {
				if (!e.getValueIsAdjusting() && liste.getSelectedValue() != null) {
					ifk.focusControlForField(liste.getSelectedValue().getCiraliFeld());
				}
			});
			JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(ifk), creator.getTitle());
			dialog.add(new JScrollPane(liste));
			dialog.setSize(450, 500);
			dialog.setLocationRelativeTo(ifk);
			dialog.setVisible(true);
		});
	}

	public void showKeineFehlerVorhandenDialog() {
		SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(ifk, "Keine Plausi-Fehler vorhanden.",
				creator.getTitle(), JOptionPane.INFORMATION_MESSAGE));
	}
}
