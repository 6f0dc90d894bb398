/* Stand-in for the framework's @FlowAction, which cannot be had: an action of a flow. */
package pt.bratevex.dif.rules.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FlowAction {
	String name();

	String description() default "";

	/** "Group.rule": the action runs only when this rule evaluation answers true. */
	String conditionRule() default "";
}
