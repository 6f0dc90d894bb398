/* Stand-in for the framework's @StageDefinition, which cannot be had: declares a stage of a service. */
package pt.bratevex.dif.dem.annotations.entities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface StageDefinition {
	/** The stage id; empty means the class's simple name. */
	String id() default "";

	String name();

	String service();
}
