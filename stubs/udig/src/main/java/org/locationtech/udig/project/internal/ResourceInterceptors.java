/* Stand-in for the uDig platform (not the real library): reads extension point org.locationtech.udig.project.resourceInterceptor (elements with class= and target= type) and runs the interceptors on resources layers hand out. */
package org.locationtech.udig.project.internal;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.locationtech.udig.project.IResourceInterceptor;

public final class ResourceInterceptors {

	public static final String EXTENSION_POINT = "org.locationtech.udig.project.resourceInterceptor"; //$NON-NLS-1$

	private static final Logger LOGGER = Logger.getLogger(ResourceInterceptors.class);

	private static List<Object[]> interceptors;

	private ResourceInterceptors() {
	}

	private static synchronized List<Object[]> get() {
		if (interceptors == null) {
			interceptors = new ArrayList<>();
			if (Platform.getExtensionRegistry() != null) {
				for (IConfigurationElement e : Platform.getExtensionRegistry()
						.getConfigurationElementsFor(EXTENSION_POINT)) {
					try {
						Object interceptor = e.createExecutableExtension("class"); //$NON-NLS-1$
						String target = e.getAttribute("target"); //$NON-NLS-1$
						Class<?> targetType = target == null ? Object.class
								: interceptor.getClass().getClassLoader().loadClass(target);
						interceptors.add(new Object[] { targetType, interceptor });
					} catch (Exception ex) {
						LOGGER.error("Resource interceptor " + e.getAttribute("class") + " not loaded", ex); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					}
				}
			}
		}
		return interceptors;
	}

	/** Runs, in declaration order, each interceptor whose target type fits the resource; a result that is no longer of the requested type is dropped. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Object intercept(Layer layer, Object resource, Class<?> requestedType) {
		for (Object[] entry : get()) {
			Class<?> target = (Class<?>) entry[0];
			if (target.isInstance(resource)) {
				Object result = ((IResourceInterceptor) entry[1]).run(layer, resource, (Class) requestedType);
				if (result != null && requestedType.isInstance(result)) {
					resource = result;
				}
			}
		}
		return resource;
	}
}
