package de.evvomex.invekos.gisap.ui.util;

import java.util.function.Supplier;

import org.eclipse.swt.widgets.Display;

/**
 * With a DisplayThreadExecutor you can Programmatically abstract the code that
 * should be executed via UI-Thread. This abstraction is necessary because of
 * the asynchronous nature of the SWT-UI. Every part of code that alters GUI
 * components must be executed by the UI-Thread.
 * 
 * The code is always executed synchronously on the UI-Thread. If a Supplier or
 * Runnable is handed to the DisplayThreadExecutor constructor then the code is
 * stored and executed later. That way the DisplayThreadExecutor can be used as
 * field, where the execution Code is set to a field member, which is needed
 * elsewhere. <br>
 * <br>
 * 
 * With the empty constructor, the code will be set when calling the
 * execution methods with additional arguments: <br>
 * 
 * <pre>
 * public String retrieveTextFromTextfield(Text textfield) {
 * 	DisplayThreadExecutor<String> executor = new DisplayThreadExecutor<>();
 * 	return executor.executeOnDisplayThread(() -> textfield.getText());
 * }
 * </pre>
 * 
 * The code that should be executed is provided as Supplier in the arguments of
 * the execute method.
 * 
 * After execution the DisplayThreadExecutor-Object will hold the value of the
 * execution, which can be retrieved as result.
 */
public class DisplayThreadExecutor<T> {

	/**
	 * Kept in a field because the anonymous Runnable passed to syncExec cannot assign a local
	 * variable.
	 */
	private Object resultOfExecution;
	private Supplier<T> codeToExecuteInDisplayThread;

	/**
	 * Standard empty Constructor.
	 * 
	 * Code will be provided by the execute methods.
	 * 
	 */
	public DisplayThreadExecutor() {
	}

	/**
	 * With the initial definition of a Supplier function the code to be executed can
	 * be set in advance.
	 * 
	 * The Supplier type is retrieved by method generics (from executed code).
	 * 
	 * There are methods to be called with arguments that provide the code to be
	 * executed. This arguments are used instead of any initial code.
	 */
	public DisplayThreadExecutor(Supplier<T> codeToExecuteInDisplayThread) {
		this.codeToExecuteInDisplayThread = codeToExecuteInDisplayThread;
	}

	/**
	 * Creates an executor for a Runnable, which is executed on the Display-Thread.
	 */
	@SuppressWarnings("unchecked")
	public DisplayThreadExecutor(Runnable codeToExeuteInDisplayThread) {
		// Unchecked cast: the supplier returns only null, so executeOnDisplayThread() yields null
		// for executors built this way.
		this((Supplier<T>) createSupplierFromRunnable(codeToExeuteInDisplayThread));
	}

	private static Supplier<Void> createSupplierFromRunnable(Runnable codeToExeuteInDisplayThread) {
		return () -> {
			codeToExeuteInDisplayThread.run();
			// Returning null lets a Runnable fit the Supplier shape.
			return null;
		};
	}

	
	/**
	 * Executes the code, which is set in this object or by the constructor.
	 */
	public T executeOnDisplayThread() {
		// Needs code from a constructor; with the empty constructor the field is null and get()
		// throws a NullPointerException.
		return executeOnDisplayThread(codeToExecuteInDisplayThread);
	}

	/**
	 * Execute a code that will be handed over as a Supplier function. 
	 */
	public <S> S executeOnDisplayThread(final Supplier<S> codeToExecuteOnDisplayThread) {
		// Off the UI thread, syncExec blocks the caller until the code has run on the default
		// display; on the UI thread the code runs directly.
		if (Display.getCurrent() == null) {
			Display.getDefault().syncExec(new Runnable() {

				@Override
				public void run() {
					resultOfExecution = codeToExecuteOnDisplayThread.get();
				}
			});
		} else {
			resultOfExecution = codeToExecuteOnDisplayThread.get();
		}
		// All calls on one instance share this field, so use one executor per concurrent call.
		return (S) resultOfExecution;
	}

	public void executeOnDisplayThread(Runnable runnable) {
		executeOnDisplayThread(createSupplierFromRunnable(runnable));
	}

}
