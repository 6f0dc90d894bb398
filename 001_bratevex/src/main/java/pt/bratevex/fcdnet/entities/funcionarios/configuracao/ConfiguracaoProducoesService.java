/*
 * Declares the service configuracaoproducoesservice that ConfiguracaoProducoes names, in
 * application fcdnet, with access control none = true.
 */
package pt.bratevex.fcdnet.entities.funcionarios.configuracao;

import pt.bratevex.dif.dem.annotations.entities.ServiceDefinition;
import pt.bratevex.dif.dem.annotations.security.AccessControl;

@ServiceDefinition(
	id = "configuracaoproducoesservice", 
	name = "Configurações", 
	application = "fcdnet"
)
@AccessControl(none = true)
public class ConfiguracaoProducoesService {

}
