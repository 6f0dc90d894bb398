/* Stand-in for the framework's flow manager, which cannot be had: flows whose actions run behind their condition rules. */
package pt.bratevex.dif.rules;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.rules.annotations.FlowAction;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.flow.FlowException;
import pt.bratevex.dif.rules.objects.flow.FlowActionResult;
import pt.bratevex.dif.rules.objects.flow.FlowActionResults;
import pt.bratevex.utils.inspection.Named;

public class FlowManager implements IFlowManager {

	private final List<Class<?>> flows = new ArrayList<Class<?>>();

	@Override
	public synchronized void registerFlow(Class<?> flowClass) {
		flows.add(flowClass);
	}

	@Override
	public synchronized Object getFlowInstance(Class<?> flowClass, Map<String, Object> parameters) throws MissingContextException, FlowException {
		if (!flows.contains(flowClass))
			throw new FlowException("Flow not registered: " + flowClass.getName());
		try {
			return RulesManager.newInstance(flowClass, method -> method.isAnnotationPresent(FlowAction.class), (self, method, proceed, args) -> {
				String conditionRule = method.getAnnotation(FlowAction.class).conditionRule();
				if (!conditionRule.isEmpty() && !conditionHolds(conditionRule, method, args))
					return new FlowActionResult<Object>(FlowActionResults.FAILED);
				return proceed.invoke(self, args);
			});
		} catch (ReflectiveOperationException e) {
			throw new FlowException("Cannot create the flow " + flowClass.getName(), e);
		}
	}

	/** Evaluates the condition rule with the action's @Named arguments. */
	private boolean conditionHolds(String conditionRule, Method action, Object[] args) throws Exception {
		Map<String, Object> namedValues = new HashMap<String, Object>();
		Parameter[] parameters = action.getParameters();
		for (int i = 0; i < parameters.length; i++) {
			Named named = parameters[i].getAnnotation(Named.class);
			if (named != null)
				namedValues.put(named.value(), args[i]);
		}
		return DIFIoCRegistry.getRegistry().getImplementation(IRulesManager.class).evaluateRule(conditionRule, namedValues);
	}
}
