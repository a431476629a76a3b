/*
 * Collects SendButtonListener instances and, on notifyListeners, asks each one to build its button
 * in the given composite, in the order they were added. The static instance is expected to be
 * filled by Guice static injection, so getInstance() returns null until that has run.
 */
package de.evvomex.invekos.asdigital.versand;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

@Singleton
public class SendButtonListenerContainer {
	 private List<SendButtonListener> buttonListenerContainer = new ArrayList<SendButtonListener>();
	 @Inject
	 private static SendButtonListenerContainer instance;
	 
	 
	 public static SendButtonListenerContainer getInstance() {
		 return instance;
	 }
	 
	 public void notifyListeners(Composite parent) {
		 buttonListenerContainer.forEach(c -> c.createButton(parent));
	 }
	 
	 public void addListener(SendButtonListener listener) {
		 buttonListenerContainer.add(listener);
	 }
}
