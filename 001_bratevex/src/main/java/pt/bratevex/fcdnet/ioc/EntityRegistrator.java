/*
 * Registers the fcdnet entities package, under which the stage and service classes are declared,
 * as a meta-model package.
 */
package pt.bratevex.fcdnet.ioc;

import pt.bratevex.dif.dem.config.IDEMRegistrator;
import pt.bratevex.dif.dem.config.IEntityRegistration;

public class EntityRegistrator implements IEntityRegistration {

	@Override
	public void registerEntitys(IDEMRegistrator registrator) {

		registrator
				.registerMetaModelPackage("pt.bratevex.fcdnet.entities");
	}
}
