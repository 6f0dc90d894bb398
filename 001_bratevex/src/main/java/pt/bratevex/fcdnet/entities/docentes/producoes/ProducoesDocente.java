package pt.bratevex.fcdnet.entities.docentes.producoes;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.fcd.InjectFCDTeacherUser;
import pt.bratevex.dif.dem.annotations.parameter.Parameter;
import pt.bratevex.dif.dem.annotations.presentation.OnAJAX;
import pt.bratevex.dif.dem.annotations.stage.Callback;
import pt.bratevex.dif.dem.annotations.stage.Context;
import pt.bratevex.dif.dem.annotations.stage.Init;
import pt.bratevex.dif.dem.annotations.stage.InjectMessages;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.dif.dem.objects.parameters.ParameterScope;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.dif.model.dataset.Sort;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseDataSetGrid;
import pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid.Checked2;
import pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid.Decode;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.flow.FlowException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.dif.utils.Option;
import pt.bratevex.fcdnet.business.AbstractFCDTeacherUser;
import pt.bratevex.fcdnet.business.rules.FCDnetFlow;
import pt.bratevex.fcdnet.model.IFCDnetService;
import pt.bratevex.fcdnet.model.data.Producao;
import pt.bratevex.fcdnet.model.data.TableItemAtividade;

@StageDefinition(id = "producoesdocente", name="Produções do docente", service = "producoesservice")
@View(target="fcdnet/docentes/producoes/producoesDocente.jsp")
@Callback
public class ProducoesDocente {

	@Parameter(scope=ParameterScope.GLOBAL_REQUEST)
	protected Long codeDocente;
	
	@Context
	protected IDIFContext context;
	
	@Inject
	protected IFCDnetService fcdnetService;
	
	@Parameter(linkToForm="producoesFiltro",defaultValue="TODOS",scope=ParameterScope.SESSION) 
    protected String filtroTipoProducao = null;
	
	@InjectMessages
	protected Map<String, String> messages;
	
	@InjectFCDTeacherUser
	protected AbstractFCDTeacherUser user;
	
	/**
	 * Looks the caller context up in the current session on each call. A null result means none
	 * was stored, which getHasCallerContext reports as false.
	 */
	public FCDnetCallerContext getCallerContext() {
		return FCDnetCallerContext.getContextInSession(context.getSession());
	}
	
	protected FCDnetFlow getFCDnetFlow() throws MissingContextException, FlowException{
		return FCDnetFlow.getInstance();
	}
	
	public boolean getHasCallerContext() {
		return getCallerContext() != null;
	}
	
	
	@OnAJAX("itensAtividadesArtistica")
	public IJSONResponse getItensAtividadesArtistica() throws MissingContextException, DataSetException, RuleGroupException {
		// Returns artistic activity items with their group description, limited to groups whose
		// type is "ARTISTICA". Rows are sorted by group description, then by item description. The
		// scientific and technical methods below repeat this grid and change only the type value.
		String[] fields = new String[] {"id", "descricao", TableItemAtividade.FK().tableGrupoAtividade().DESCRICAO()};
		JSONResponseDataSetGrid<TableItemAtividade> response = new JSONResponseDataSetGrid<TableItemAtividade>(TableItemAtividade.getDataSetInstance(),fields);
		response.addJoin(TableItemAtividade.FK().tableGrupoAtividade(), JoinType.NORMAL);
		response.addFilter(new Filter(TableItemAtividade.FK().tableGrupoAtividade().TIPO(), FilterType.EQUALS, "ARTISTICA"));
		response.addMandatorySort(new Sort(SortMode.ASCENDING, TableItemAtividade.FK().tableGrupoAtividade().DESCRICAO()));
		response.addMandatorySort(new Sort(SortMode.ASCENDING, "descricao"));
		return response;
	}
	
	@OnAJAX("itensAtividadesCientifica")
	public IJSONResponse getItensAtividadesCientifica() throws MissingContextException, DataSetException, RuleGroupException {
		String[] fields = new String[] {"id", "descricao", TableItemAtividade.FK().tableGrupoAtividade().DESCRICAO()};
		JSONResponseDataSetGrid<TableItemAtividade> response = new JSONResponseDataSetGrid<TableItemAtividade>(TableItemAtividade.getDataSetInstance(),fields);
		response.addJoin(TableItemAtividade.FK().tableGrupoAtividade(), JoinType.NORMAL);
		response.addFilter(new Filter(TableItemAtividade.FK().tableGrupoAtividade().TIPO(), FilterType.EQUALS, "CIENTIFICA"));
		response.addMandatorySort(new Sort(SortMode.ASCENDING, TableItemAtividade.FK().tableGrupoAtividade().DESCRICAO()));
		response.addMandatorySort(new Sort(SortMode.ASCENDING, "descricao"));
		return response;
	}
	
	@OnAJAX("itensAtividadesTecnica")
	public IJSONResponse getItensAtividadesTecnica() throws MissingContextException, DataSetException, RuleGroupException {
		String[] fields = new String[] {"id", "descricao", TableItemAtividade.FK().tableGrupoAtividade().DESCRICAO()};
		JSONResponseDataSetGrid<TableItemAtividade> response = new JSONResponseDataSetGrid<TableItemAtividade>(TableItemAtividade.getDataSetInstance(),fields);
		response.addJoin(TableItemAtividade.FK().tableGrupoAtividade(), JoinType.NORMAL);
		response.addFilter(new Filter(TableItemAtividade.FK().tableGrupoAtividade().TIPO(), FilterType.EQUALS, "TECNICA"));
		response.addMandatorySort(new Sort(SortMode.ASCENDING, TableItemAtividade.FK().tableGrupoAtividade().DESCRICAO()));
		response.addMandatorySort(new Sort(SortMode.ASCENDING, "descricao"));
		return response;
	}
	
	public List<Option<String>> getListaTipoProducao() {
		List<Option<String>> result = new ArrayList<Option<String>>();
		result.add(new Option<String>("TODOS", messages.get("TODOS")));
		result.add(new Option<String>("TECNICA", messages.get("TECNICA")));
		result.add(new Option<String>("CIENTIFICA", messages.get("CIENTIFICA")));
		result.add(new Option<String>("ARTISTICA", messages.get("ARTISTICA")));
		return result;
	}
	
	
	@OnAJAX("producoes")
	public IJSONResponse getProducoes() throws MissingContextException, FlowException {
		
		// Column list sent to the grid. The foreign-key paths through the activity item, its group
		// and the divulgation medium are built from the Producao FK helpers, and they rely on the
		// joins added below.
		String[] fields = new String[] {
				"id",
				"idDocente",
				"idProdAssoc",
				"tipoProducao",
				Producao.FK().tableItemAtividade().tableGrupoAtividade().ID(),
				Producao.FK().tableItemAtividade().tableGrupoAtividade().DESCRICAO(),
				Producao.FK().tableItemAtividade().ID(),
				Producao.FK().tableItemAtividade().DESCRICAO(),
				"titulo",
				"anoProducao",
				"paisIso",
				Producao.FK().tableMeioDivulgacao().ID(),
				Producao.FK().tableMeioDivulgacao().DESCRICAO(),
				"idiomaIso",
				"link",
				"doi",
				"wos",
				"relevante",
				Producao.FK().tableItemAtividade().tableGrupoAtividade().DESCRICAO(),
				Producao.FK().tableItemAtividade().DESCRICAO()
		};  
		JSONResponseDataSetGrid<Producao> response = new JSONResponseDataSetGrid<Producao>(fcdnetService.getProducaoDataSet(),fields);
		response.addJoin(Producao.FK().tableItemAtividade(), JoinType.NORMAL);
		response.addJoin(Producao.FK().tableItemAtividade().tableGrupoAtividade(), JoinType.NORMAL);
		// The left outer join keeps productions that have no matching divulgation medium instead
		// of dropping those rows.
		response.addJoin(Producao.FK().tableMeioDivulgacao(), JoinType.LEFT_OUTER_JOIN);
		// Limits rows to the injected user's teacher code, compared as a string against idDocente.
		response.addFilter(new Filter("idDocente", FilterType.EQUALS, user.getTeacherCode().toString()));
		if(filtroTipoProducao != null && !filtroTipoProducao.equals("TODOS")) {
			response.addFilter(new Filter("tipoProducao", FilterType.EQUALS, filtroTipoProducao));
		}
		// Insertion-ordered map that pairs each stored type code with its translated label for the
		// descTipoProducao column. For example, a row with "OUTRAS" is given
		// messages.get("OUTRAS").
		Map<String, String> tiposProducao = new LinkedHashMap<String, String>();
		tiposProducao.put("TECNICA", messages.get("TECNICA"));
		tiposProducao.put("CIENTIFICA", messages.get("CIENTIFICA"));
		tiposProducao.put("ARTISTICA", messages.get("ARTISTICA"));
		tiposProducao.put("OUTRAS", messages.get("OUTRAS"));
		response.addCalculatedField("descTipoProducao", new Decode("tipoProducao", tiposProducao));
		// descRelevante is built from the "relevante" field, the value "true" and the yes/no
		// message texts.
		response.addCalculatedField("descRelevante", new Checked2("relevante", "true", messages.get("sim"), messages.get("nao")));
		// Sort keys apply in this order: type, group description, item description, then year
		// descending, so a larger anoProducao comes first. Rows with the same year fall back to
		// the larger id first.
		response.addMandatorySort(new Sort(SortMode.ASCENDING, "tipoProducao"));
		response.addMandatorySort(new Sort(SortMode.ASCENDING, Producao.FK().tableItemAtividade().tableGrupoAtividade().DESCRICAO()));
		response.addMandatorySort(new Sort(SortMode.ASCENDING, Producao.FK().tableItemAtividade().DESCRICAO()));
		response.addMandatorySort(new Sort(SortMode.DESCENDING, "anoProducao"));
		response.addMandatorySort(new Sort(SortMode.DESCENDING, "id"));
		response.setHandleRESTActions(true, true, true, true, null);
		return response;
	}
	

	/**
	 * Each of these getters returns the simple class name of a maintenance stage, for example
	 * "ManutencaoProducaoArtistica", which init then publishes as a stage result.
	 */
	public String getStageProducaoArtistica() {
		return ManutencaoProducaoArtistica.class.getSimpleName();
	}
	
	public String getStageProducaoCientifica() {
		return ManutencaoProducaoCientifica.class.getSimpleName();
	}
	
	public String getStageProducaoTecnica() {
		return ManutencaoProducaoTecnica.class.getSimpleName();
	}
	
	/**
	 * Stores the three maintenance stage names plus the user's teacher code and name as stage
	 * results under fixed keys.
	 */
	@Init
	public void init() {
		context.addStageResult("stageProducaoArtistica", getStageProducaoArtistica());
		context.addStageResult("stageProducaoCientifica", getStageProducaoCientifica());
		context.addStageResult("stageProducaoTecnica", getStageProducaoTecnica());
		context.addStageResult("teacherCode", user.getTeacherCode());
		context.addStageResult("teacherName", user.getTeacherName());
	}

}
