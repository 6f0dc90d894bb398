/* Stand-in for the framework's rules manager, which cannot be had: instances of rule groups as generated subclasses. */
package pt.bratevex.dif.rules;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javassist.util.proxy.MethodFilter;
import javassist.util.proxy.MethodHandler;
import javassist.util.proxy.Proxy;
import javassist.util.proxy.ProxyFactory;
import pt.bratevex.dif.rules.annotations.RuleEvaluation;
import pt.bratevex.dif.rules.annotations.RuleGroup;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.utils.inspection.Named;

public class RulesManager implements IRulesManager {

	/** A concrete subclass of an abstract rule group or flow, generated with javassist; the methods the filter takes go to the handler. */
	static Object newInstance(Class<?> type, MethodFilter filter, MethodHandler handler) throws ReflectiveOperationException {
		ProxyFactory factory = new ProxyFactory();
		factory.setSuperclass(type);
		factory.setFilter(filter);
		Object instance = factory.createClass(MethodHandles.privateLookupIn(type, MethodHandles.lookup())).getDeclaredConstructor().newInstance();
		((Proxy) instance).setHandler(handler);
		return instance;
	}

	/** The arguments of a method's @Named parameters, taken by name. */
	static Object[] namedArguments(Method method, Map<String, Object> namedValues) {
		List<Object> arguments = new ArrayList<Object>();
		for (Parameter parameter : method.getParameters()) {
			Named named = parameter.getAnnotation(Named.class);
			arguments.add(named == null ? null : namedValues.get(named.value()));
		}
		return arguments.toArray();
	}

	private final List<Class<?>> ruleGroups = new ArrayList<Class<?>>();

	@Override
	public synchronized void registerRuleGroup(Class<?> ruleGroupClass) {
		ruleGroups.add(ruleGroupClass);
	}

	@Override
	public synchronized Object getRuleGroupInstance(Class<?> ruleGroupClass, Map<String, Object> parameters) throws MissingContextException, RuleGroupException {
		if (!ruleGroups.contains(ruleGroupClass))
			throw new RuleGroupException("Rule group not registered: " + ruleGroupClass.getName());
		try {
			return newInstance(ruleGroupClass, method -> false, null);
		} catch (ReflectiveOperationException e) {
			throw new RuleGroupException("Cannot create the rule group " + ruleGroupClass.getName(), e);
		}
	}

	@Override
	public boolean evaluateRule(String rule, Map<String, Object> namedValues) throws MissingContextException, RuleGroupException {
		String[] groupAndRule = rule.split("\\.", 2);
		for (Class<?> group : new ArrayList<Class<?>>(ruleGroups)) {
			if (!group.getAnnotation(RuleGroup.class).name().equals(groupAndRule[0]))
				continue;
			for (Method method : group.getMethods()) {
				RuleEvaluation evaluation = method.getAnnotation(RuleEvaluation.class);
				if (evaluation != null && evaluation.name().equals(groupAndRule[1])) {
					try {
						return Boolean.TRUE.equals(method.invoke(getRuleGroupInstance(group, namedValues), namedArguments(method, namedValues)));
					} catch (ReflectiveOperationException e) {
						throw new RuleGroupException("Rule " + rule + " failed", e);
					}
				}
			}
		}
		throw new RuleGroupException("Rule not registered: " + rule);
	}
}
