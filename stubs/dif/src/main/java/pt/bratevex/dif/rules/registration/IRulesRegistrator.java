/* Stand-in for the framework's IRulesRegistrator, which cannot be had: adds rule groups to the rules manager. */
package pt.bratevex.dif.rules.registration;

public interface IRulesRegistrator {

	public void registerRules(ClassesRegistry classesRegistry);
}
