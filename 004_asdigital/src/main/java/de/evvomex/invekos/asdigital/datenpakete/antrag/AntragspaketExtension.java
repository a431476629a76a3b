/*
 * Produces one extra file for the package from the application directory path.
 */
package de.evvomex.invekos.asdigital.datenpakete.antrag;

import java.io.File;

public interface AntragspaketExtension
{
	public File createAntragspaketExtension(String antragDir);
}
