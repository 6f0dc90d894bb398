/* Stand-in for the framework's @Parameter, which cannot be had: a stage field read from the request. */
package pt.bratevex.dif.dem.annotations.parameter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import pt.bratevex.dif.dem.objects.parameters.ParameterScope;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Parameter {
	ParameterScope scope() default ParameterScope.STAGE;

	/** The form whose submission checks the constraints. */
	String linkToForm() default "";

	String defaultValue() default "";

	/** "required" makes a null value an error of a submitted form. */
	String constraints() default "";
}
