/* Stand-in for the uDig platform (not the real library): the open projects, one per map file. */
package org.locationtech.udig.project.internal;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class ProjectRegistry {

	private final java.util.Map<String, Project> projects = new ConcurrentHashMap<>();

	/** The project stored in the given file (read if the file exists, else new). */
	public Project getProject(String path) {
		String key = new File(path).getAbsolutePath();
		return projects.computeIfAbsent(key, k -> new Project(new File(k)));
	}
}
