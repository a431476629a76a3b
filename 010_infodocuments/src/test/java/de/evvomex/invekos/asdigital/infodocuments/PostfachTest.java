/*
 * Tests the postbox through the Postbox singleton and InfoDocumentsDialogUtil from an injector
 * built on InfoDocumentsGuiceModule, with a real session pointing at temporary general and
 * applicant-specific postbox folders. The first test places one general and one specific document,
 * marks both as read and checks the new-document list, the status icon, the encrypted postbox.info
 * and how read marks depend on the filesystem id. The second encrypts a document and checks that
 * opening it hands the viewer a decrypted copy.
 */
package de.evvomex.invekos.asdigital.infodocuments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;

import de.evvomex.invekos.asdigital.infodocuments.dialog.InfoDocumentsDialogUtil;
import de.evvomex.invekos.asdigital.infodocuments.dialog.InfoDocumentsGuiceModule;
import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.ui.util.DocumentUtilsUi;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.saarland.lal.FileCryptor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The postbox of info documents: which documents are new, the read status kept in the encrypted
 * postbox.info, and encrypted documents opened as plain copies. Built by InfoDocumentsGuiceModule
 * with the FileCryptor stand-in; the PDF viewer and message boxes are the UI.
 */
public class PostfachTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final SessionInfoContainer session = new SessionInfoContainer();
	private final DocumentUtilsUi documentUtils = mock(DocumentUtilsUi.class);
	private Injector injector;
	private File general;
	private File specific;
	private String javaTmp;

	@Before
	public void setUp() throws Exception {
		general = tmp.newFolder("postbox");
		specific = tmp.newFolder("pi0042", "postbox");
		// Only the general postbox gets a descs folder; the specific descriptor directory set
		// below is never created, so specific documents have no descriptor.
		new File(general, "descs").mkdir();
		session.setGeneralPostbox(general.getPath() + File.separator);
		session.setGeneralPostobxDescriptorDirectory(general.getPath() + File.separator + "descs" + File.separator);
		session.setSpecificPostbox(specific.getPath() + File.separator);
		session.setSpecificPostboxDescriptorDirectory(specific.getPath() + File.separator + "descs" + File.separator);
		session.setFilesystemId("0042");
		injector = Guice.createInjector(new InfoDocumentsGuiceModule(), new AbstractModule() {
			@Override
			protected void configure() {
				bind(SessionInfoContainer.class).toInstance(session);
				bind(FileCryptor.class).annotatedWith(ASSpezifisch.class).toInstance(new FileCryptor());
				bind(DocumentUtilsUi.class).toInstance(documentUtils);
				bind(MessageBoxCreator.class).toInstance(mock(MessageBoxCreator.class));
			}
		});
		javaTmp = System.getProperty("java.io.tmpdir");
		// The temp-dir property is global to the JVM, so it is redirected into the test folder,
		// where files the code writes there land, and restored in tearDown to leave other tests
		// unaffected.
		System.setProperty("java.io.tmpdir", tmp.newFolder("tmp").getPath());
	}

	@After
	public void tearDown() {
		System.setProperty("java.io.tmpdir", javaTmp);
	}

	@Test
	public void openedDocumentsAreMarkedReadInTheEncryptedPostboxInfo() throws Exception {
		File brief = new File(general, "brief.pdf");
		FileUtils.writeStringToFile(brief, "%PDF", StandardCharsets.UTF_8);
		// The descriptor shares the document's base name, brief.txt for brief.pdf, and its content
		// key supplies the description.
		FileUtils.writeStringToFile(new File(general, "descs/brief.txt"), "content = Hinweis zur Antragstellung", StandardCharsets.UTF_8);
		File bescheid = new File(specific, "bescheid.pdf");
		FileUtils.writeStringToFile(bescheid, "%PDF", StandardCharsets.UTF_8);
		Postbox postbox = Postbox.getInstance();
		InfoDocumentsDialogUtil dialogUtil = injector.getInstance(InfoDocumentsDialogUtil.class);

		HashMap<File, String> neu = postbox.getAllNewInfofiles();
		assertEquals(2, neu.size());
		assertEquals("Hinweis zur Antragstellung", neu.get(brief));
		// A document without a descriptor gets the fallback description keine Angabe.
		assertEquals("keine Angabe", neu.get(bescheid));

		// reading both documents, as the dialog's "Anzeigen" does
		dialogUtil.aktualisierePostboxInfofile(brief);
		dialogUtil.aktualisierePostboxInfofile(bescheid);

		assertTrue(postbox.getAllNewInfofiles().isEmpty());
		assertTrue(dialogUtil.hasAlreadyBeenOpened(bescheid));
		assertEquals("allesGelesen.png", postbox.getIconForCurrentPostboxStatus());
		assertEquals(2, postbox.getAllFilesInPostbox().size());
		// Read as ISO-8859-1 so that any byte decodes; the document's file name must not appear in
		// the raw content.
		String info = FileUtils.readFileToString(new File(general, "postbox.info"), StandardCharsets.ISO_8859_1);
		assertFalse("postbox.info is kept encrypted", info.contains("brief.pdf"));
		assertFalse(new File(general, "postbox.info.tmp").exists());

		// the applicant-specific read mark does not count for another applicant
		session.setFilesystemId("0043");
		assertTrue(dialogUtil.hasAlreadyBeenOpened(brief));
		assertFalse(dialogUtil.hasAlreadyBeenOpened(bescheid));
	}

	@Test
	public void encryptedDocumentIsOpenedAsDecryptedCopy() throws Exception {
		File plain = tmp.newFile("mitteilung.pdf");
		FileUtils.writeStringToFile(plain, "%PDF Mitteilung", StandardCharsets.UTF_8);
		File cry = new File(specific, "mitteilung.pdf.cry");
		// Encrypted by a plain FileCryptor, the same kind the module binding provides for
		// ASSpezifisch, so the code under test can decrypt it.
		new FileCryptor().encrypt(plain.getPath(), cry.getPath());
		final String[] opened = new String[2];
		// The answer records the name and content while openFile runs, since the file handed to
		// the viewer is only known inside that call.
		doAnswer(invocation -> {
			File f = invocation.getArgument(0);
			opened[0] = f.getName();
			opened[1] = FileUtils.readFileToString(f, StandardCharsets.UTF_8);
			return null;
		}).when(documentUtils).openFile(any(File.class));

		injector.getInstance(InfoDocumentsDialogUtil.class).openSelectedDocument(cry);

		// The copy drops the .cry suffix and holds the original plain content.
		assertEquals("mitteilung.pdf", opened[0]);
		assertEquals("%PDF Mitteilung", opened[1]);
		assertTrue("the original stays encrypted", cry.exists());
	}
}
