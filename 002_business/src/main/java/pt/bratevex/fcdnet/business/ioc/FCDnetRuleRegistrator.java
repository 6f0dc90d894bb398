/*
 * Registers FCDnetRules in the class registry handed in by the rules framework.
 */
package pt.bratevex.fcdnet.business.ioc;

import pt.bratevex.dif.rules.registration.ClassesRegistry;
import pt.bratevex.dif.rules.registration.IRulesRegistrator;
import pt.bratevex.fcdnet.business.rules.FCDnetRules;

public class FCDnetRuleRegistrator implements IRulesRegistrator {

	/**
	 * @see pt.bratevex.dif.rules.registration.IRulesRegistrator#registerRules(pt.bratevex.dif.rules.registration.ClassesRegistry)
	 */
	@Override
	public void registerRules(ClassesRegistry classesRegistry) {

		// The condition rules named in FCDnetFlow's action annotations, such as
		// FCDnetRules.canGravarProducaoArtistica, refer to this class.
		classesRegistry.addClass(FCDnetRules.class);
	}
}
