/* Stand-in for the framework's IClassEnhancer, which cannot be had: the generator of enhanced classes. */
package pt.bratevex.dif.codegen.util;

/** The generator of a stage's subclass, handed to each DEMAnnotationLogic. */
public interface IClassEnhancer {
}
