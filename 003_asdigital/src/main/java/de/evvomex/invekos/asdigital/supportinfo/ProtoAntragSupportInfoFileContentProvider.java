/*
 * Fills a support-info zip for an incomplete application with the application files, the
 * plausibility status check file, an info file and the comment file, using helpers inherited from
 * AbstractSupportInfoFileContentProvider.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

public class ProtoAntragSupportInfoFileContentProvider extends AbstractSupportInfoFileContentProvider implements
		SupportInfoFileContentProvider {

	@Inject
	public ProtoAntragSupportInfoFileContentProvider(SessionInfoContainer sessionInfo, ZipFileUtil zipFileUtil,
			FileProvider fileProvider, SupportInfoKommentarFile kommentarFile) {
		super(sessionInfo, zipFileUtil, fileProvider, kommentarFile);
	}

	@Override
	public void addEntriesToSupportInfoAsZipFile(File supportInfoAsZipFile) throws Exception {
		// The FileOutputStream replaces any existing content of the target. Try-with-resources
		// closes both streams even when adding an entry throws. Entries enter the archive in the
		// order of the four calls below.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(supportInfoAsZipFile))) {
			addAntragFiles(out);
			addPlausistatusCheckfileToAntragZipFile(out);
			addInfoFile(out);
			addKommentarFile(out);
		}

	}
}
