/*
 * Shows SWT message boxes and JFace progress dialogs, and keeps the user's button choice so
 * callers can query it afterwards with the isUserAnswer methods. Display of message boxes is
 * delegated to SWTDialogCreator, which is handed this instance before each dialog. A forced answer
 * or the disabled flag replaces the dialog with a stored answer. All this state lives in one
 * shared instance, so a forced answer or flag set by one caller affects every later dialog.
 */
package de.evvomex.invekos.gisap.ui.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.ui.util.internal.SWTDialogCreator;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

@Singleton
public class MessageBoxCreator {

	private static final Logger logger = Logger
			.getLogger(MessageBoxCreator.class);

	@Inject
	private static MessageBoxCreator instance;

	/**
	 * Holds the last answer as an SWT button constant, with 0 meaning none; it stays until
	 * overwritten or cleared, so a stale value survives into later queries.
	 */
	private int userAnswer;

	private final SWTDialogCreator swtDialogCreator;

	/**
	 * A value of 0 means no forced answer; a positive SWT constant replaces every dialog routed
	 * through showSWTDialog.
	 */
	private int forcedUserAnswer;

	private boolean areNoDecisionDialogsDisabled;

	@Inject
	public MessageBoxCreator(SWTDialogCreator swtDialogCreator) {
		this.swtDialogCreator = swtDialogCreator;
	}

	public static MessageBoxCreator getInstance() {
		return instance;
	}

	public void showOKDialog(String messageText, String title) {
		showSWTDialog(messageText, title, SWT.ICON_INFORMATION | SWT.OK);
	}

	private void showSWTDialog(String messageText, String title, int style) {
		// Decision table: with neither a forced answer nor the flag set, the dialog is shown; if
		// the flag is set without a forced answer, the answer becomes OK; if forceUserAnswerToNo
		// was called, the answer becomes NO even for an error box without a NO button.
		if (mustSWTDialogsBeShowed()) {
			swtDialogCreator.setMessageBoxCreator(this);
			swtDialogCreator.showSWTDialog(messageText, title, style);
		} else if (areNoDecisionDialogsDisabled && forcedUserAnswer == 0) {
			setUserAnswer(SWT.OK);
		} else if (forcedUserAnswer > 0) {
			setUserAnswer(forcedUserAnswer);
		}
	}

	private boolean mustSWTDialogsBeShowed() {
		if (!areNoDecisionDialogsDisabled && forcedUserAnswer == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Bypasses the forced answer and the disabled flag, and returns the result directly instead of
	 * storing it in userAnswer.
	 */
	public boolean showConfirmDialog(final String messageText,
			final String title) {
		return swtDialogCreator.showConfirmDialog(messageText, title);
	}

	public void showOkCancelDialog(String messageText, String title) {
		showSWTDialog(messageText, title, SWT.ICON_INFORMATION | SWT.OK
				| SWT.CANCEL);
	}

	public void showErrorDialog(final String messageText, final String title) {

		showSWTDialog(messageText, title, SWT.ICON_ERROR);
	}

	public void showYesNoErrorDialog(String messageText, String title) {
		showSWTDialog(messageText, title, SWT.ICON_ERROR | SWT.YES | SWT.NO
				| SWT.CANCEL);
	}

	public void showYesNoWarningDialog(String messageText, String title) {
		showSWTDialog(messageText, title, SWT.ICON_WARNING | SWT.YES | SWT.NO);
	}

	public void showYesNoQuestionDialog(String messageText, String title) {
		showSWTDialog(messageText, title, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
	}

	public void showYesNoCancelQuestionDialog(String messageText, String title) {
		showSWTDialog(messageText, title, SWT.ICON_QUESTION | SWT.YES | SWT.NO | SWT.CANCEL);
	}

	public void showInfoDialog(String messageText) {
		showSWTDialog(messageText, "Information", SWT.ICON_INFORMATION | SWT.OK);

	}

	public boolean isUserAnswerYes() {
		// Each isUserAnswer method compares the stored value with one SWT button constant, so
		// after clearUserAnswer all of them return false.
		if (userAnswer == SWT.YES) {
			return true;
		}
		return false;
	}

	public boolean isUserAnswerNo() {
		if (userAnswer == SWT.NO) {
			return true;
		}
		return false;
	}

	public boolean isUserAnswerCancel() {
		if (userAnswer == SWT.CANCEL) {
			return true;
		}
		return false;
	}

	public boolean isUserAnswerOk() {
		if (userAnswer == SWT.OK) {
			return true;
		}
		return false;
	}

	public boolean isUserAnswerClose() {
		if (userAnswer == SWT.CLOSE) {
			return true;
		}
		return false;
	}

	public void clearUserAnswer() {
		setUserAnswer(0);
	}

	public void showProgressDialog(String taskMessage, Runnable workerRunnable) {
		showProgressDialogInternal(taskMessage, workerRunnable, true);

	}

	private void showProgressDialogInternal(final String taskMessage,
			final Runnable workerRunnable, boolean cancelable) {
		final ProgressMonitorDialog dialog = new ProgressMonitorDialog(
				Display.getDefault().getActiveShell());
		try {
			// Passing true for fork runs the worker outside the UI thread while the dialog stays
			// responsive; the monitor is given UNKNOWN, so the bar is indeterminate.
			dialog.run(true, cancelable, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) {
					monitor.beginTask(taskMessage, IProgressMonitor.UNKNOWN);
					workerRunnable.run();
					monitor.done();
				}
			});
		} catch (Exception e) {
			logger.error("Fehler in Worker von showProgressDialog!", e);
		}
		dialog.close();
	}

	public void showProgressDialogNonCancelable(String taskMessage,
			Runnable workerRunnable) {
		showProgressDialogInternal(taskMessage, workerRunnable, false);
	}

	public void setUserAnswer(int userAnswer) {
		this.userAnswer = userAnswer;
	}

	/**
	 * Forced answers persist until clearForcedUserAnswer resets them to 0.
	 */
	public void forceUserAnswerToYes() {
		this.forcedUserAnswer = SWT.YES;
	}

	public void forceUserAnswerToNo() {
		this.forcedUserAnswer = SWT.NO;
	}

	public void forceUserAnswerToOk() {
		this.forcedUserAnswer = SWT.OK;
	}

	public void clearForcedUserAnswer() {
		this.forcedUserAnswer = 0;
	}

	/**
	 * Despite the name, this suppresses every dialog routed through showSWTDialog; with no forced
	 * answer, each one then records OK.
	 */
	public void disableNoDecisionDialogs() {
		areNoDecisionDialogsDisabled = true;
	}

	public void enableNoDecisionDialogs() {
		areNoDecisionDialogsDisabled = false;
	}

}
