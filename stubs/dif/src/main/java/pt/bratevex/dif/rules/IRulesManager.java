/* Stand-in for the framework's IRulesManager, which cannot be had: hands out the registered rule groups. */
package pt.bratevex.dif.rules;

import java.util.Map;

import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;

public interface IRulesManager {

	public void registerRuleGroup(Class<?> ruleGroupClass);

	/** An instance of the registered (possibly abstract) rule group class; the parameters are the instance's context. */
	public Object getRuleGroupInstance(Class<?> ruleGroupClass, Map<String, Object> parameters) throws MissingContextException, RuleGroupException;

	/** Evaluates "Group.rule", a @RuleEvaluation of a registered @RuleGroup, passing its @Named parameters by name. */
	public boolean evaluateRule(String rule, Map<String, Object> namedValues) throws MissingContextException, RuleGroupException;
}
