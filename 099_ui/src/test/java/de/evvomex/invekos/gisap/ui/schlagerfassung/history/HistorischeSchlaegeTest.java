/*
 * Tests the strategy that takes historical application data from a backup file the user picks. The
 * file is decrypted to a temporary place and unpacked. The Schlag shapefile is found by its fixed
 * name part, and the content date comes from the file name. The dialog and the cryptor are mocks.
 * The OS temporary directory is moved into the JUnit temporary folder, so everything is removed
 * after each test.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.PiSpecificFileNames;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;
import de.saarland.lal.FileCryptor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HistorischeSchlaegeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final FileCryptor cryptor = mock(FileCryptor.class);
	private final HistorischeAntragsdatenSelectionDialog dialog = mock(HistorischeAntragsdatenSelectionDialog.class);
	private final MessageBoxCreator mbox = mock(MessageBoxCreator.class);

	private AntragsdatenBackupByFileDialogSelectionStrategy strategy() throws Exception {
		// A spy keeps the real FileUtil methods and replaces only getOSTmpDir, whose path is given
		// with a trailing separator.
		FileUtil fileUtil = spy(new FileUtil());
		doReturn(tmp.newFolder("os-tmp").getPath() + File.separator).when(fileUtil).getOSTmpDir();
		PiSpecificFileNames names = new PiSpecificFileNames();
		// The entries schlag_pi0042.* carry this fixed part; other.txt does not.
		names.setAntragsschlagShapefileFixedPartInAntrag("schlag_pi");
		return new AntragsdatenBackupByFileDialogSelectionStrategy(dialog,
				new HistorischeAntragsdatenSelectionUtil(cryptor, new ZipFileUtil(), fileUtil, names), mbox);
	}

	@Test
	public void backupFileGivesSchlagShapefileAndDate() throws Exception {
		// The last name part 20240315101112 is read as year, month, day, hour, minute and second,
		// giving the date asserted at the end.
		File pack = new File(tmp.getRoot(), "2024_0042_3_20240315101112.bkp");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pack))) {
			for (String name : new String[] { "schlag_pi0042.shp", "schlag_pi0042.dbf", "schlag_pi0042.shx", "other.txt" }) {
				zip.putNextEntry(new ZipEntry(name));
				// One byte per entry, since only the entry names matter.
				zip.write(1);
				zip.closeEntry();
			}
		}
		when(dialog.showDialog()).thenReturn(pack.getPath());
		// the "decryption" here is a plain copy of the zip
		when(cryptor.decrypt(anyString(), anyString())).thenAnswer(i -> {
			Files.copy(Paths.get((String) i.getArgument(0)), Paths.get((String) i.getArgument(1)));
			return true;
		});
		AntragsdatenBackupByFileDialogSelectionStrategy strategy = strategy();

		String dir = strategy.retrieveHistoricalData();

		// The name gets a prefix before an underscore, so only its end is checked.
		assertTrue(strategy.getSchlagLayerName().endsWith("_schlag_pi0042.shp"));
		assertTrue(new File(dir, strategy.getSchlagLayerName()).exists());
		assertEquals(LocalDateTime.of(2024, 3, 15, 10, 11, 12), strategy.getContentDate());
	}

	@Test
	public void packThatCannotBeDecryptedGivesNoData() throws Exception {
		File pack = tmp.newFile("2024_0042_3_20240315101112.bkp");
		when(dialog.showDialog()).thenReturn(pack.getPath());
		when(cryptor.decrypt(anyString(), anyString())).thenReturn(false);
		AntragsdatenBackupByFileDialogSelectionStrategy strategy = strategy();

		// The empty file cannot be decrypted, so there is neither data nor a date, although the
		// file name holds one.
		assertNull(strategy.retrieveHistoricalData());
		assertNull(strategy.getContentDate());
	}
}
