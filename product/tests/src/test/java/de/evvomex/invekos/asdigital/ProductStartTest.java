/*
 * Runs the start script as a child process with the login values in its environment. It polls the
 * program's log until the log records postWindowOpen, and fails if the process ends first or 240
 * seconds pass.
 */
package de.evvomex.invekos.asdigital;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Starts the installation with product/start.sh as a user does, logged in by the program's own
 * auto-login (AS_ID, AS_JAHR, PASSWORD), and waits for the workbench window of the main menu.
 */
public class ProductStartTest {

	/**
	 * The parent of the working directory; start.sh, the program log and tests/target are all
	 * resolved under it.
	 */
	private static final File PRODUCT = new File("..").getAbsoluteFile();
	private static final File LOG = new File(PRODUCT, "dist/target/eclipse/asdigital.log");

	@Test(timeout = 240_000)
	public void sampleApplicantLogsInAutomaticallyAndTheWorkbenchOpens() throws Exception {
		// Removes the log of an earlier run, whose postWindowOpen line would otherwise pass the
		// test at once.
		Files.deleteIfExists(LOG.toPath());
		ProcessBuilder builder = new ProcessBuilder("bash", new File(PRODUCT, "start.sh").getPath());
		builder.environment().put("AS_ID", "42");
		builder.environment().put("AS_JAHR", "2024");
		builder.environment().put("PASSWORD", "geheim2024");
		builder.redirectErrorStream(true).redirectOutput(new File(PRODUCT, "tests/target/product-start.log"));
		Process process = builder.start();
		try {
			boolean opened = false;
			// Checks once a second; the loop also ends when the started process exits, which
			// leaves opened false.
			while (!opened && process.isAlive()) {
				Thread.sleep(1000);
				opened = LOG.exists()
						&& new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.UTF_8).contains("postWindowOpen");
			}
			assertTrue("the workbench window opened after the automatic login", opened);
		} finally {
			// Child processes are destroyed first, because destroying only the bash process would
			// not end the processes it started.
			process.descendants().forEach(ProcessHandle::destroy);
			process.destroy();
		}
	}
}
