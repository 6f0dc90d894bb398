/*
 * Declares an empty service class that the framework registers under the id
 * manutencaoproducoesservice in the fcdnet application.
 */
package pt.bratevex.fcdnet.entities.docentes.producoes;

import pt.bratevex.dif.dem.annotations.entities.ServiceDefinition;
import pt.bratevex.dif.dem.annotations.security.AccessControl;

/**
 * The class body is empty, so these two annotations carry all of its configuration.
 */
@ServiceDefinition(id = "manutencaoproducoesservice", name = "Manutenção de produções do docente", application = "fcdnet")
@AccessControl(none = true)
public class ManutencaoProducoesService {

}
