/* Stand-in for the framework's DIFIoCRegistry, which cannot be had: bindings of the IoC modules named in META-INF/services files. */
package pt.bratevex.dif.ioc;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import pt.bratevex.dif.controller.security.managers.AuthorizationManager;
import pt.bratevex.dif.controller.security.managers.IAuthorizationManager;
import pt.bratevex.dif.rules.FlowManager;
import pt.bratevex.dif.rules.IFlowManager;
import pt.bratevex.dif.rules.IRulesManager;
import pt.bratevex.dif.rules.RulesManager;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;
import pt.bratevex.utils.ioc.modules.IoCBinder.Binding;

public class DIFIoCRegistry {

	private static DIFIoCRegistry registry;

	/** The registry, loaded on first use: the framework's defaults, then every module that META-INF/services names. */
	public static synchronized DIFIoCRegistry getRegistry() {
		if (registry == null) {
			IoCBinder binder = new IoCBinder();
			binder.bind(IRulesManager.class, RulesManager.class).asSingleton();
			binder.bind(IFlowManager.class, FlowManager.class).asSingleton();
			binder.bind(IAuthorizationManager.class, AuthorizationManager.class).asSingleton();
			for (IIoCModule module : ServiceLoader.load(IIoCModule.class))
				module.configure(binder);
			registry = new DIFIoCRegistry(binder.getBindings());
		}
		return registry;
	}

	private final List<Binding> bindings;

	private DIFIoCRegistry(List<Binding> bindings) {
		this.bindings = bindings;
	}

	/** The implementation bound without an id, else the only one bound. */
	public <T> T getImplementation(Class<T> type) {
		List<Binding> found = find(type);
		Binding chosen = found.stream().filter(b -> b.getId() == null).findFirst().orElse(found.size() == 1 ? found.get(0) : null);
		if (chosen == null)
			throw new IllegalStateException("No implementation bound for " + type.getName());
		return instance(type, chosen);
	}

	public <T> T getImplementation(Class<T> type, String id) {
		for (Binding binding : find(type))
			if (id.equals(binding.getId()))
				return instance(type, binding);
		throw new IllegalStateException("No implementation bound for " + type.getName() + " with id " + id);
	}

	public <T> List<T> getImplementations(Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (Binding binding : find(type))
			result.add(instance(type, binding));
		return result;
	}

	private List<Binding> find(Class<?> type) {
		List<Binding> found = new ArrayList<Binding>();
		for (Binding binding : bindings)
			if (binding.getType() == type)
				found.add(binding);
		return found;
	}

	private <T> T instance(Class<T> type, Binding binding) {
		try {
			return type.cast(binding.getInstance());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create the implementation of " + type.getName(), e);
		}
	}
}
