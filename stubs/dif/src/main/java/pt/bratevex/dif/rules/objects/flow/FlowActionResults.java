/* Stand-in for the framework's FlowActionResults, which cannot be had: the outcome of a flow action. */
package pt.bratevex.dif.rules.objects.flow;

public enum FlowActionResults {
	SUCCESS, FAILED
}
