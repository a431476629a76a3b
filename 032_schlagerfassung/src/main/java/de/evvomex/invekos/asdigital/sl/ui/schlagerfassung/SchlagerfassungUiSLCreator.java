/*
 * Assisted-inject factory that Guice implements, injecting the code list and passing both Strings
 * by their @Assisted names.
 */
package de.evvomex.invekos.asdigital.sl.ui.schlagerfassung;

import com.google.inject.assistedinject.Assisted;

public interface SchlagerfassungUiSLCreator {

	public CodelisteBObjectsWithTypeProviderCreator createCodelisteBObjectsWithTypeProvider(
			@Assisted("codeBType") String codeBType,
			@Assisted("schlagAttributeName") String schlagOtherSubcodeAttribute);

}
