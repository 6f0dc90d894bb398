/*
 * Declares service "producoesservice" of application "fcdnet", referenced by the productions
 * stage, with access control none.
 */
package pt.bratevex.fcdnet.entities.docentes.producoes;

import pt.bratevex.dif.dem.annotations.entities.ServiceDefinition;
import pt.bratevex.dif.dem.annotations.security.AccessControl;

@ServiceDefinition(id = "producoesservice", name="Produções", application = "fcdnet")
@AccessControl(none = true)
public class ProducoesService {

}
