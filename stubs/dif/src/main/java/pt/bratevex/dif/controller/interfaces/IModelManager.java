/* Stand-in for the framework's IModelManager, which cannot be had: marks an application's model, bound by id. */
package pt.bratevex.dif.controller.interfaces;

public interface IModelManager {
}
