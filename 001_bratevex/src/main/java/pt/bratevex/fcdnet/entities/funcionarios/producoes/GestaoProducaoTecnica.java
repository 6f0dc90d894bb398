/*
 * Staff-side stage for a lecturer's technical production that reuses the lecturer maintenance
 * logic and JSP under the shared production-management service.
 */
package pt.bratevex.fcdnet.entities.funcionarios.producoes;

import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.fcdnet.entities.docentes.producoes.ManutencaoProducaoTecnica;

@StageDefinition(name = "Gestão de produção técnica do docente", service = "gestaoproducoesservice")
@View(target = "fcdnet/docentes/producoes/manutencaoProducaoTecnica.jsp")
public class GestaoProducaoTecnica extends ManutencaoProducaoTecnica {
	
	@Override
	public String getDestinationStageId()
	{
		// The id is the simple class name, so renaming this class changes the stage id.
		return GestaoProducaoTecnica.class.getSimpleName();
	}
}
