/*
 * IoC module that binds the rules registrator and the flow registrator to their framework
 * interfaces, each binding tagged with its own id.
 */
package pt.bratevex.fcdnet.business.ioc;

import pt.bratevex.dif.rules.registration.IFlowRegistrator;
import pt.bratevex.dif.rules.registration.IRulesRegistrator;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

public class FCDnetRulesModule implements IIoCModule {

	/*
	 * (non-Javadoc)
	 * @see pt.bratevex.utils.ioc.modules.IIoCModule#configure(pt.bratevex.utils.ioc.modules.IoCBinder)
	 */
	@Override
	public void configure(IoCBinder binder) {

		// Each binding pairs an interface with one implementation class, and the id string labels
		// that binding.
		binder.bind(IRulesRegistrator.class, FCDnetRuleRegistrator.class).withId("FCDnetRules");
		binder.bind(IFlowRegistrator.class, FCDnetFlowRegistrator.class).withId("FCDnetFlows");
	}
}
