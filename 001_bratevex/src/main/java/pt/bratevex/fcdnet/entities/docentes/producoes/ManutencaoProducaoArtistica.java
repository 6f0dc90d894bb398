/*
 * Stage that loads and saves a teacher's artistic production. On execute, iniciarDados either
 * prepares a new record (type ARTISTICA, group taken from the chosen item) or copies an existing
 * Producao and its ProducaoArtistica, found through idProdAssoc, into the pa* form parameters. The
 * dadosProducaoForm submit runs the other way: the base class builds the Producao, the pa* values
 * go onto it and onto a loaded or new ProducaoArtistica, and the flow saves both together with the
 * author and FOS lists kept in the session. Two AJAX handlers feed the item grid and the
 * event-type combo.
 */
package pt.bratevex.fcdnet.entities.docentes.producoes;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.parameter.FormConfigurable;
import pt.bratevex.dif.dem.annotations.parameter.Parameter;
import pt.bratevex.dif.dem.annotations.presentation.OnAJAX;
import pt.bratevex.dif.dem.annotations.presentation.OnSubmit;
import pt.bratevex.dif.dem.annotations.stage.Callback;
import pt.bratevex.dif.dem.annotations.stage.Execute;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.dif.dem.objects.parameters.ParameterScope;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.dif.model.dataset.ListDataSet;
import pt.bratevex.dif.model.dataset.Sort;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseComboBox;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseDataSetGrid;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.dif.rules.objects.flow.FlowActionResult;
import pt.bratevex.dif.rules.objects.flow.FlowActionResults;
import pt.bratevex.dif.utils.Option;
import pt.bratevex.fcdnet.model.data.AutorProducao;
import pt.bratevex.fcdnet.model.data.FosProducao;
import pt.bratevex.fcdnet.model.data.Producao;
import pt.bratevex.fcdnet.model.data.ProducaoArtistica;
import pt.bratevex.fcdnet.model.data.TableAtivArtisticaAutor;
import pt.bratevex.fcdnet.model.data.TableGrupoAtividade;
import pt.bratevex.fcdnet.model.data.TableItemAtividade;
import pt.bratevex.fcdnet.model.data.TableSubitemAtividade;
import pt.bratevex.fcdnet.model.data.TableTipoEvento;

@View(target = "fcdnet/docentes/producoes/manutencaoProducaoArtistica.jsp")
@StageDefinition(name = "Manutenção de produção artística do docente", service="producoesservice")
@Callback
public class ManutencaoProducaoArtistica extends AbstractManutencaoProducao  {
	/**
	 * Starts as PRIVADO until iniciarDados overwrites it with the stored acervo of an existing
	 * production.
	 */
	@Parameter(linkToForm = "dadosProducaoForm", defaultValue="PRIVADO")
	@FormConfigurable
	protected String paAcervo;		
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Long paAno;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Long paAtividadeArtisticaAutor;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String paAutor;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String paCidade;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Date paDataEmissao;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Long paDuracao;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String paEmissora;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String paEstabelecimento;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String paFinalidade;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String paFormacaoInstrumental;
	
	/* Parametros publicados para todos os campos relativos ao grupo de atividade */	
	@Parameter(linkToForm = "dadosProducaoForm", constraints="required", scope=ParameterScope.SESSION)
	protected Long paIdGrupoAtividade;
	
	/**
	 * Like the group id, this is required and session-scoped, so a value can survive from an
	 * earlier production; iniciarDados checks the request parameter to tell a fresh choice from
	 * such a leftover.
	 */
	@Parameter(linkToForm = "dadosProducaoForm", constraints="required", scope=ParameterScope.SESSION)
	protected Long paIdItemAtividade;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Long paIdSubItemAtividade;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String paInstituicao;	
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String paNomeEvento;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Boolean paObraInedita;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Long paPaginas;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String paPremioRecebido;
	
	
	/* Parametros publicados para todos os formularios (adicionar/editar) da producao artistica */
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String paRegistoDireitoAutoral;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Long paTipoEvento;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String paTipoMaterialEmpregue;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String paTituloOriginal;

	/**
	 * Defaults to M; both iniciarDados and the submit fall back to M again when the value is null,
	 * so a production is never shown or saved without a unit.
	 */
	@Parameter(linkToForm = "dadosProducaoForm", defaultValue="M")
	@FormConfigurable
	protected String paUnidadeDuracao;

	/**
	 * Fills the form parameters before the view renders; any exception from the lookups stops the
	 * stage.
	 */
	@Execute
	public void execute() throws MissingContextException, DataSetException, RuleGroupException {
		iniciarDados();
	}

	@Override
	public String getDescGrupoAtividade() {
		// The group description is found by the id held in paIdGrupoAtividade, which iniciarDados
		// sets from the item, so it follows the item chosen.
		TableGrupoAtividade tableGrupoAtividade = fcdnetService.getTableGrupoAtividadeDataSet().get(getIdGrupoAtividade());
		return tableGrupoAtividade.getDescricao();
	}

	@Override
	public String getDescItemAtividade() {
		TableItemAtividade tableItemAtividade = fcdnetService.getTableItemAtividadeDataSet().get(getIdItemAtividade());
		return tableItemAtividade.getDescricao();
	}
	
	/**
	 * Returns the simple class name, "ManutencaoProducaoArtistica".
	 */
	public String getDestinationStageId() {
		return ManutencaoProducaoArtistica.class.getSimpleName();
	}

	@Override
	public Long getIdGrupoAtividade() {
		return paIdGrupoAtividade;
	}

	@Override
	public Long getIdItemAtividade() {
		return paIdItemAtividade;
	}

	@OnAJAX("itensAtividadesArtistica")
	public IJSONResponse getItensAtividadesArtistica() throws MissingContextException, DataSetException, RuleGroupException {
		// The third column reads the group description through the foreign key, which is why the
		// join below is added.
		String[] fields = new String[] {"id", "descricao", TableItemAtividade.FK().tableGrupoAtividade().DESCRICAO()};
		JSONResponseDataSetGrid<TableItemAtividade> response = new JSONResponseDataSetGrid<TableItemAtividade>(TableItemAtividade.getDataSetInstance(), fields);
		response.addJoin(TableItemAtividade.FK().tableGrupoAtividade(), JoinType.NORMAL);
		// Limits the grid to items whose group has TIPO ARTISTICA; rows are sorted by group
		// description and then by item description.
		response.addFilter(new Filter(TableItemAtividade.FK().tableGrupoAtividade().TIPO(), FilterType.EQUALS, "ARTISTICA"));
		response.addMandatorySort(new Sort(SortMode.ASCENDING, TableItemAtividade.FK().tableGrupoAtividade().DESCRICAO()));
		response.addMandatorySort(new Sort(SortMode.ASCENDING, "descricao"));
		return response;
	}
	
	public List<Option<String>> getOpcoesAtividadesArtisticasAutor() throws MissingContextException, DataSetException, RuleGroupException {
		List<Option<String>> result = new ArrayList<Option<String>>();
		// Each option uses the id as a string for its value and the description as its label, in
		// the order the rules return them; id 3 becomes value "3".
		for (TableAtivArtisticaAutor record : getFCDnetRules().getAtivArtisticaAutorList()) {
			result.add(new Option<String>(record.getId().toString(), record.getDescricao()));
		}
		return result;
	}

	@OnAJAX("opcoesTiposEvento")
	public IJSONResponse getOpcoesTiposEvento() throws MissingContextException, DataSetException, RuleGroupException {
		JSONResponseComboBox result = new JSONResponseComboBox();
		// With no item selected the combo is sent with no records; otherwise the LinkedHashMap
		// keeps the order of getTiposEventosList, e.g. id 7 becomes key "7".
		if (paIdItemAtividade != null) {
			Map<String, String> map = new LinkedHashMap<String, String>();
			for (TableTipoEvento record : getFCDnetRules().getTiposEventosList(paIdItemAtividade)) {
				map.put(record.getId().toString(), record.getDescricao());
			}
			result.setRecords(map);
		}
		return result;
	}

	@Override
	public Producao getProducao() {
		Producao producao = null;
		try {
			// Without idProdAssoc there is no production, and null is returned.
			if (idProdAssoc != null) {
				producao = getFCDnetRules().getProducaoArtistica(idProdAssoc).getProducao();
			}
		}
		catch (Exception e) {
			// Any failure in the lookup clears the session attribute "producaoid" and yields null
			// instead of propagating.
			context.getSession().addAttribute("producaoId".toLowerCase(), null);
		}
		return producao;
	}

	private void iniciarDados() throws MissingContextException, DataSetException, RuleGroupException {
		ProducaoArtistica producaoArtistica = null;
		if (this.idProdAssoc != null) {
			producaoArtistica = getFCDnetRules().getProducaoArtistica(this.idProdAssoc);
		}
		// Either no idProdAssoc or no matching record: treated as a new artistic production, with
		// the group derived from the item, so paIdItemAtividade is needed here.
		if (producaoArtistica == null) {
			this.tipoProducao = "ARTISTICA";
			TableItemAtividade itemAtividade = fcdnetService.getTableItemAtividadeDataSet().get(this.paIdItemAtividade);
			TableGrupoAtividade grupoAtividade = itemAtividade.getTableGrupoAtividade();
			this.paIdGrupoAtividade = grupoAtividade.getId();
		}
		else {
			Producao producao = producaoArtistica.getProducao();
			iniciarDadosProducao(producao);
			// An item id in the request (for example, one just picked) takes precedence over the
			// item stored on the production; one left in the session by another production does
			// not. Otherwise the stored item and group are used.
			if (this.paIdItemAtividade == null || context.getRequest().getParameter("paIdItemAtividade") == null) {
				// Example: no item in the request, the session still holds 5 from another
				// production, and the stored item is 9; the item becomes 9 and the group follows
				// it. If the stored item is null, the session value is kept.
				if (producao.getTableItemAtividade() != null) {
					TableItemAtividade itemAtividade = producao.getTableItemAtividade();
					this.paIdItemAtividade = itemAtividade.getId();
					TableGrupoAtividade grupoAtividade = itemAtividade.getTableGrupoAtividade();
					this.paIdGrupoAtividade = grupoAtividade.getId();
				}
			}
			else {
				// The group is re-derived from the item picked in the request so the two stay
				// consistent.
				TableItemAtividade itemAtividade = fcdnetService.getTableItemAtividadeDataSet().get(this.paIdItemAtividade);
				TableGrupoAtividade grupoAtividade = itemAtividade.getTableGrupoAtividade();
				this.paIdGrupoAtividade = grupoAtividade.getId();
			}
			if (producao.getTableSubitemAtividade() != null) {
				TableSubitemAtividade subitemAtividade = producao.getTableSubitemAtividade();
				this.paIdSubItemAtividade = subitemAtividade.getId();
			}
			this.paTituloOriginal = producao.getTituloOriginal();
			this.paAutor = producao.getAutor();
			this.paAno = producao.getAno();
			this.paDuracao = producao.getDuracao();
			this.paUnidadeDuracao = producao.getUnidadeDuracao();
			if (this.paUnidadeDuracao == null) {
				this.paUnidadeDuracao = "M";
			}
			this.paInstituicao = producao.getInstituicao();
			this.paEstabelecimento = producao.getEstabelecimento();
			this.paCidade = producao.getCidade();
			// Event type and author activity are copied only when set, so a null reference leaves
			// the field as the request or session left it.
			if (producaoArtistica.getTableTipoEvento() != null) {
				this.paTipoEvento = producaoArtistica.getTableTipoEvento().getId();
			}
			if (producaoArtistica.getTableAtivArtisticaAutor() != null) {
				this.paAtividadeArtisticaAutor = producaoArtistica.getTableAtivArtisticaAutor().getId();
			}
			this.paObraInedita = producaoArtistica.isObraInedita();
			this.paPremioRecebido = producaoArtistica.getPremioRecebido();
			this.paFormacaoInstrumental = producao.getFormacaoInstrumental();
			this.paRegistoDireitoAutoral = producaoArtistica.getRegistoDireitoAutoral();
			this.paPaginas = producao.getPaginas();
			this.paEmissora = producao.getEmissora();
			this.paDataEmissao = producao.getData();
			this.paTipoMaterialEmpregue = producao.getTipoMaterial();
			this.paNomeEvento = producao.getNome();
			this.paAcervo = producao.getAcervo();
			this.paFinalidade = producao.getFinalidade();
		}
		// Rebuilt after the fields are filled, on both the new and the existing path.
		inicializarAutorProducaoListDataSet();
		inicializarFosProducaoListDataSet();
	}
	
	@OnSubmit("dadosProducaoForm")
	public void submitDadosProducaoForm() throws Exception {
		// The base class must run first: it returns the Producao that every setter below fills.
		Producao producao = super.submitDadosProducao();
		if (this.paIdItemAtividade != null) {
			TableItemAtividade itemAtividade = fcdnetService.getTableItemAtividadeDataSet().get(this.paIdItemAtividade.toString());
			producao.setTableItemAtividade(itemAtividade);
		}
		if (this.paIdSubItemAtividade != null) {
			TableSubitemAtividade subitemAtividade = fcdnetService.getTableSubitemAtividadeDataSet().get(this.paIdSubItemAtividade);
			producao.setTableSubitemAtividade(subitemAtividade);
		}
		ProducaoArtistica producaoArtistica = null;
		if (this.idProdAssoc != null) {
			producaoArtistica = getFCDnetRules().getProducaoArtistica(this.idProdAssoc);
		}
		// With no existing artistic record, a new one is created and saved alongside the Producao.
		if (producaoArtistica == null) {
			producaoArtistica = new ProducaoArtistica();
		}
		producao.setTituloOriginal(this.paTituloOriginal);
		producao.setAutor(this.paAutor);
		producao.setAno(this.paAno);
		producao.setDuracao(this.paDuracao);
		if (this.paUnidadeDuracao == null) {
			this.paUnidadeDuracao = "M";
		}
		producao.setUnidadeDuracao(this.paUnidadeDuracao);
		producao.setInstituicao(this.paInstituicao);
		producao.setEstabelecimento(this.paEstabelecimento);
		producao.setCidade(this.paCidade);
		// Only a chosen event type or author activity replaces the value; a null parameter leaves
		// the existing reference on the loaded record untouched.
		if (this.paTipoEvento != null) {
			TableTipoEvento tipoEvento = fcdnetService.getTableTipoEventoDataSet().get(this.paTipoEvento.toString());
			producaoArtistica.setTableTipoEvento(tipoEvento);
		}
		if (this.paAtividadeArtisticaAutor != null) {
			TableAtivArtisticaAutor ativArtisticaAutor = fcdnetService.getTableAtivArtisticaAutorDataSet().get(this.paAtividadeArtisticaAutor.toString());
			producaoArtistica.setTableAtivArtisticaAutor(ativArtisticaAutor);
		}
		producaoArtistica.setObraInedita(this.paObraInedita);
		producaoArtistica.setPremioRecebido(this.paPremioRecebido);
		producao.setFormacaoInstrumental(this.paFormacaoInstrumental);
		producaoArtistica.setRegistoDireitoAutoral(this.paRegistoDireitoAutoral);
		producao.setPaginas(this.paPaginas);
		producao.setEmissora(this.paEmissora);
		producao.setData(this.paDataEmissao);
		producao.setTipoMaterial(this.paTipoMaterialEmpregue);
		producao.setNome(this.paNomeEvento);
		producao.setAcervo(this.paAcervo);
		producao.setFinalidade(this.paFinalidade);
		// The author and FOS lists are read from the session under the base-class keys and passed
		// to the flow with both records so everything is saved in one call.
		ListDataSet<AutorProducao> AutorProducaoParaGravar = (ListDataSet<AutorProducao>) context.getSession().getAttribute(AUTOR_PRODUCAO_DATASET_SESSION_ID);
		ListDataSet<FosProducao> FosProducaoParaGravar = (ListDataSet<FosProducao>) context.getSession().getAttribute(FOS_PRODUCAO_DATASET_SESSION_ID);
		FlowActionResult<ProducaoArtistica> actionResult = getFCDnetFlow().gravacaoProducaoArtistica(producao, producaoArtistica, AutorProducaoParaGravar, FosProducaoParaGravar);
		if (FlowActionResults.SUCCESS.equals(actionResult.getResult())) {
			// A new record takes the saved id, so later submits on this stage update it instead of
			// inserting again.
			if (this.idProdAssoc == null) {
				this.idProdAssoc = actionResult.getValue().getId();
			}
			// Compares the submitted action with the "inserir" message to choose between insert
			// and edit messages; the redirect happens only when erros holds no errors.
			if (messages.get("inserir").equals(this.submitAction)) {
				if (!erros.hasErrors()) {
					context.addResultMessage("info", messages.get("mensagemTitulo"), messages.get("mensagemInserirSucesso"), true);
					context.redirectTo(getRedirectStage());
				}
				else {
					context.addResultMessage("error", messages.get("mensagemTitulo"), messages.get("mensagemInserirErro"), true);
				}
			}
			else if (!erros.hasErrors()) {
				context.addResultMessage("info", messages.get("mensagemTitulo"), messages.get("mensagemEditarSucesso"), true);
				context.redirectTo(getRedirectStage());
			}
			else {
				context.addResultMessage("error", messages.get("mensagemTitulo"), messages.get("mensagemEditarErro"), true);
			}
		}
		// Runs whatever the save result, so the redisplayed form shows current author and FOS
		// lists.
		inicializarAutorProducaoListDataSet();
		inicializarFosProducaoListDataSet();
	}
}
