/* Stand-in for the framework's IApplicationModelConfigurations, which cannot be had: the application's model settings. */
package pt.bratevex.dif.utils.configurations;

public interface IApplicationModelConfigurations {
}
