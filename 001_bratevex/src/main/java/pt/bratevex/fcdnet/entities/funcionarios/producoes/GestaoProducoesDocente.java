/*
 * Staff-side list of a lecturer's productions that reuses the lecturer list stage and JSP but
 * routes each production type to the matching Gestao stage in this package.
 */
package pt.bratevex.fcdnet.entities.funcionarios.producoes;

import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.stage.Callback;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.fcdnet.entities.docentes.producoes.ProducoesDocente;

@StageDefinition(name = "Produções do docente", service = "gestaoproducoesservice")
@View(target = "fcdnet/docentes/producoes/producoesDocente.jsp")
@Callback
public class GestaoProducoesDocente extends ProducoesDocente {

	@Override
	public String getStageProducaoArtistica()
	{
		// Matches the id that GestaoProducaoArtistica reports, because both come from the same
		// getSimpleName call; the other two getters pair up the same way.
		return GestaoProducaoArtistica.class.getSimpleName();
	}

	@Override
	public String getStageProducaoCientifica()
	{
		return GestaoProducaoCientifica.class.getSimpleName();
	}

	@Override
	public String getStageProducaoTecnica()
	{
		return GestaoProducaoTecnica.class.getSimpleName();
	}
	
}
