/*
 * Base class for command handlers. execute runs the subclass's executeInternal synchronously on
 * the default SWT display thread and always returns null. isEnabled looks up an enablement
 * supplier for the concrete class in HandlerEnableStrategies.
 */
package de.evvomex.invekos.gisap.ui.handler;

import java.util.function.Supplier;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.swt.widgets.Display;

public abstract class AbstractFnnIHandler extends AbstractHandler implements IHandler {
	
	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		Display.getDefault().syncExec(new Runnable() {
			
			@Override
			public void run() {
				executeInternal(event);
			}
		});
		return null;
	}
	
	protected abstract void executeInternal(ExecutionEvent event);
	
	@Override
	public boolean isEnabled() {
		Supplier<Boolean> isEnabled = HandlerEnableStrategies.getInstance().getBooleanSupplierForClass(getClass());
		// A class with no registered supplier is treated as enabled.
		if(isEnabled==null) {
			isEnabled = () -> true;
		}
		return isEnabled.get();
	}

}
