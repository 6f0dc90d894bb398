/* Stand-in for the framework's FlowException, which cannot be had: a flow cannot be had or run. */
package pt.bratevex.dif.rules.exceptions.flow;

@SuppressWarnings("serial")
public class FlowException extends Exception {

	public FlowException(String message) {
		super(message);
	}

	public FlowException(String message, Throwable cause) {
		super(message, cause);
	}
}
