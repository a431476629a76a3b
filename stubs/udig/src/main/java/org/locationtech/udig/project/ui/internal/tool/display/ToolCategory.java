/* Stand-in for the uDig platform (not the real library): a group of tools. */
package org.locationtech.udig.project.ui.internal.tool.display;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ToolCategory implements Iterable<ModalItem> {

	private final String id;
	private final String name;
	protected final List<ModalItem> items = new ArrayList<>();

	public ToolCategory(String id, String name) {
		this.id = id;
		this.name = name == null ? id : name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void add(ModalItem item) {
		items.add(item);
	}

	public List<ModalItem> getItems() {
		return items;
	}

	@Override
	public Iterator<ModalItem> iterator() {
		return items.iterator();
	}
}
