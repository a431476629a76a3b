/*
 * Starts the product's bundles outside OSGi. A Mockito BundleContext records every service an
 * Activator registers and later hands back the Guice modules among them. The Activators are found
 * through the MANIFEST.MF files on the classpath and started with Platform mocked. InjectorCreator
 * then builds the injector over that context, so any Activator or binding that throws fails the
 * test.
 */
package de.evvomex.invekos.gisap.guice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import com.google.inject.AbstractModule;
import com.google.inject.Injector;

import de.evvomex.invekos.services.OSGiFramework;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.core.runtime.Platform;
import org.junit.Test;
import org.mockito.MockedStatic;
import org.mockito.stubbing.Answer;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/**
 * Starts the Activator of every product bundle, as the OSGi framework does, and builds the injector
 * over the Guice modules they register, as the program does at start.
 */
public class InjectorCreatorTest {

	/**
	 * Every service registered during the test, kept in registration order, which is also the
	 * order in which the modules are returned.
	 */
	private final Map<ServiceReference<?>, Object> services = new LinkedHashMap<>();

	@Test
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void createsTheInjectorOverTheModulesAllBundlesRegister() throws Exception {
		BundleContext context = mock(BundleContext.class);
		// Stores argument 1, the service object, under a fresh mock reference, so each
		// registration gets its own key.
		Answer<ServiceRegistration> register = invocation -> {
			services.put(mock(ServiceReference.class), invocation.getArgument(1));
			return mock(ServiceRegistration.class);
		};
		// Both registerService overloads, by class and by class name, go to the same recorder.
		when(context.registerService(any(Class.class), (Object) any(), any())).thenAnswer(register);
		when(context.registerService(anyString(), (Object) any(), any())).thenAnswer(register);
		// Bundle 0, the system bundle, returns the same context, so code that reaches the
		// framework through it sees the same services.
		Bundle systemBundle = mock(Bundle.class);
		when(systemBundle.getBundleContext()).thenReturn(context);
		when(context.getBundle(0)).thenReturn(systemBundle);
		when(context.getBundles()).thenReturn(new Bundle[0]);
		// Ignores the class name and filter and returns every recorded AbstractModule; services of
		// other types are stored but never returned.
		when(context.getAllServiceReferences(anyString(), any())).thenAnswer(invocation -> services.entrySet()
				.stream()
				.filter(e -> e.getValue() instanceof AbstractModule)
				.map(Map.Entry::getKey)
				.toArray(ServiceReference[]::new));
		when(context.getService(any(ServiceReference.class))).thenAnswer(invocation -> services.get(invocation.getArgument(0)));

		List<String> activators = productActivators();
		// Guards against a classpath without the product bundles, on which no Activator would run
		// and no module would be checked.
		assertTrue("Activators found: " + activators, activators.size() > 50);
		// Outside Equinox the Eclipse platform is not running; Activators get a stand-in adapter manager.
		try (MockedStatic<Platform> platform = mockStatic(Platform.class)) {
			platform.when(Platform::getAdapterManager).thenReturn(mock(IAdapterManager.class));
			// Each Activator needs a public no-argument constructor; one that throws in start ends
			// the test.
			for (String activator : activators) {
				((BundleActivator) Class.forName(activator).getDeclaredConstructor().newInstance()).start(context);
			}
		}

		OSGiFramework.getInstance().useAlreadyLaunchedFramework(context);
		InjectorCreator.initInstance(OSGiFramework.getInstance());
		Injector injector = InjectorCreator.getInstance().createInjector();

		assertNotNull(injector);
	}

	private List<String> productActivators() throws Exception {
		List<String> activators = new ArrayList<>();
		Enumeration<URL> manifests = getClass().getClassLoader().getResources("META-INF/MANIFEST.MF");
		while (manifests.hasMoreElements()) {
			try (InputStream in = manifests.nextElement().openStream()) {
				Attributes attributes = new Manifest(in).getMainAttributes();
				// The name may carry directives such as ";singleton:=true"; startsWith still
				// matches it.
				String name = attributes.getValue("Bundle-SymbolicName");
				String activator = attributes.getValue("Bundle-Activator");
				if (name != null && name.startsWith("de.evvomex") && activator != null) {
					activators.add(activator);
				}
			}
		}
		return activators;
	}
}
