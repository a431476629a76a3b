/*
 * Contract for running one category's initializers, either all of them or only those ranked before
 * a given class.
 */
package de.evvomex.invekos.gisap.init;

public interface InitializationCategoryExecutor {

	void executeInitializers(String category);

	void executeInitializersWithHigherOrSamePriorityAs(Class<? extends Initializer> initializerClass);
}
