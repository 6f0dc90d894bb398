/*
 * Declares the service that the four Gestao stages name; its id string must match theirs exactly.
 */
package pt.bratevex.fcdnet.entities.funcionarios.producoes;

import pt.bratevex.dif.dem.annotations.entities.ServiceDefinition;
import pt.bratevex.dif.dem.annotations.security.AccessControl;

@ServiceDefinition(id = "gestaoproducoesservice", name = "Gestão de produções do docente", application = "fcdnet")
@AccessControl(none = true)
public class GestaoProducoesService {

}
