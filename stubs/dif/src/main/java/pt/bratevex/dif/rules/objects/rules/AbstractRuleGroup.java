/* Stand-in for the framework's AbstractRuleGroup, which cannot be had: base of rule groups. */
package pt.bratevex.dif.rules.objects.rules;

/** Base of the rule groups; the rules manager hands out generated subclasses of them. */
public abstract class AbstractRuleGroup {
}
