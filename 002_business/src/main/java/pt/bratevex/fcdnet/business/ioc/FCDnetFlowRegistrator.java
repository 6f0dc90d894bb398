/*
 * Registers FCDnetFlow with the rules framework's class registry so that the flow's annotated
 * actions are known to it.
 */
package pt.bratevex.fcdnet.business.ioc;

import pt.bratevex.dif.rules.registration.ClassesRegistry;
import pt.bratevex.dif.rules.registration.IFlowRegistrator;
import pt.bratevex.fcdnet.business.rules.FCDnetFlow;

public class FCDnetFlowRegistrator implements IFlowRegistrator {

	/**
	 * @see pt.bratevex.dif.rules.registration.IFlowRegistrator#registerFlow(pt.bratevex.dif.rules.registration.ClassesRegistry)
	 */
	@Override
	public void registerFlow(ClassesRegistry registry) {

		// The class itself is registered; FCDnetFlow is abstract, so no instance is built here.
		registry.addClass(FCDnetFlow.class);
		
	}

}
