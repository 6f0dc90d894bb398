/* Stand-in for the framework's HTTP session, which cannot be had: the attributes of one user's session. */
package pt.bratevex.dif.runtime;

import java.util.HashMap;
import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFSession;

public class DIFSession implements IDIFSession {

	private final Map<String, Object> attributes = new HashMap<String, Object>();

	@Override
	public synchronized Object getAttribute(String name) {
		return attributes.get(name);
	}

	/** A null value removes the attribute. */
	@Override
	public synchronized void addAttribute(String name, Object value) {
		if (value == null)
			attributes.remove(name);
		else
			attributes.put(name, value);
	}

	/** Removes every attribute whose name starts with the prefix. */
	public synchronized void removeAttributes(String prefix) {
		attributes.keySet().removeIf(name -> name.startsWith(prefix));
	}

	public synchronized boolean hasAttribute(String name) {
		return attributes.containsKey(name);
	}
}
