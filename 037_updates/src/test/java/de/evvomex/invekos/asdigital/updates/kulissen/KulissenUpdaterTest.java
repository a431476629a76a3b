/*
 * Tests the area update. KulissenUpdater downloads the package for a chosen tile, confirms it and
 * hands the unzipped result on. UpdateReferenzUtil deletes aerial image folders. KulissenFileUtil
 * decides at start whether an update is needed. The first test chains its mocks in the order the
 * data flows: tile feature, tile ID, package name, downloaded Softwarepackage, zipped file,
 * checksum test, unzipped file.
 */
package de.evvomex.invekos.asdigital.updates.kulissen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.asdigital.updates.AuthentificationChecker;
import de.evvomex.invekos.asdigital.updates.UpdateProgressBarHandler;
import de.evvomex.invekos.asdigital.updates.UpdatesHandler;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileCreator;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileZipped;
import de.evvomex.invekos.asdigital.updates.util.AdditionalGebietsUpdatesActionContainer;
import de.evvomex.invekos.asdigital.updates.util.UpdateReferenzDownloader;
import de.evvomex.invekos.asdigital.updates.util.UpdateReferenzUtil;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Gebietsupdate (map click or tile reload): the area package of a chosen tile is downloaded and, when its
 * checksum matches, confirmed to the server and handed on for processing.
 */
public class KulissenUpdaterTest {

	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();

	@Test
	public void downloadedAreaPackageWithMatchingChecksumIsConfirmedAndDigested() throws Exception {
		SimpleFeature kachel = mock(SimpleFeature.class);
		UpdatesHandler updatesHandler = mock(UpdatesHandler.class);
		// The tile ID is read through the attribute name KACHEL_ID, the same name the updater is
		// constructed with.
		when(updatesHandler.getFeatureID(kachel, "KACHEL_ID")).thenReturn("0005");
		when(updatesHandler.generateReferenzdatenPaketname("0005")).thenReturn("dgk5_2024_0005.zip");
		Softwarepackage paket = new Softwarepackage();
		paket.setFile(new byte[] { 1 });
		UpdateReferenzDownloader downloader = mock(UpdateReferenzDownloader.class);
		when(downloader.downloadReferenzdatenPackage("dgk5_2024_0005.zip")).thenReturn(paket);
		AuthentificationChecker auth = mock(AuthentificationChecker.class);
		// Authentication succeeds, and the user agrees to the download, so neither check stops the
		// run.
		when(auth.checkAuthentification()).thenReturn(true);
		UpdateFileZipped zipped = mock(UpdateFileZipped.class);
		UpdateFileUnzipped unzipped = mock(UpdateFileUnzipped.class);
		UpdateFileCreator creator = mock(UpdateFileCreator.class);
		when(creator.createZippedUpdateFileFromSoftwarepackage("dgk5_2024_0005.zip", paket)).thenReturn(zipped);
		// doChecksumTest answers false when the checksum matches
		when(creator.doChecksumTest(zipped, "dgk5_2024_0005.zip")).thenReturn(false);
		when(creator.createUnzippedUpdateFile(zipped)).thenReturn(unzipped);
		KulissenUpdaterMessages messages = mock(KulissenUpdaterMessages.class);
		when(messages.userRequestForDownloadOfRelevantGebiete()).thenReturn(true);
		KulissenUpdateUtil kulissenUpdateUtil = mock(KulissenUpdateUtil.class);
		KulissenUpdater updater = new KulissenUpdater("KACHEL_ID", mock(UpdateReferenzUtil.class),
				mock(AdditionalGebietsUpdatesActionContainer.class), updatesHandler, kulissenUpdateUtil, downloader, auth,
				creator, messages);

		// updateSelectedKulissen is expected to answer true for a single tile that passes every
		// step.
		assertTrue(updater.updateSelectedKulissen(List.of(kachel), mock(UpdateProgressBarHandler.class)));

		// The download is confirmed with the package name, the type Data and a null third
		// argument, then the unzipped package is processed.
		verify(downloader).confirmDownload("dgk5_2024_0005.zip", "Data", null);
		verify(kulissenUpdateUtil).handleAndDigestReferenzPakete(unzipped);
	}

	@Test
	public void aerialImageFolderWithItsImagesIsDeletedAfterTheGebietsupdate() throws Exception {
		// One folder holding an image file, placed under the data update directory that the mocked
		// session returns.
		File luftbild = ordner.newFolder("dop_0005");
		new File(luftbild, "dop_0005.tif").createNewFile();
		SessionInfoContainer sic = mock(SessionInfoContainer.class);
		when(sic.getSpecificDataUpdateDir()).thenReturn(ordner.getRoot().getPath() + File.separator);

		// Given an empty list, the folder must still be removed together with its content.
		new UpdateReferenzUtil(sic).deleteAllGebietsupdateFiles(new ArrayList<String>());

		assertFalse(luftbild.exists());
	}

	@Test
	public void undecryptableInfoFileAtStartCountsAsMissingAndAsksForTheKulissenUpdate() {
		KulissenUpdateFile txt = mock(KulissenUpdateFile.class);
		// Both files exist and the txt file reports update number 5. For the info file only
		// existence is stubbed, and mustKulisseBeUpdated must still answer true.
		when(txt.doesKulissenFileExist()).thenReturn(true);
		when(txt.getUpdateNummer()).thenReturn("5");
		KulissenUpdateInfoFile info = mock(KulissenUpdateInfoFile.class);
		when(info.doesKulissenFileExist()).thenReturn(true);

		assertTrue(new KulissenFileUtil(info, txt, new KulissenFileReader()).mustKulisseBeUpdated());
	}
}
