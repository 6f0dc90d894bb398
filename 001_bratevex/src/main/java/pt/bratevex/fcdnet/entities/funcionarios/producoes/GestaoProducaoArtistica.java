/*
 * Staff-side stage for a lecturer's artistic production that reuses the lecturer maintenance logic
 * and JSP under the shared production-management service.
 */
package pt.bratevex.fcdnet.entities.funcionarios.producoes;

import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.fcdnet.entities.docentes.producoes.ManutencaoProducaoArtistica;

@StageDefinition(name = "Gestao de produção artística do docente", service = "gestaoproducoesservice")
@View(target = "fcdnet/docentes/producoes/manutencaoProducaoArtistica.jsp")
public class GestaoProducaoArtistica extends ManutencaoProducaoArtistica {
		
	@Override
	public String getDestinationStageId()
	{
		// The id is the simple class name, so renaming this class changes the stage id.
		return GestaoProducaoArtistica.class.getSimpleName();
	}
	
}
