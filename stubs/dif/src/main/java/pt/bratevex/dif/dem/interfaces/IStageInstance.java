/* Stand-in for the framework's IStageInstance, which cannot be had: a running stage. */
package pt.bratevex.dif.dem.interfaces;

import pt.bratevex.dif.controller.interfaces.IDIFContext;

/** Implemented by the generated subclass of every stage. */
public interface IStageInstance {

	public IDIFContext getContext();
}
