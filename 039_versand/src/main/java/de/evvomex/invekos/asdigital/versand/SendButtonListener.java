/*
 * Callback that adds one button to the given SWT parent composite when it is notified.
 */
package de.evvomex.invekos.asdigital.versand;

import org.eclipse.swt.widgets.Composite;

public interface SendButtonListener {
    public void createButton(Composite parent);
}
