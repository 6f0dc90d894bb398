/* Stand-in for the framework's @AnnotationLogicClass, which cannot be had: names the logic that generates code for a field annotation. */
package pt.bratevex.dif.dem.annotations.metaannotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface AnnotationLogicClass {
	/** The DEMAnnotationLogic subclass that writes the code of the annotated field annotation. */
	String value();
}
