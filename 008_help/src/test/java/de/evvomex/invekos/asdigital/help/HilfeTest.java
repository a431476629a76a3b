/*
 * Tests the help functions through a Guice injector that combines HelpGuiceModule with a module
 * binding every UI and file collaborator to a mock, plus a real SessionInfoContainer. One test
 * feeds a contact file and reads the parsed values from the ContactDetails singleton. The others
 * let the mocked file chooser return a path and check whether the PDF viewer was asked to open it
 * or access was denied.
 */
package de.evvomex.invekos.asdigital.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;

import de.evvomex.invekos.asdigital.help.init.InitializerContactDetails;
import de.evvomex.invekos.asdigital.help.util.ContactDetails;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.ui.util.DocumentUtilsUi;
import de.evvomex.invekos.gisap.ui.util.FileChooserDialog;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The help buttons: contact details from ivkGisConfig/contact.details and the help PDFs, built by
 * HelpGuiceModule as the bundle registers it; the file chooser, the PDF viewer and message boxes
 * are the UI.
 */
public class HilfeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final IvkGISConfigFiles configFiles = mock(IvkGISConfigFiles.class);
	private final IvkGISFileManager fileManager = mock(IvkGISFileManager.class);
	private final FileChooserDialog fileChooser = mock(FileChooserDialog.class);
	private final DocumentUtilsUi documentUtils = mock(DocumentUtilsUi.class);
	private final MessageBoxCreator mbox = mock(MessageBoxCreator.class);
	/**
	 * A real session so tests can set the Anlagen directory and the filesystem id that the
	 * document dialog checks against.
	 */
	private final SessionInfoContainer session = new SessionInfoContainer();
	private com.google.inject.Injector injector;

	@Before
	public void setUp() {
		// HelpGuiceModule comes first and the test module supplies the collaborators; the injector
		// is rebuilt before every test, so no mock carries stubbing into the next one.
		injector = Guice.createInjector(new HelpGuiceModule(), new AbstractModule() {
			@Override
			protected void configure() {
				bind(IvkGISConfigFiles.class).toInstance(configFiles);
				bind(IvkGISFileManager.class).toInstance(fileManager);
				bind(FileChooserDialog.class).toInstance(fileChooser);
				bind(DocumentUtilsUi.class).toInstance(documentUtils);
				bind(MessageBoxCreator.class).toInstance(mbox);
				bind(SessionInfoContainer.class).toInstance(session);
			}
		});
	}

	@Test
	public void contactDetailsAreReadFromContactDetailsFile() throws Exception {
		File file = tmp.newFile("contact.details");
		// The lines cover a comment line, spaces around the equals sign in HotlineEmail and two
		// ContactDetails entries with the same key; the assertions expect the value trimmed and
		// both entries kept as a list of two rather than the last one winning.
		FileUtils.writeLines(file, "UTF-8", Arrays.asList("# Hotline", "HotlineTelefonLabel=Telefon",
				"HotlineTelefon=0681 501-0000", "HotlineEmail = hotline@example.invalid", "ShowTable=1",
				"TableHeader=Dienststelle, Ort, Telefon, E-Mail", "ContactDetails=LWK, Lebach, 06881 928-0, lwk@example.invalid",
				"ContactDetails=LWK, Saarlouis, 06831 1-0, sls@example.invalid", "WindowText=Kontakt"));
		// The initializer finds the file only through IvkGISConfigFiles, so the path must be
		// stubbed before initialize runs.
		when(configFiles.getContactDetailsPath()).thenReturn(file.getPath());

		injector.getInstance(InitializerContactDetails.class).initialize();

		ContactDetails details = ContactDetails.getInstance();
		assertEquals("0681 501-0000", details.getTelefon());
		assertEquals("hotline@example.invalid", details.geteMail());
		// ShowTable=1 is read as true.
		assertTrue(details.getShowTable());
		assertEquals(2, details.getContactDetails().size());
		assertEquals("Kontakt", details.getWindowText());
	}

	@Test
	public void chosenHelpDocumentIsOpened() throws Exception {
		File docs = tmp.newFolder("Hilfsdokumente");
		File pdf = new File(docs, "Ausfuellhinweise.pdf");
		pdf.createNewFile();
		session.setAnlagenDir(tmp.newFolder("Anlagen").getPath());
		when(fileManager.getHilfsdokumentePath()).thenReturn(docs.getPath());
		// The chooser is stubbed only for the help-document folder as start directory, so the
		// dialog has to open it there for a path to come back.
		when(fileChooser.open(eq(docs.getPath()), any(String[].class), anyString())).thenReturn(pdf.getPath());

		PdfDocsDialog.getInstance().createDialog();

		verify(documentUtils).openFile(pdf);
	}

	@Test
	public void attachmentOfAnotherApplicantIsNotOpened() throws Exception {
		assertAttachmentIsNotOpenedFor0042("anlage_0043.pdf");
	}

	@Test
	public void attachmentOfAnApplicantWhoseIdContainsTheUsersIdIsNotOpened() throws Exception {
		// anlage_10042 contains the user's 0042 as a substring, so a plain contains check on the
		// name would let it through; the test expects it refused.
		assertAttachmentIsNotOpenedFor0042("anlage_10042.pdf");
	}

	/** User 0042 chooses the named file in the Anlagen folder: it is not opened and access is denied. */
	private void assertAttachmentIsNotOpenedFor0042(String name) throws Exception {
		File anlagen = tmp.newFolder("Anlagen");
		File fremd = new File(anlagen, name);
		fremd.createNewFile();
		// Here the directory carries a trailing separator, unlike the one set in
		// chosenHelpDocumentIsOpened.
		session.setAnlagenDir(anlagen.getPath() + File.separator);
		session.setFilesystemId("0042");
		when(fileChooser.open(any(), any(String[].class), anyString())).thenReturn(fremd.getPath());

		PdfDocsDialog.getInstance().createDialog();

		verify(documentUtils, never()).openFile(any());
		// Denial is shown as an OK dialog whose second argument is the text Zugriff verweigert.
		verify(mbox).showOKDialog(anyString(), eq("Zugriff verweigert"));
	}
}
