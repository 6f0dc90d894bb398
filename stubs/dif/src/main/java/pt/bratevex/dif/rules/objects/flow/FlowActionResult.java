/* Stand-in for the framework's FlowActionResult, which cannot be had: the outcome and value of a flow action. */
package pt.bratevex.dif.rules.objects.flow;

public class FlowActionResult<T> {

	private FlowActionResults result;
	private T value;
	private Exception exception;

	public FlowActionResult(FlowActionResults result) {
		this.result = result;
	}

	public FlowActionResults getResult() {
		return result;
	}

	public void setResult(FlowActionResults result) {
		this.result = result;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}
}
