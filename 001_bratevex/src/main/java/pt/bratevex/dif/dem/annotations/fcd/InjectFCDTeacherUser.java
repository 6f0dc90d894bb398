/*
 * Marks a field for teacher-user injection. It applies only to fields, is kept at runtime, and
 * names FCDAnnotationLogic as the class that generates its assignment code.
 */
package pt.bratevex.dif.dem.annotations.fcd;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import pt.bratevex.dif.dem.annotations.metaannotations.AnnotationLogicClass;
import pt.bratevex.dif.dem.annotations.metaannotations.Primary;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@AnnotationLogicClass("pt.bratevex.dif.dem.annotations.fcd.FCDAnnotationLogic")
@Primary
public @interface InjectFCDTeacherUser {

}
