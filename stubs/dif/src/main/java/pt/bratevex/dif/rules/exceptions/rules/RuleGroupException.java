/* Stand-in for the framework's RuleGroupException, which cannot be had: a rule group cannot be had or run. */
package pt.bratevex.dif.rules.exceptions.rules;

@SuppressWarnings("serial")
public class RuleGroupException extends Exception {

	public RuleGroupException(String message) {
		super(message);
	}

	public RuleGroupException(String message, Throwable cause) {
		super(message, cause);
	}
}
