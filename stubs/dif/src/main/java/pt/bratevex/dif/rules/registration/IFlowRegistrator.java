/* Stand-in for the framework's IFlowRegistrator, which cannot be had: adds flows to the flow manager. */
package pt.bratevex.dif.rules.registration;

public interface IFlowRegistrator {

	public void registerFlow(ClassesRegistry registry);
}
