/* Stand-in for the framework's IDEMRegistrator, which cannot be had: registers the applications, services and stages. */
package pt.bratevex.dif.dem.config;

public interface IDEMRegistrator {

	/** Registers the @ApplicationDefinition, @ServiceDefinition and @StageDefinition classes of the package and its subpackages. */
	public void registerMetaModelPackage(String packageName);
}
