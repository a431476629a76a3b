/*
 * Shows a small always-on-top window with an indeterminate progress bar while an update runs, then
 * closes it once the result is known. createAndShowGUI builds the panel, whose constructor fills
 * the shared static fields, and then opens the frame. closeGUI reads those same fields, so it must
 * be called after createAndShowGUI. On success it hides the bar and marks the result confirmed at
 * once. On failure it shows an error text and the "Beenden" button, whose listener sets the flag
 * that closeGUI waits on before it disposes the frame.
 */
package de.evvomex.invekos.asdigital.softwareupdateinstaller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class SoftwareUpdateProgressBar extends JPanel {
    private static JFrame frame;
    private static JProgressBar progressBar;
    private static JLabel statusLabel;
    private static JPanel panel;
    private static JComponent newContentPane;
    /**
     * Volatile so that the loop in closeGUI sees a write made by the button listener from another
     * thread.
     */
    private static volatile boolean updateResultConfirmed;
    private static JButton beendenButton;

    public SoftwareUpdateProgressBar() {
        super(new BorderLayout());
        statusLabel = new JLabel();
        panel = new JPanel();
        progressBar = new JProgressBar(0, 100);
        beendenButton = new JButton("Beenden");
        createGUI();
    }

    private void createGUI() {
        statusLabel.setText("Update wird verarbeitet. Bitte warten ...");
        progressBar.setPreferredSize(new Dimension(450, progressBar.getPreferredSize().height));
        // Indeterminate because no progress value is ever set; the bar only animates until
        // closeGUI hides it.
        progressBar.setIndeterminate(true);
        progressBar.setVisible(true);
        panel.add(progressBar);
        beendenButton.setSize(10,10);
        // Stays hidden until closeGUI reports a failure; after that, clicking it is what lets
        // closeGUI return.
        beendenButton.setVisible(false);
        beendenButton.addActionListener(beendenButtonListener);
        add(beendenButton, BorderLayout.EAST);
        add(statusLabel, BorderLayout.CENTER);
        add(panel, BorderLayout.PAGE_START);


        setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
    }


    public static void createAndShowGUI() {
        //Create and set up the window.
        newContentPane = new SoftwareUpdateProgressBar();
        newContentPane.setOpaque(true); //content panes must be opaque
        frame = new JFrame("Installer");
        frame.setAlwaysOnTop(true);
        // Darf nicht mit [x] beendet werden.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        //Set up the content pane.
        frame.setContentPane(newContentPane);
        //Display the window.
        frame.setLocationRelativeTo(null);
        frame.pack();
        frame.setVisible(true);
    }

    public static void closeGUI(boolean success){
        if (success){
            System.out.println("ERFOLG: Update durchgeführt.");
            progressBar.setVisible(false);
            updateResultConfirmed = true;
        } else {
            System.out.println("FEHLER: Update NICHT durchgeführt.");
            progressBar.setVisible(false);
            statusLabel.setText("<html><body>FEHLER: Das Update konnte NICHT durchgeführt werden.<br>Bitte kontaktieren Sie den Support.</body></html>");
            // From here the window's close box ends the whole program, as the one way out other
            // than the button.
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            beendenButton.setVisible(true);
            beendenButton.requestFocus();

        }
        try{
            // Loops without pausing until the flag is set, which happens at once on success but on
            // failure only when the button is clicked.
            while (!updateResultConfirmed){
                // Warten bis bestätigt oder Programm beendet wurde
            }
            System.out.println("Fortschrittsanzeige wird geschlossen");
        } catch (Exception ex){
            ex.printStackTrace();
        } finally{
            // Runs even if the wait throws, so every path that leaves the loop hides and releases
            // the frame.
            frame.setVisible(false);
            frame.dispose();
        }


    }


    private static ActionListener beendenButtonListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Setting the flag ends the wait in closeGUI, which then disposes the frame.
            updateResultConfirmed = true;
        }
    };






}
