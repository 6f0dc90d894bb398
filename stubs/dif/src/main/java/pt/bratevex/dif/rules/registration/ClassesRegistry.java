/* Stand-in for the framework's ClassesRegistry, which cannot be had: the classes a registrator adds. */
package pt.bratevex.dif.rules.registration;

import java.util.ArrayList;
import java.util.List;

public class ClassesRegistry {

	private final List<Class<?>> classes = new ArrayList<Class<?>>();

	public void addClass(Class<?> clazz) {
		classes.add(clazz);
	}

	public List<Class<?>> getClasses() {
		return classes;
	}
}
