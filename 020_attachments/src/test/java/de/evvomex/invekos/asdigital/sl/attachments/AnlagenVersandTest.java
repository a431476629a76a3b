/*
 * Covers the additional-attachments path in three tests. The first writes an earlier record into
 * the encrypted info file, zips a new attachment and runs AnlagenInfoFileUpdateAction with the
 * send result. It then reads the file back through a fresh reader and expects both records in
 * order. The second checks that a row with an empty timestamp does not cut off the rows after it.
 * The third feeds the send button's mouse listener the SWT events of one double click and expects
 * exactly one send.
 */
package de.evvomex.invekos.asdigital.sl.attachments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.asdigital.sl.attachments.action.AnlagenInfoFileUpdateAction;
import de.evvomex.invekos.asdigital.sl.attachments.csv.AnlagenFileType;
import de.evvomex.invekos.asdigital.sl.attachments.info.AnlagenInfo;
import de.evvomex.invekos.asdigital.sl.attachments.info.AnlagenInfoFile;
import de.evvomex.invekos.asdigital.sl.attachments.info.AnlagenInfoFileReaderWriter;
import de.evvomex.invekos.asdigital.sl.attachments.ui.AnlagenSendenButton;
import de.evvomex.invekos.asdigital.sl.attachments.ui.AnlagenSendenButtonListener;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.util.UmlauteAndWhitespacesRemovalTool;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;
import de.saarland.lal.FileCryptor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.ArgumentCaptor;

/**
 * "Zusätzliche Anlagen senden": the chosen attachments go into the package under their type code,
 * and after the send each one is recorded with its BOL-ID in the encrypted anlagen.info, next to the
 * attachments sent before.
 */
public class AnlagenVersandTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void sentAttachmentIsZippedAndRecordedInAnlagenInfo() throws Exception {
		SessionInfoContainer sic = new SessionInfoContainer();
		// No trailing separator here; the file checks use new File(parent, name), which works
		// either way.
		sic.setPiDataDir(tmp.newFolder("pi0042").getPath());
		// The same cryptor instance writes and reads the info file in every reader-writer of this
		// test.
		FileCryptor cryptor = new FileCryptor();
		AnlagenInfo frueher = new AnlagenInfo();
		frueher.setAnlagenId("B2 - Karte");
		frueher.setAnlagenName("/alt/karte.pdf");
		frueher.setAnlagenKommentar("keine_Angabe");
		frueher.setBolId("3");
		frueher.setZeitstempel("01.04.2024");
		// Writes the earlier record into the encrypted info file before the new send.
		AnlagenInfoFileReaderWriter vorher = new AnlagenInfoFileReaderWriter(sic, cryptor, new FileUtil(), new AnlagenInfoFile());
		vorher.addMarkedFiles(List.of(frueher));
		vorher.writeAnlagenInfoFile();

		// The name has an umlaut and a space; the zip entry is expected as type code, underscore,
		// then the name with ü as ue and the space kept: A1_Hofplan Sued.pdf.
		File plan = tmp.newFile("Hofplan Süd.pdf");
		Files.writeString(plan.toPath(), "%PDF plan");
		AnlagenFileType typ = new AnlagenFileType();
		typ.setCode("A1");
		typ.setBezeichnung("Lageplan");
		AdditionalAttachment anlage = new AdditionalAttachment(new UmlauteAndWhitespacesRemovalTool());
		anlage.setAnlagenFile(plan);
		anlage.setAnlagenFileType(typ);
		// The newline is expected back as a space, Stall neu, in the stored comment.
		anlage.setAnmerkung("Stall\nneu");
		AdditionalAttachments anlagen = new AdditionalAttachments(new ZipFileUtil());
		anlagen.addAdditionalAttachment(anlage);
		File zip = tmp.newFile("anlagen.zip");
		// Closing the stream in the try writes the zip's central directory, which ZipFile needs to
		// read the entry later.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			anlagen.putAttachmentsIntoZip(out);
		}
		// BOL-ID and time are set after zipping and before the update action stores them.
		anlagen.setBolId("7");
		anlagen.setTimeAndDate("02.05.2024");
		AnlagenInfoFileReaderWriter io = new AnlagenInfoFileReaderWriter(sic, cryptor, new FileUtil(), new AnlagenInfoFile());
		// initialize loads the earlier record, so the update adds the new one behind it; the
		// expected count of two relies on this.
		io.initialize();
		assertTrue(new AnlagenInfoFileUpdateAction(io, anlagen).executeAdditionalAction());

		try (ZipFile zf = new ZipFile(zip)) {
			assertEquals("%PDF plan", new String(zf.getInputStream(zf.getEntry("A1_Hofplan Sued.pdf")).readAllBytes()));
		}
		AnlagenInfoFile gelesen = new AnlagenInfoFile();
		// A fresh AnlagenInfoFile is filled from disk, so the checks see what was written, not
		// what the update kept in memory.
		new AnlagenInfoFileReaderWriter(sic, cryptor, new FileUtil(), gelesen).initialize();
		assertEquals(2, gelesen.getAnlagen().size());
		AnlagenInfo neu = gelesen.getAnlagen().get(1);
		// The id joins code and description with a spaced dash; the name is the absolute path of
		// the chosen file.
		assertEquals("A1 - Lageplan", neu.getAnlagenId());
		assertEquals(plan.getAbsolutePath(), neu.getAnlagenName());
		assertEquals("Stall neu", neu.getAnlagenKommentar());
		assertEquals("7", neu.getBolId());
		assertEquals("3", gelesen.getAnlagen().get(0).getBolId());
		// No unencrypted anlagen.info may remain in the pi folder.
		assertFalse(new File(sic.getPiDataDir(), "anlagen.info").exists());
	}

	@Test
	public void rowsAfterARowWithoutTimestampAreReadBack() throws Exception {
		SessionInfoContainer sic = new SessionInfoContainer();
		sic.setPiDataDir(tmp.newFolder("pi0042").getPath());
		FileCryptor cryptor = new FileCryptor();
		AnlagenInfo ohneZeit = new AnlagenInfo();
		ohneZeit.setAnlagenId("B2 - Karte");
		ohneZeit.setAnlagenName("/alt/karte.pdf");
		ohneZeit.setAnlagenKommentar("keine_Angabe");
		ohneZeit.setBolId("3");
		// Empty timestamp; the row written after it must still be read back in full.
		ohneZeit.setZeitstempel("");
		AnlagenInfo danach = new AnlagenInfo();
		danach.setAnlagenId("A1 - Lageplan");
		danach.setAnlagenName("/alt/plan.pdf");
		danach.setAnlagenKommentar("keine_Angabe");
		danach.setBolId("4");
		danach.setZeitstempel("02.05.2024");
		AnlagenInfoFileReaderWriter vorher = new AnlagenInfoFileReaderWriter(sic, cryptor, new FileUtil(), new AnlagenInfoFile());
		vorher.addMarkedFiles(List.of(ohneZeit, danach));
		vorher.writeAnlagenInfoFile();

		AnlagenInfoFile gelesen = new AnlagenInfoFile();
		new AnlagenInfoFileReaderWriter(sic, cryptor, new FileUtil(), gelesen).initialize();

		assertEquals(2, gelesen.getAnlagen().size());
		// The empty timestamp comes back as an empty string, and the next row keeps its BOL-ID.
		assertEquals("", gelesen.getAnlagen().get(0).getZeitstempel());
		assertEquals("4", gelesen.getAnlagen().get(1).getBolId());
	}

	@Test
	public void aDoubleClickOnTheSendButtonSendsOnce() {
		AnlagenSendenButton sendButton = mock(AnlagenSendenButton.class);
		AnlagenPackageFactory factory = mock(AnlagenPackageFactory.class);
		AdditionalAttachmentsSendAction action = mock(AdditionalAttachmentsSendAction.class);
		Button button = mock(Button.class);
		// The listener attaches its MouseListener to the button returned here, and the captor
		// picks it up from there.
		when(sendButton.createButton(any())).thenReturn(button);
		when(factory.createSendAdditionalAttachmentsAction()).thenReturn(action);
		new AnlagenSendenButtonListener(sendButton, factory).createButton(mock(Composite.class));
		ArgumentCaptor<MouseListener> listener = ArgumentCaptor.forClass(MouseListener.class);
		verify(button).addMouseListener(listener.capture());

		// SWT's events of one double click: down, up, down, double click, up
		listener.getValue().mouseDown(click(button, 1));
		listener.getValue().mouseUp(click(button, 1));
		listener.getValue().mouseDown(click(button, 2));
		listener.getValue().mouseDoubleClick(click(button, 2));
		listener.getValue().mouseUp(click(button, 2));

		// times(1) fails on zero sends as well as on two.
		verify(action, times(1)).sendAdditionalAttachmentsFile();
	}

	/**
	 * MouseEvent takes the click count and the widget from the Event it wraps.
	 */
	private static MouseEvent click(Button button, int count) {
		Event e = new Event();
		e.widget = button;
		e.count = count;
		return new MouseEvent(e);
	}
}
