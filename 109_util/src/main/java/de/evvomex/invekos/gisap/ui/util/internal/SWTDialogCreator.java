/*
 * Shows SWT message dialogs: showSWTDialog opens a MessageBox on the display thread and passes the
 * pressed button's id to the MessageBoxCreator set beforehand, while showConfirmDialog returns the
 * user's OK/Cancel choice directly.
 */
package de.evvomex.invekos.gisap.ui.util.internal;

import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.locationtech.udig.ui.PlatformGIS;

public class SWTDialogCreator
{
	private MessageBoxCreator messageBoxCreator;
	private Shell topLevelShell;

	public void showSWTDialog (String messageText, String title, int style)
	{
		PlatformGIS.syncInDisplayThread
			(
				new Runnable ( )
				{
					@Override
					public void run ( )
					{
						Shell shell = getShell ( );

						MessageBox mb = new MessageBox (shell, style);
						mb.setMessage (messageText);
						mb.setText (title);
						SWTDialogCreator.this.messageBoxCreator.setUserAnswer (mb.open ( ));
					}
				}
			);
	}

	/**
	 * Unlike showSWTDialog it does not dispatch to the display thread, so callers must already be
	 * on it.
	 */
	public boolean showConfirmDialog (String messageText, String title)
	{
		return MessageDialog.openConfirm (Display.getDefault ( ).getActiveShell ( ), title, messageText);
	}

	public void setMessageBoxCreator (MessageBoxCreator messageBoxCreator)
	{
		this.messageBoxCreator = messageBoxCreator;
	}

	private Shell getShell ( )
	{
		// Made once, on the display thread, and reused as parent for every later message box.
		if (this.topLevelShell == null)
		{
			this.topLevelShell = new Shell (Display.getDefault ( ), SWT.ON_TOP);
		}

		return this.topLevelShell;
	}

}
