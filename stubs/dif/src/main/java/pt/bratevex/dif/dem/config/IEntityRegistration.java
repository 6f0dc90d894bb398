/* Stand-in for the framework's IEntityRegistration, which cannot be had: a module's registration of its DEM entities. */
package pt.bratevex.dif.dem.config;

public interface IEntityRegistration {

	public void registerEntitys(IDEMRegistrator registrator);
}
