/*
 * Descriptor whose content is the trimmed text after the first '=' on a line containing "content",
 * e.g. "content = Antrag" gives "Antrag".
 */
package de.evvomex.invekos.asdigital.infodocuments;

import de.evvomex.invekos.asdigital.descriptor.DescriptorFile;

public class PostboxDescriptorFile extends DescriptorFile {

	@Override
	protected void handleDescriptorFileEntry(String line) {
		if(line.contains("content")) {
			this.setContent(line.split("=")[1].trim());
		}
	}

}
