/* Stand-in for the framework's IFlowManager, which cannot be had: hands out the registered flows. */
package pt.bratevex.dif.rules;

import java.util.Map;

import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.flow.FlowException;

public interface IFlowManager {

	public void registerFlow(Class<?> flowClass);

	/** An instance of the registered (possibly abstract) flow class, whose @FlowAction methods run only when their condition rule holds. */
	public Object getFlowInstance(Class<?> flowClass, Map<String, Object> parameters) throws MissingContextException, FlowException;
}
