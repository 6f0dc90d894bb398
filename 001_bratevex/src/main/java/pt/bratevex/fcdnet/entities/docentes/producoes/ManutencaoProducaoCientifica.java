/*
 * Creates or edits a scientific production record through the form "dadosProducaoForm", whose
 * values sit in the pc* fields and in fields inherited from AbstractManutencaoProducao
 * (idProdAssoc, idNatureza, tipoProducao). The stage's execute step fills these fields, either
 * from the stored ProducaoCientifica and its Producao when idProdAssoc is set, or by deriving the
 * activity group from the chosen item for a new record. On submit the same fields are copied back
 * in the opposite direction. Lookup ids are turned into table records, and the author and FOS
 * lists kept in the session go with both objects to one flow save call. An AJAX handler serves the
 * grid of activity items that the form picks from.
 */
package pt.bratevex.fcdnet.entities.docentes.producoes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.parameter.CustomParameters;
import pt.bratevex.dif.dem.annotations.parameter.FormConfigurable;
import pt.bratevex.dif.dem.annotations.parameter.Parameter;
import pt.bratevex.dif.dem.annotations.presentation.OnAJAX;
import pt.bratevex.dif.dem.annotations.presentation.OnSubmit;
import pt.bratevex.dif.dem.annotations.stage.Callback;
import pt.bratevex.dif.dem.annotations.stage.Execute;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.dif.dem.interfaces.IStageInstance;
import pt.bratevex.dif.dem.objects.parameters.IParameters;
import pt.bratevex.dif.dem.objects.parameters.ParameterScope;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.dif.model.dataset.ListDataSet;
import pt.bratevex.dif.model.dataset.Sort;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseDataSetGrid;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.dif.rules.objects.flow.FlowActionResult;
import pt.bratevex.dif.rules.objects.flow.FlowActionResults;
import pt.bratevex.dif.utils.Option;
import pt.bratevex.fcdnet.model.data.AutorProducao;
import pt.bratevex.fcdnet.model.data.FosProducao;
import pt.bratevex.fcdnet.model.data.Producao;
import pt.bratevex.fcdnet.model.data.ProducaoCientifica;
import pt.bratevex.fcdnet.model.data.TableClassEvento;
import pt.bratevex.fcdnet.model.data.TableGrupoAtividade;
import pt.bratevex.fcdnet.model.data.TableItemAtividade;
import pt.bratevex.fcdnet.model.data.TableNatureza;
import pt.bratevex.fcdnet.model.data.TableSubitemAtividade;

/**
 * A stage bound to one JSP view, with callback support enabled; the service name groups it with
 * the other production stages.
 */
@StageDefinition(name="Manutenção de produção científica do docente", service="producoesservice")
@View(target="fcdnet/docentes/producoes/manutencaoProducaoCientifica.jsp")
@Callback
public class ManutencaoProducaoCientifica extends AbstractManutencaoProducao {	

	@CustomParameters
	protected void customizeParameters(IParameters parameters) {
		IStageInstance stage = (IStageInstance) this;
		stage.getContext().declareFormCustomizerStageAlias("dadosProducaoForm", ManutencaoProducaoCientifica.class.getSimpleName());	
	}
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Long pcAnoRealizacao;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String pcAutor;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String pcCidade;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Long pcClassificacaoEvento;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Date pcDataPublicacao;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Long pcEdicao;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String pcEditora;

	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String pcEditores;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String pcFormacaoInstrumental;
	
	/**
	 * Session-scoped and required, and not form-configurable. It outlives a single request, so
	 * iniciarDados always recomputes it from the item in use instead of trusting what was left in
	 * the session.
	 */
	@Parameter(linkToForm = "dadosProducaoForm", constraints= "required", scope = ParameterScope.SESSION)
	protected Long pcIdGrupoAtividade;

	/**
	 * Also session-scoped, so a value chosen for one production can still be present when another
	 * is opened; the edit branch of iniciarDados guards against that.
	 */
	@Parameter(linkToForm = "dadosProducaoForm", constraints= "required", scope = ParameterScope.SESSION)
	protected Long pcIdItemAtividade;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Long pcIdSubItemAtividade;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String pcIdiomaOriginal;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String pcIsbn;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String pcIssn;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String pcLocal;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String pcNomeEvento;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Long pcNumero;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String pcNumeroCatalogo;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Long pcNumeroFasciculo;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Long pcNumeroPaginas;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String pcOndeFoiPublicado;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Long pcPaginaFinal;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Long pcPaginaInicial;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Long pcSerie;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String pcSituacaoArtigo;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Boolean pcTeveArbitragemCientifica;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String pcTituloObraOriginal;

	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected String pcTomo;
	
	@Parameter(linkToForm = "dadosProducaoForm")
	@FormConfigurable
	protected Long pcVolume;
	
	/**
	 * Reads the group record by the session-held id on every call and returns its description;
	 * nothing is cached.
	 */
	@Override
	public String getDescGrupoAtividade() {
		return fcdnetService.getTableGrupoAtividadeDataSet().get(getIdGrupoAtividade()).getDescricao();
	}
	
	@Override
	public String getDescItemAtividade() {
		return fcdnetService.getTableItemAtividadeDataSet().get(getIdItemAtividade()).getDescricao();
	}

	/**
	 * Same simple-name string that customizeParameters registers as the form alias.
	 */
	public String getDestinationStageId() {
		return ManutencaoProducaoCientifica.class.getSimpleName();
	}
	
	/**
	 * Only fills the form fields, so the view always renders with data loaded from the record or
	 * derived from the selected item.
	 */
	@Execute		
	public void execute() throws MissingContextException, DataSetException, RuleGroupException {
		this.iniciarDados();
	}
	
	@Override
	public Long getIdGrupoAtividade() {
		return pcIdGrupoAtividade;
	}
	
	@Override
	public Long getIdItemAtividade() {
		return pcIdItemAtividade;
	}
	
	/**
	 * Feeds the item picker grid. It returns the id, the description and the joined group
	 * description, only for items whose group type is "CIENTIFICA". The join is required because
	 * both the filter and the first sort read group columns. Rows are ordered by group
	 * description, then by item description, for example group "A" item "Z" before group "B" item
	 * "A".
	 */
	@OnAJAX("itensAtividadesCientifica")
	public IJSONResponse getItensAtividadesCientifica() throws MissingContextException, DataSetException, RuleGroupException {
		
		String[] fields = new String[]{ "id", 
										"descricao", 
										TableItemAtividade.FK().tableGrupoAtividade().DESCRICAO()
									  };
		
		JSONResponseDataSetGrid<TableItemAtividade> response = new JSONResponseDataSetGrid<TableItemAtividade>(TableItemAtividade.getDataSetInstance(), fields);
		response.addJoin(TableItemAtividade.FK().tableGrupoAtividade(), JoinType.NORMAL);
		response.addFilter(new Filter(TableItemAtividade.FK().tableGrupoAtividade().TIPO(), FilterType.EQUALS, "CIENTIFICA"));
		response.addMandatorySort(new Sort(SortMode.ASCENDING, TableItemAtividade.FK().tableGrupoAtividade().DESCRICAO()));
		response.addMandatorySort(new Sort(SortMode.ASCENDING, "descricao"));
		
		return response;
		
	}

	/**
	 * Builds select options in the order the rules return them, using each record's id as a string
	 * for the value and its description for the label.
	 */
	public List<Option<String>> getOpcoesClassificacoesEventos() throws MissingContextException, DataSetException, RuleGroupException {
		List<Option<String>> result = new ArrayList<>();
		for (TableClassEvento record : getFCDnetRules().getClassificacoesEventoList()) {
			result.add(new Option<>(record.getId().toString(),record.getDescricao()));
		}
		return result;
	}
	
	/**
	 * Returns null when there is no associated id, or when the lookup throws. In the second case
	 * the session attribute "producaoid" (the literal lower-cased) is cleared so later requests
	 * stop using that id.
	 */
	@Override
	public Producao getProducao() {
		Producao producao = null;
		
		try {
			if (idProdAssoc!=null) {
				producao = getFCDnetRules().getProducaoCientifica(idProdAssoc).getProducao();
			}
		} catch (Exception e) {
			context.getSession().addAttribute("producaoId".toLowerCase(), null);
		}
		
		return producao;
	}
	
	/**
	 * Chooses between two paths: a new record, when there is no id or the rules return nothing for
	 * it, and editing the stored record. Both paths end by preparing the author and FOS list
	 * datasets.
	 */
	private void iniciarDados() throws MissingContextException, DataSetException, RuleGroupException {
		
		ProducaoCientifica producaoCientifica = null;
		
		if (idProdAssoc!=null) {
			producaoCientifica = getFCDnetRules().getProducaoCientifica(idProdAssoc);
		}
		
		if (producaoCientifica == null) {			
			// Only the new-record path sets the type; the group then comes from the item that is
			// already selected, whether it came from the request or from the session.
			tipoProducao = "CIENTIFICA";			
			TableItemAtividade itemAtividade = fcdnetService.getTableItemAtividadeDataSet().get(pcIdItemAtividade);
			TableGrupoAtividade grupoAtividade = itemAtividade.getTableGrupoAtividade();
			pcIdGrupoAtividade = grupoAtividade.getId();			
		}
		else {
			Producao producao = producaoCientifica.getProducao(); 
			
			// Common Producao fields are loaded by the inherited method first; the lines below add
			// the item, subitem, nature and scientific-specific values.
			iniciarDadosProducao(producao);
						
			// When editing, an item present in the request takes precedence over the one stored on
			// the production, so a changed selection survives a reload; one left in the session by
			// another production does not. The group is always recomputed from whichever item wins.
			if (pcIdItemAtividade == null || context.getRequest().getParameter("pcIdItemAtividade") == null) {
				if (producao.getTableItemAtividade() != null) {
					TableItemAtividade itemAtividade = producao.getTableItemAtividade();
					pcIdItemAtividade = itemAtividade.getId();
					TableGrupoAtividade grupoAtividade = itemAtividade.getTableGrupoAtividade();
					pcIdGrupoAtividade = grupoAtividade.getId();							
				}
			} else {
				TableItemAtividade itemAtividade = fcdnetService.getTableItemAtividadeDataSet().get(pcIdItemAtividade);
				TableGrupoAtividade grupoAtividade = itemAtividade.getTableGrupoAtividade();
				pcIdGrupoAtividade = grupoAtividade.getId();		
			}
			
			// The subitem and the nature are only copied when the record has them. Otherwise the
			// fields keep any value they already held.
			if (producao.getTableSubitemAtividade() != null) {
				TableSubitemAtividade subitemAtividade = producao.getTableSubitemAtividade();
				pcIdSubItemAtividade = subitemAtividade.getId();
			}
			
			if (producao.getTableNatureza() != null) {
				idNatureza = producao.getTableNatureza().getId();
			}
			
			// Values come from two objects: the title of the work it appeared in, number, volume,
			// series, edition, fascicle, catalogue, tome, pages, editors, original language, ISBN,
			// ISSN and peer review from ProducaoCientifica; page count, date, city, place,
			// publisher, author, original title, event name and year from Producao.
			// submitDadosProducaoForm writes them back with the same mapping, so both must change
			// together.
			pcSituacaoArtigo = producaoCientifica.getSituacaoArtigo();
			pcOndeFoiPublicado = producaoCientifica.getTituloPai();
			pcNumero = producaoCientifica.getNumero();
			pcVolume = producaoCientifica.getVolume();
			pcSerie = producaoCientifica.getSerie();
			pcEdicao = producaoCientifica.getEdicao();
			pcNumeroFasciculo = producaoCientifica.getFasciculo();
			pcNumeroCatalogo = producaoCientifica.getCatalogo();
			pcTomo = producaoCientifica.getTomo();
			pcPaginaInicial = producaoCientifica.getPaginaInicial();
			pcPaginaFinal = producaoCientifica.getPaginaFinal();
			pcNumeroPaginas = producao.getPaginas();
			pcDataPublicacao = producao.getData();
			pcCidade = producao.getCidade();
			pcLocal = producao.getLocal();
			pcEditora = producao.getEditora();
			pcEditores = producaoCientifica.getEditores();
			pcAutor = producao.getAutor();
			pcTituloObraOriginal = producao.getTituloOriginal();
			pcIdiomaOriginal = producaoCientifica.getIdiomaOriginal();
			pcNomeEvento = producao.getNome();
			pcAnoRealizacao = producao.getAno();
			
			// The event classification is stored as its id so it can match the option values built
			// by getOpcoesClassificacoesEventos.
			if (producaoCientifica.getTableClassEvento()!= null) {
				pcClassificacaoEvento = producaoCientifica.getTableClassEvento().getId(); 
			}
			
			pcFormacaoInstrumental = producao.getFormacaoInstrumental();
			pcIsbn = producaoCientifica.getIsbn();
			pcIssn = producaoCientifica.getIssn();
			pcTeveArbitragemCientifica = producaoCientifica.isArbitragemCientifica();
		}
		
		// Runs after both paths so the view always finds the author and FOS list datasets in
		// place.
		inicializarAutorProducaoListDataSet();
		inicializarFosProducaoListDataSet();
	}
	
	@OnSubmit("dadosProducaoForm")
	public void submitDadosProducaoForm() throws Exception {
		
		Producao producao = super.submitDadosProducao();
		
		if (pcIdItemAtividade!=null) {
			TableItemAtividade itemAtividade = fcdnetService.getTableItemAtividadeDataSet().get(pcIdItemAtividade.toString());
			producao.setTableItemAtividade(itemAtividade);
		}

		if(pcIdSubItemAtividade!=null){
			TableSubitemAtividade subitemAtividade = fcdnetService.getTableSubitemAtividadeDataSet().get(pcIdSubItemAtividade);
			producao.setTableSubitemAtividade(subitemAtividade);
		}
		
		if (idNatureza!=null) {
			TableNatureza natureza = fcdnetService.getTableNaturezaDataSet().get(idNatureza.toString());
			producao.setTableNatureza(natureza);
		}
		
		// Reuses the stored record when the id resolves. A null result from the rules, even with
		// an id set, leads to a fresh object, as in iniciarDados.
		ProducaoCientifica producaoCientifica = null;
		
		if (idProdAssoc!=null) {
			producaoCientifica = getFCDnetRules().getProducaoCientifica(idProdAssoc);			
		}
		
		if (producaoCientifica==null)
			producaoCientifica = new ProducaoCientifica();
		
		producaoCientifica.setSituacaoArtigo(pcSituacaoArtigo);
		producaoCientifica.setTituloPai(pcOndeFoiPublicado);
		producaoCientifica.setNumero(pcNumero);
		producaoCientifica.setVolume(pcVolume);
		producaoCientifica.setSerie(pcSerie);
		producaoCientifica.setEdicao(pcEdicao);
		producaoCientifica.setFasciculo(pcNumeroFasciculo);
		producaoCientifica.setCatalogo(pcNumeroCatalogo);
		producaoCientifica.setTomo(pcTomo);
		producaoCientifica.setPaginaInicial(pcPaginaInicial);
		producaoCientifica.setPaginaFinal(pcPaginaFinal);
		producao.setPaginas(pcNumeroPaginas);
		producao.setData(pcDataPublicacao);
		producao.setCidade(pcCidade);
		producao.setLocal(pcLocal);
		producao.setEditora(pcEditora);
		producaoCientifica.setEditores(pcEditores);
		producao.setAutor(pcAutor);
		producao.setTituloOriginal(pcTituloObraOriginal);
		producaoCientifica.setIdiomaOriginal(pcIdiomaOriginal);
		producao.setNome(pcNomeEvento);
		producao.setAno(pcAnoRealizacao);
		
		// If no classification is selected, the record's current classification is left as it is.
		if (pcClassificacaoEvento!=null) {
			TableClassEvento classEvento = fcdnetService.getTableClassEventoDataSet().get(pcClassificacaoEvento.toString());
			producaoCientifica.setTableClassEvento(classEvento);
		}
		
		producao.setFormacaoInstrumental(pcFormacaoInstrumental);
		producaoCientifica.setIsbn(pcIsbn);
		producaoCientifica.setIssn(pcIssn);
		producaoCientifica.setArbitragemCientifica(pcTeveArbitragemCientifica);
		
		// These are the lists that the inicializar methods keep in the session under the inherited
		// keys. Edits made in the view to authors and FOS entries reach the save only through
		// them.
		@SuppressWarnings("unchecked")
		ListDataSet<AutorProducao> autorProducaoParaGravar = (ListDataSet<AutorProducao>) this.context.getSession().getAttribute(AUTOR_PRODUCAO_DATASET_SESSION_ID);
		@SuppressWarnings("unchecked")
		ListDataSet<FosProducao> fosProducaoParaGravar = (ListDataSet<FosProducao>) this.context.getSession().getAttribute(FOS_PRODUCAO_DATASET_SESSION_ID);
		
		FlowActionResult<ProducaoCientifica> actionResult = getFCDnetFlow().gravacaoProducaoCientifica(producao, producaoCientifica, autorProducaoParaGravar, fosProducaoParaGravar);
		
		// Nothing below runs unless the flow reports SUCCESS, so a failed save adds no message and
		// does not redirect.
		if (FlowActionResults.SUCCESS.equals(actionResult.getResult())) {			
			// Keeps the new record's id, so a later submit on the same stage edits that record
			// instead of inserting it again.
			if (idProdAssoc == null) {
				idProdAssoc = actionResult.getValue().getId();
			}
			// Compares the button label with the "inserir" message text to choose between the
			// insert and edit messages. The redirect to the next stage only happens when no errors
			// were collected.
			if(messages.get("inserir").equals(submitAction)){
				if (!erros.hasErrors()){ 
					context.addResultMessage("info", messages.get("mensagemTitulo"), messages.get("mensagemInserirSucesso"), true);
					context.redirectTo(getRedirectStage());
				}
				else{
					context.addResultMessage("error", messages.get("mensagemTitulo"), messages.get("mensagemInserirErro"), true);
				} 			
			}
			else{
				if (!erros.hasErrors()) {
					context.addResultMessage("info", messages.get("mensagemTitulo"), messages.get("mensagemEditarSucesso"), true);
					context.redirectTo(getRedirectStage());
				}
				else{
					context.addResultMessage("error", messages.get("mensagemTitulo"), messages.get("mensagemEditarErro"), true);
				}
			}		
		}
		
		// Rebuilds the list datasets after the save so that, when no redirect happens, the
		// re-rendered view shows the lists as they are now.
		inicializarAutorProducaoListDataSet();
		inicializarFosProducaoListDataSet();
	}

}
