/*
 * Shows a small always-on-top window with an indeterminate progress bar while a restore runs, then
 * waits until the outcome is acknowledged. All widgets are held in static fields, so
 * createAndShowGUI must run before the static closeGUI can reach them. On success, closeGUI sets
 * the confirmation flag itself and the window closes at once. On failure it shows an error text
 * and the Beenden button, spins until that button's action listener sets the flag, and then hides
 * and disposes the frame.
 */
package de.evvomex.invekos.asdigital.vollsicherungrestorationprocessor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class VollsicherungRestorationProgressBar extends JPanel {
    
    private static JFrame frame;
    private static JProgressBar progressBar;
    private static JLabel statusLabel;
    private static JPanel panel;
    private static JComponent newContentPane;
    private static JButton beendenButton;
    /**
     * Volatile because the button listener writes it on the Swing event thread while the thread
     * inside closeGUI polls it.
     */
    private static volatile boolean restorationResultConfirmed;

    public VollsicherungRestorationProgressBar() {
        super(new BorderLayout());
        statusLabel = new JLabel();
        panel = new JPanel();
        progressBar = new JProgressBar(0, 100);
        beendenButton = new JButton("Beenden");
        createGUI();
    }

    private void createGUI() {
        statusLabel.setText("Vollsicherung wird eingespielt. Bitte warten...");
        
        progressBar.setPreferredSize(new Dimension(450, progressBar.getPreferredSize().height));
        progressBar.setIndeterminate(true);
        progressBar.setVisible(true);
        
        panel.add(progressBar);
        
        beendenButton.setSize(10, 10);
        beendenButton.setVisible(false);
        beendenButton.addActionListener(beendenButtonListener);
        
        add(beendenButton, BorderLayout.EAST);
        add(statusLabel, BorderLayout.CENTER);
        add(panel, BorderLayout.PAGE_START);
        setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
    }

    public static void createAndShowGUI() {
        newContentPane = new VollsicherungRestorationProgressBar();
        newContentPane.setOpaque(true);

        frame = new JFrame("Vollsicherung wird eingespielt...");
        frame.setAlwaysOnTop(true);
        // The window cannot be closed while the restore runs; closeGUI switches this to
        // EXIT_ON_CLOSE on failure, so closing the window then ends the JVM.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.setContentPane(newContentPane);
        frame.setLocationRelativeTo(null);
        frame.pack();
        frame.setVisible(true);        
    }

    public static void closeGUI(boolean success) {
        if (success) {
            System.out.println("Die Vollsicherung wurde erfolgreich eingespielt!");
            progressBar.setVisible(false);

            restorationResultConfirmed = true;
        } else {
            System.out.println("Fehler beim Einspielen einer Vollsicherung!");
            progressBar.setVisible(false);
            statusLabel.setText("<html><body>FEHLER: Die Vollsicherung konnte NICHT eingespielt werden! Bitte kontaktieren Sie bei anhaltenden Problemen das Support-Team!</body></html>");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            beendenButton.setVisible(true);
            beendenButton.requestFocus();
            beendenButton.addMouseListener(new MouseListener() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    frame.dispose();
                }

                @Override
                public void mousePressed(MouseEvent e) {
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                }

                @Override
                public void mouseExited(MouseEvent e) {
                }
            });
        }
        
        try {
            //Warten bis Bestätigung vom User vorliegt
            while(restorationResultConfirmed == false) {
                //NOP
            }
            
            System.out.println("Fortschrittsanzeige wird geschlossen");
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            frame.setVisible(false);
            frame.dispose();
        }
    }

    /**
     * Static so the constructor can register it; it only sets the flag that releases closeGUI.
     */
    private static ActionListener beendenButtonListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            restorationResultConfirmed = true;
        }
    };
}
