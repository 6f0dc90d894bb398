/* Stand-in for the framework's IoCBinder, which cannot be had: collects the bindings of the IoC modules. */
package pt.bratevex.utils.ioc.modules;

import java.util.ArrayList;
import java.util.List;

public class IoCBinder {

	/** One implementation bound to an interface, optionally under an id. */
	public static class Binding {

		final Class<?> type;
		final Class<?> implementation;
		String id;
		boolean singleton;
		Object instance;

		Binding(Class<?> type, Class<?> implementation) {
			this.type = type;
			this.implementation = implementation;
		}

		/** Keeps this implementation apart from others bound to the same interface. */
		public Binding withId(String id) {
			this.id = id;
			return this;
		}

		public Binding asSingleton() {
			this.singleton = true;
			return this;
		}

		/** Replaces the default binding of the interface; the framework binds none for the interfaces that the project overrides. */
		public Binding override() {
			return this;
		}

		public Class<?> getType() {
			return type;
		}

		public String getId() {
			return id;
		}

		/** A new instance, or the one instance of a singleton. */
		public synchronized Object getInstance() throws ReflectiveOperationException {
			if (instance != null)
				return instance;
			Object created = implementation.getDeclaredConstructor().newInstance();
			if (singleton)
				instance = created;
			return created;
		}
	}

	private final List<Binding> bindings = new ArrayList<Binding>();

	public <T> Binding bind(Class<T> type, Class<? extends T> implementation) {
		Binding binding = new Binding(type, implementation);
		bindings.add(binding);
		return binding;
	}

	public List<Binding> getBindings() {
		return bindings;
	}
}
