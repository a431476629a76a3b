/*
 * Registry that maps handler classes to suppliers deciding whether each handler is enabled.
 * AbstractFnnIHandler.isEnabled reads it through the static instance, which Guice fills by static
 * injection.
 */
package de.evvomex.invekos.gisap.ui.handler;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.ui.util.EclipsePerspectiveUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

@Singleton
public class HandlerEnableStrategies {

	@Inject
	private static HandlerEnableStrategies instance;
	
	/**
	 * Keys are exact runtime classes, so a subclass needs its own entry. A later registration for
	 * the same class replaces the earlier one.
	 */
	private final Map<Class<?>, Supplier<Boolean>> handlerClassToBooleanSupplierMap = new HashMap<>();
	
	public static HandlerEnableStrategies getInstance() {
		return instance;
	}
	
	public Supplier<Boolean> getBooleanSupplierForClass(Class<?> handlerClass ) {
		return handlerClassToBooleanSupplierMap.get(handlerClass);
	}
	
	public void registerSupplierForHandler(Class<?> handlerClass, Supplier<Boolean> isEnabledSupplier) {
		handlerClassToBooleanSupplierMap.put(handlerClass, isEnabledSupplier);
	}

	public void registerHandlerOnlyEnabledIfFnnIsVisible(Class<?> handlerClass) {
		registerSupplierForHandler(handlerClass, () -> EclipsePerspectiveUtil.isFNNPerspectiveVisible());
	}
}
