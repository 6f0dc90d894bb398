package pt.bratevex.fcdnet.entities.docentes.producoes;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.controller.objects.RESTAction;
import pt.bratevex.dif.dem.annotations.fcd.InjectFCDTeacherUser;
import pt.bratevex.dif.dem.annotations.parameter.FormConfigurable;
import pt.bratevex.dif.dem.annotations.parameter.InjectParameterErrors;
import pt.bratevex.dif.dem.annotations.parameter.Parameter;
import pt.bratevex.dif.dem.annotations.presentation.OnAJAX;
import pt.bratevex.dif.dem.annotations.stage.Context;
import pt.bratevex.dif.dem.annotations.stage.Init;
import pt.bratevex.dif.dem.annotations.stage.InjectMessages;
import pt.bratevex.dif.dem.objects.parameters.ParameterScope;
import pt.bratevex.dif.dem.objects.parameters.errors.ParameterErrors;
import pt.bratevex.dif.exception.InternalFrameworkException;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.IDGeneratorSequencial;
import pt.bratevex.dif.model.dataset.ListDataSet;
import pt.bratevex.dif.model.dataset.Sort;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.dif.presentation.restfull.RESTfullResponse;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseComboBox;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseDataSetGrid;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.flow.FlowException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.dif.utils.Option;
import pt.bratevex.fcdnet.business.AbstractFCDTeacherUser;
import pt.bratevex.fcdnet.business.rules.FCDnetFlow;
import pt.bratevex.fcdnet.business.rules.FCDnetRules;
import pt.bratevex.fcdnet.entities.docentes.producoes.calcfields.OrdenarAutorProducaoCalc;
import pt.bratevex.fcdnet.entities.docentes.producoes.calcfields.OrdenarFosProducaoCalc;
import pt.bratevex.fcdnet.entities.funcionarios.producoes.GestaoProducoesDocente;
import pt.bratevex.fcdnet.model.IFCDnetService;
import pt.bratevex.fcdnet.model.data.Autor;
import pt.bratevex.fcdnet.model.data.AutorProducao;
import pt.bratevex.fcdnet.model.data.FosProducao;
import pt.bratevex.fcdnet.model.data.Producao;
import pt.bratevex.fcdnet.model.data.TableFos;
import pt.bratevex.fcdnet.model.data.TableMeioDivulgacao;
import pt.bratevex.fcdnet.model.data.TableNatureza;
import pt.bratevex.fcdnet.model.data.TableSubitemAtividade;
import pt.bratevex.utils.common.StringUtils;

public abstract class AbstractManutencaoProducao {

	protected static final String AUTOR_PRODUCAO_DATASET_SESSION_ID = "autorProducaoDatasetSessionID";
	protected static final String FOS_PRODUCAO_DATASET_SESSION_ID = "fosProducaoDatasetSessionID";
	
	@Parameter(linkToForm="dadosProducaoForm")
	@FormConfigurable
	protected Long 		anoProducao;
	
	@Context
	protected IDIFContext context;
	
	@Parameter(linkToForm="dadosProducaoForm")
	@FormConfigurable
	protected String 	doi;
	
	@InjectParameterErrors
	protected ParameterErrors erros;
	
	@Inject
	protected IFCDnetService 	fcdnetService;
	
	@Parameter(linkToForm="autorProducaoForm", constraints="required")
	protected Long 		idAutorProducao;
	
	@Parameter(linkToForm="dadosProducaoForm")
	protected Long 		idDocente;
	
	@Parameter(linkToForm="autorProducaoForm", constraints="required")
	protected Long 		idFosProducao;
	
	@Parameter(linkToForm="dadosProducaoForm")
	@FormConfigurable
	protected String 	idiomaIso;
	
	@Parameter(linkToForm="dadosProducaoForm")
	@FormConfigurable
	protected Long 		idMeioDivulgacao;
	
	@Parameter(linkToForm="dadosProducaoForm")
	@FormConfigurable
	protected Long		idNatureza;

	@Parameter(scope=ParameterScope.SESSION, linkToForm="dadosProducaoForm")
	protected Long 		idProdAssoc;
	
	@Parameter(linkToForm="dadosProducaoForm")
	@FormConfigurable
	protected String 	link;
	
	@InjectMessages
	protected Map<String, String>			messages;
	
	@Parameter(linkToForm="dadosProducaoForm")
	@FormConfigurable
	protected String 	paisIso;
	
	@Parameter(linkToForm="dadosProducaoForm", defaultValue="false")
	@FormConfigurable
	protected Boolean	relevante;
	
	@Parameter
	protected String	submitAction;
	
	@Parameter(scope=ParameterScope.SESSION)
	protected String	tipoProducao;

	@Parameter(linkToForm="dadosProducaoForm", constraints="required")
	protected String 	titulo;
	
	@InjectFCDTeacherUser
	protected AbstractFCDTeacherUser	user;

	@Parameter(linkToForm="dadosProducaoForm")
	@FormConfigurable
	protected String	wos;
	
	
	
	/**
	 * Obter a descrição do grupo de atividade da produção
	 * 
	 * @return
	 * 		A descrição
	 */
	public abstract String getDescGrupoAtividade();
	
	
	/**
	 * Obter a descrição do item de atividade da produção
	 * 
	 * @return
	 * 		A descrição
	 */
	public abstract String getDescItemAtividade();
	
	
	/**
	 * Instanciar o objecto 'FlowGroup' do contexto de rules 'FCDnetFlow' 
	 * 
	 * @return
	 * 		O objecto pedido (nunca null)
	 * @throws MissingContextException
	 * 		Contexto de rules não devidamente inicializado
	 */
	protected FCDnetFlow getFCDnetFlow() throws MissingContextException, FlowException {
		
		return FCDnetFlow.getInstance(); 
		
	}
	
	
	
	
	/**
	 * Instanciar o objecto 'RuleGroup' do contexto de rules 'FCDnetRules' 
	 * 
	 * @return
	 * 		O objecto pedido (nunca null)
	 * @throws MissingContextException
	 * 		Contexto de rules não devidamente inicializado
	 */
	protected FCDnetRules getFCDnetRules() throws MissingContextException, RuleGroupException {
		
		return FCDnetRules.getInstance();
				
	}
	
	
	/**
	 * Obter o ID do grupo de atividade da produção associada
	 * 
	 * @return
	 *      O ID associado (se existir) ou null
	 */
	public abstract Long getIdGrupoAtividade();
	
	/**
	 * Obter o ID do Item de atividade da produção associada
	 * 
	 * @return
	 *      O ID associado (se existir) ou null
	 */
	public abstract Long getIdItemAtividade();
	
	/**
	 * Obter o identificador da produção associada (se existir)
	 * 
	 * @return
	 */
	public Long getIdProdAssoc() {
		
		return idProdAssoc;
		
	}
	
	/**
	 * Gerar as diversas opções disponíveis para as produções
	 * 
	 * @return
	 * 		Uma lista com as opções
	 */
	public List<Option<String>> getOpcoesAcervo() {

		List<Option<String>> 	result = new ArrayList<Option<String>>();
		
		result.add(new Option<String>("PRIVADO", messages.get("acervoPrivado")));
		result.add(new Option<String>("PUBLICO", messages.get("acervoPublico")));
		
		return result;
		
	}
	
	/**
	 * Obter a lista de autores disponíveis
	 * 
	 * @return
	 * 		O objecto JSON a enviar de volta para o browser
	 * @throws MissingContextException
	 * 		Contexto de regras não devidamente inicializado
	 * @throws DataSetException
	 * 		Ocorreu um erro inesperado ao ler dados da base de dados
	 * @throws RuleGroupException
	 * 		Ocorreu um erro inesperado ao executar a regra
	 */
	@OnAJAX("opcoesAutores")
	public IJSONResponse getOpcoesAutores() throws MissingContextException, DataSetException, RuleGroupException {

		// Uses the session copy so the combo reflects authors added or removed but not yet saved;
		// it is null if the copy was never initialised.
		ListDataSet<AutorProducao>	autoresProducaoCache = (ListDataSet<AutorProducao>)context.getSession().getAttribute(AUTOR_PRODUCAO_DATASET_SESSION_ID);
		JSONResponseComboBox		result = new JSONResponseComboBox();
		Map<String, String>			map = new LinkedHashMap<String, String>();
		
		for (Autor record: this.getFCDnetRules().getAutorList(autoresProducaoCache, user.getTeacherCode())) {
			map.put(record.getId().toString(), record.getNome());
		}
		result.setRecords(map);
		
		return result;
		
	}
	
	/**
	 * Grelha de edição dos autores do docente autenticado
	 * 
	 * @return
	 * 		O objecto JSON a enviar de volta para o browser
	 */
	@OnAJAX("editAuthorsForEdit")
	public IJSONResponse getOpcoesAutoresForEdit() throws DataSetException, InternalFrameworkException, IdentityManagerException {
		
		
		JSONResponseDataSetGrid<Autor> response = new JSONResponseDataSetGrid<Autor>(fcdnetService.getAutorDataSet());
		// Only the authenticated teacher's own authors are listed.
		response.addFilter(new Filter("idDocente", FilterType.EQUALS, user.getTeacherCode().toString()));
		response.addDefaultSort(new Sort(SortMode.ASCENDING, "nome"));
		
		boolean autorDoDocente = true;
		
		// For PUT and DELETE the edited author must belong to the authenticated teacher; otherwise
		// REST actions stay disabled and the change is not handled.
		if (context.getRequest().getRestAction() == RESTAction.PUT || context.getRequest().getRestAction() == RESTAction.DELETE) {
			Object idAutor = context.getRequest().getParameter("id");
			
			autorDoDocente = idAutor != null && fcdnetService.getAutorDataSet().query()
					.addFilter(new Filter("id", FilterType.EQUALS, idAutor.toString()))
					.addFilter(new Filter("idDocente", FilterType.EQUALS, user.getTeacherCode().toString()))
					.singleValue() != null;
		}
		
		if (autorDoDocente) {
			response.setHandleRESTActions(true, true, true, true, null);
		}
		
		if (context.getRequest().getRestAction() == RESTAction.POST) {
			// New authors are always bound to the authenticated teacher, whatever the request body
			// says.
			response.getBeanAttributesFromJSONRequestBody(context).put("idDocente", user.getTeacherCode().toString());
		}
		
		return response;
		
	}
	
	
	/**
	 * Obter a lista de classificações de áreas de FCD disponíveis
	 * 
	 * @return
	 * 		O objecto JSON a enviar de volta para o browser
	 * @throws MissingContextException
	 * 		Contexto de regras não devidamente inicializado
	 * @throws DataSetException
	 * 		Ocorreu um erro inesperado ao ler dados da base de dados
	 * @throws RuleGroupException
	 * 		Ocorreu um erro inesperado ao executar a regra
	 */
	@OnAJAX("opcoesClassificacoesFos")
	public IJSONResponse getOpcoesClassificacoesFos() throws MissingContextException, DataSetException, RuleGroupException {

		// Reads the session copy of the classifications; null if it was not initialised.
		ListDataSet<FosProducao>	fosProducaoCache = (ListDataSet<FosProducao>)context.getSession().getAttribute(FOS_PRODUCAO_DATASET_SESSION_ID);
		JSONResponseComboBox		result = new JSONResponseComboBox();
		Map<String, String>			map = new LinkedHashMap<String, String>();
		
		for (TableFos record: this.getFCDnetRules().getClassificacoesFOSList(fosProducaoCache)) {
			map.put(record.getId().toString(), record.getDescricao());
		}
		result.setRecords(map);
		
		return result;
		
	}
	
	/**
	 * Gerar as diversas opções disponíveis para os idiomas
	 * 
	 * @return
	 * 		Uma lista com as opções
	 */
	public List<Option<String>> getOpcoesIdiomas() {

		return getCountries(true);
		
	}
	
	@OnAJAX("opcoesPaises")
	public IJSONResponse getOpcoesPaisesAjax() {
		
		JSONResponseComboBox 	response = new JSONResponseComboBox("paises", context);
		
		// The combo may already hold cached data for "paises"; the list is built only when it does
		// not.
		if (!response.isDataInitialized()) {
			response.setRecords(getCountries(false), "key", "value");
		}
		return response;
	}
	
	/**
	 * Gerar as diversas opções disponíveis para os meios de divulgação
	 * 
	 * @return
	 * 		Uma lista com as opções
	 */
	public List<Option<String>> getOpcoesMeiosDivulgacao() throws MissingContextException, DataSetException, RuleGroupException {

		List<Option<String>> 	result = new ArrayList<Option<String>>();
		
		for (TableMeioDivulgacao record: this.getFCDnetRules().getMeiosDivulgacaoList()) {
			result.add(new Option<String>(record.getId().toString(), record.getDescricao()));
		}
		
		return result;
		
	}
	
	/**
	 * Obter a lista de naturezas disponíveis para o item de atividade da produção associada
	 * 
	 * @return
	 * 		O objecto JSON a enviar de volta para o browser
	 * @throws MissingContextException
	 * 		Contexto de regras não devidamente inicializado
	 * @throws DataSetException
	 * 		Ocorreu um erro inesperado ao ler dados da base de dados
	 * @throws RuleGroupException
	 * 		Ocorreu um erro inesperado ao executar a regra
	 */
	@OnAJAX("opcoesNaturezas")
	public IJSONResponse getOpcoesNaturezas() throws MissingContextException, DataSetException, RuleGroupException {

		JSONResponseComboBox result = new JSONResponseComboBox();
		
		// Without an item of activity there is nothing to filter by, so an empty combo is
		// returned.
		if (this.getIdItemAtividade() != null) {
			Map<String, String>			map = new LinkedHashMap<String, String>();
			
			for (TableNatureza record: this.getFCDnetRules().getNaturezasList(this.getIdItemAtividade())) {
				map.put(record.getId().toString(), record.getDescricao());
			}
			result.setRecords(map);
			
		}
		return result;
		
	}
	
	/**
	 * Gerar as diversas opções disponíveis para os países
	 * 
	 * @return
	 * 		Uma lista com as opções
	 */
	public List<Option<String>> getOpcoesPaises() {

		List<Option<String>> 	result = new ArrayList<Option<String>>();
		Locale					idiomaSel = new Locale(this.context.getLanguage());
		Set<String>				countries = new HashSet<String>();
		
		for (Locale locale: Locale.getAvailableLocales()) {
			// Locales share countries across languages; the set keeps only the first locale seen
			// per country code.
			if (StringUtils.isNotBlank(locale.getCountry()) && StringUtils.isNotBlank(locale.getDisplayName(idiomaSel)) && !countries.contains(locale.getCountry())) { 
				countries.add(locale.getCountry());
				Option<String> pais = new Option<String>(locale.getCountry(), locale.getDisplayCountry(idiomaSel));
				
				if (!result.contains(pais)) {
					result.add(pais);
				}
			}
		}
		
		return result;
		
	}
	
	/**
	 * Gerar as diversas opções disponíveis para a situação do artigo
	 * 
	 * @return
	 * 		Uma lista com as opções
	 */
	public List<Option<String>> getOpcoesSituacaoArtigo() {

		List<Option<String>> 	result = new ArrayList<Option<String>>();
		
		result.add(new Option<String>("P", messages.get("situacaoPublicado")));
		result.add(new Option<String>("A", messages.get("situacaoAceite")));
		
		return result;
		
	}
	
	/**
	 * Obter a lista de sub itens disponíveis para o item de atividade da produção associada
	 * 
	 * @return
	 * 		O objecto JSON a enviar de volta para o browser
	 * @throws MissingContextException
	 * 		Contexto de regras não devidamente inicializado
	 * @throws DataSetException
	 * 		Ocorreu um erro inesperado ao ler dados da base de dados
	 * @throws RuleGroupException
	 * 		Ocorreu um erro inesperado ao executar a regra
	 */
	@OnAJAX("opcoesSubItensAtividades")
	public IJSONResponse getOpcoesSubItensAtividades() throws MissingContextException, DataSetException, RuleGroupException {

		JSONResponseComboBox result = new JSONResponseComboBox();
		
		// Returns an empty combo when there is no item of activity.
		if (this.getIdItemAtividade() != null) {
			Map<String, String>			map = new LinkedHashMap<String, String>();
			
			for (TableSubitemAtividade record: this.getFCDnetRules().getSubItensAtividadesList(this.getIdItemAtividade())) {
				map.put(record.getId().toString(), record.getDescricao());
			}
			result.setRecords(map);
			
		}
		return result;
		
	}
	
	/**
	 * Gerar as diversas opções disponíveis para as unidades de duração
	 * 
	 * @return
	 * 		Uma lista com as opções
	 */
	public List<Option<String>> getOpcoesUnidadeDuracao() {

		List<Option<String>> 	result = new ArrayList<Option<String>>();
		
		result.add(new Option<String>("A", messages.get("anos")));
		result.add(new Option<String>("E", messages.get("meses")));
		result.add(new Option<String>("S", messages.get("semanas")));
		result.add(new Option<String>("D", messages.get("dias")));
		result.add(new Option<String>("H", messages.get("horas")));
		result.add(new Option<String>("M", messages.get("minutos")));
		
		return result;
		
	}
	
	/**
	 * Obter a produção em questão (se existir)
	 * @return
	 */
	public abstract Producao getProducao();

	/**
	 * Obter se os campos dos dados da produção são read-only ou não
	 * 
	 * @return
	 * 		O valor resultante
	 */
	public boolean getReadOnly() {
		
		// A production tied to an associated production is shown read-only.
		return idProdAssoc != null;
		
	}

	/**
	 * Obter a visualização para onde se deve redireccionar o utilizador
	 * 
	 * @return
	 * 		O nome da visualização para redireccionar
	 */
	protected String getRedirectStage() {
		
		// Teachers return to their own productions page; other users to the management page.
		if (user.isTeacher()) {
			
			return ProducoesDocente.class.getSimpleName();
			
		}
		return GestaoProducoesDocente.class.getSimpleName();
		
	}
	
	/**
	 * Inicializar a '*ListDataSet*' que suporta os autores que estão associados a uma produção
	 * 
	 * @throws DataSetException
	 *    Ocorreu um erro inesperado ao interagir com o Data Set
	 * @throws MissingContextException
	 *    Contexto de rules não devidamente inicializado
	 * @throws RuleGroupException
	 *    Ocorreu um erro inesperado ao executar a regra
	 */
	protected void inicializarAutorProducaoListDataSet() throws DataSetException, MissingContextException, RuleGroupException {
		
		// Working copy of the production's authors kept in the session; changes are tracked and
		// new ids come from a sequence over the database dataset. For a new production it starts
		// empty.
		ListDataSet<AutorProducao>	autorProducaoTemporario = new ListDataSet<AutorProducao>(AutorProducao.class, "id");
		
		autorProducaoTemporario.setTrackChanges(true);
		autorProducaoTemporario.setIdGenerator(new IDGeneratorSequencial(fcdnetService.getAutorProducaoDataSet()));
		if (this.getProducao() != null) {
			autorProducaoTemporario.setData(getFCDnetRules().getAutorProducaoList(this.getProducao().getId()));
		}
		// Replaces any earlier copy under this key, so reinitialising discards unsaved edits.
		context.getSession().addAttribute(AUTOR_PRODUCAO_DATASET_SESSION_ID, autorProducaoTemporario);
		
	}
	
	/**
	 * Inicializar a '*ListDataSet*' que suporta as classificações de áreas de FCD que estão associadas a uma produção
	 * 
	 * @throws DataSetException
	 *    Ocorreu um erro inesperado ao interagir com o Data Set
	 * @throws MissingContextException
	 *    Contexto de rules não devidamente inicializado
	 * @throws RuleGroupException
	 *    Ocorreu um erro inesperado ao executar a regra
	 */
	protected void inicializarFosProducaoListDataSet() throws DataSetException, MissingContextException, RuleGroupException {
		
		// Same as the author copy, for FOS classifications; empty when there is no production yet.
		ListDataSet<FosProducao>	fosProducaoTemporario = new ListDataSet<FosProducao>(FosProducao.class, "id");
		
		fosProducaoTemporario.setTrackChanges(true);
		fosProducaoTemporario.setIdGenerator(new IDGeneratorSequencial(fcdnetService.getFosProducaoDataSet()));
		if (this.getProducao() != null) {
			fosProducaoTemporario.setData(getFCDnetRules().getFosProducaoList(this.getProducao().getId()));
		}
		context.getSession().addAttribute(FOS_PRODUCAO_DATASET_SESSION_ID, fosProducaoTemporario);
		
	}
	
	/**
	 * Iniciar a área dos dados de produção com os dados de uma produção passada como argumento
	 *
	 * @param producao
	 * 		A produção a usar
	 */
	protected void iniciarDadosProducao(Producao producao) throws MissingContextException, DataSetException, RuleGroupException {
		
		// Copies the stored production into the form fields. The media field is left untouched
		// when the production has none.
		idProdAssoc = producao.getIdProdAssoc();
		tipoProducao = producao.getTipoProducao();
		titulo = producao.getTitulo();
		anoProducao = producao.getAnoProducao();
		paisIso = producao.getPaisIso();
		if (producao.getTableMeioDivulgacao() != null) {
			idMeioDivulgacao = producao.getTableMeioDivulgacao().getId();
		}
		idiomaIso = producao.getIdiomaIso();
		link = producao.getLink();
		this.doi = producao.getDoi();
		this.wos = producao.getWos();
		this.relevante = producao.isRelevante();
		
	}
	
	@Init
	public void init() {
		context.addStageResult("teacherCode", user.getTeacherCode());
		context.addStageResult("teacherName", user.getTeacherName());
	}
	
	/**
	 * Grelha dos autores da produção, mantidos em sessão. Um POST acrescenta o autor no fim da ordem; um PUT com
	 * 'ordenar_autor' troca a ordem do autor com a do seu vizinho.
	 * 
	 * @return
	 * 		O objecto JSON a enviar de volta para o browser
	 */
	@OnAJAX("dadosAutorProducao")
	public IJSONResponse getDadosAutorProducao() throws MissingContextException, DataSetException, RuleGroupException {
		ListDataSet<AutorProducao> autorProducaoTemporario = (ListDataSet<AutorProducao>) context.getSession().getAttribute(AUTOR_PRODUCAO_DATASET_SESSION_ID);
		
		JSONResponseDataSetGrid<AutorProducao> response = new JSONResponseDataSetGrid<AutorProducao>(autorProducaoTemporario, fcdnetService.getAutorProducaoDataSet().getSession());
		String[] fields = {
			"id",
			AutorProducao.FK().autor().ID(),
			AutorProducao.FK().autor().NOME(),
			AutorProducao.FK().autor().PAISISO(),
			"ordem"
		};
		response.setFields(fields);

		response.addCalculatedField("ordenarAutorProducaoCalc", new OrdenarAutorProducaoCalc(messages));
		
		response.setHandleRESTActions(true, true, true, true, null);
		response.addMandatorySort(new Sort(SortMode.ASCENDING, "ordem"));
		
		
		// A new author is appended after the highest existing order, or gets order 1 on an empty
		// list; e.g. orders 1,2 give 3. The value is injected into the request body before the
		// grid handles the POST.
		if (RESTAction.POST.equals(context.getRequest().getRestAction())) {
			Integer ordem = 1; 
			if (autorProducaoTemporario.size() > 0) { 
				// Order is read as a string attribute and parsed; the descending sort makes the
				// first row the maximum.
				ordem = new Integer(autorProducaoTemporario.query().sortBy("ordem", SortMode.DESCENDING).singleValue().getAttributeAsString("ORDEM")) + 1; 
			}
			
			Map<String, String> params = response.getBeanAttributesFromJSONRequestBody(context); 
			params.put("ordem", ordem.toString());
		}else if(RESTAction.PUT.equals(context.getRequest().getRestAction()) && autorProducaoTemporario != null){ 
			// The PUT branch assumes an "id" request parameter naming a row already in the session
			// dataset; the lookup uses the session copy, not the database.
			AutorProducao autorAOrdenar = autorProducaoTemporario.get(context.getRequest().getParameter("id").toString());
			Object accaoOrdenarAutorObj = context.getRequest().getParameter("ordenar_autor");
			
			if(accaoOrdenarAutorObj!=null){
				Integer ordemPretendida = -1;
				String accaoOrdenarAutor = accaoOrdenarAutorObj.toString();
				
				// The highest order in the session list, used to detect the last author. Orders
				// are expected to be contiguous from 1, as POST assigns max+1; e.g. orders 1,2,3
				// give 3.
				Integer ordemMaximaGeral = new Integer(autorProducaoTemporario.query().sortBy("ordem", SortMode.DESCENDING).singleValue().getAttributeAsString("ORDEM"));
				
				Integer ordemAtual = autorAOrdenar.getOrdem().intValue();
				// "+1" moves the author up (towards order 1) and "-1" moves it down. Moving the
				// first up or the last down leaves ordemPretendida at -1, so nothing is swapped;
				// any other action string also leaves it at -1.
				if(autorAOrdenar.getAttributeAsString("ORDEM").equals("1") && accaoOrdenarAutor.equals("+1")){
					ordemPretendida = -1; 
				}else if(autorAOrdenar.getAttributeAsString("ORDEM").equals(ordemMaximaGeral.toString()) && accaoOrdenarAutor.equals("-1")){
					ordemPretendida = -1; 
				}else if(accaoOrdenarAutor.equals("+1")){ 
					ordemPretendida = ordemAtual - 1;
				}else if(accaoOrdenarAutor.equals("-1")){ 
					ordemPretendida = ordemAtual + 1;
				}
				
				if(ordemPretendida!=-1){
					// Finds the neighbour holding the target order before any change, so both rows
					// can swap values; e.g. moving order 3 with "+1" swaps it with the row at
					// order 2.
					AutorProducao autorNaOrdemPretendida = autorProducaoTemporario.query().addFilter(new Filter("ordem", FilterType.EQUALS, ordemPretendida+"")).singleValue(); 
					
					autorAOrdenar.setOrdem(ordemPretendida.longValue());
					// Only the session copy changes; the flow stores the new order when the
					// production is saved.
					autorProducaoTemporario.update(autorAOrdenar);
					
					autorNaOrdemPretendida.setOrdem(ordemAtual.longValue());
					autorProducaoTemporario.update(autorNaOrdemPretendida);
				} 
			}
			
			response.setActionResponse(new RESTfullResponse(true, autorAOrdenar));
		}
		return response;
	}
	
	/**
	 * Grelha das classificações FOS da produção, mantidas em sessão. Um POST acrescenta a classificação no fim da
	 * ordem; um PUT com 'ordenar_fos' troca a ordem da classificação com a da sua vizinha.
	 * 
	 * @return
	 * 		O objecto JSON a enviar de volta para o browser
	 */
	@OnAJAX("dadosFosProducao")
	public IJSONResponse getDadosFosProducao() throws MissingContextException, DataSetException, RuleGroupException {
		ListDataSet<FosProducao> fosProducaoTemporario = (ListDataSet<FosProducao>) context.getSession().getAttribute(FOS_PRODUCAO_DATASET_SESSION_ID);
		
		JSONResponseDataSetGrid<FosProducao> response = new JSONResponseDataSetGrid<FosProducao>(fosProducaoTemporario, fcdnetService.getFosProducaoDataSet().getSession());
		String[] fields = {
			"id",
			FosProducao.FK().tableFos().ID(),
			FosProducao.FK().tableFos().DESCRICAO(),
			FosProducao.FK().tableFos().AREA(),
			"ordem"
		};
		response.setFields(fields);
		
		response.addCalculatedField("ordenarFosProducaoCalc", new OrdenarFosProducaoCalc(messages));
		
		response.setHandleRESTActions(true, true, true, true, null);
		response.addMandatorySort(new Sort(SortMode.ASCENDING, "ordem"));
		
		
		if (RESTAction.POST.equals(context.getRequest().getRestAction())) {
			// A new classification takes max order + 1, or 1 when the list is empty.
			Integer ordem = 1; 
			if (fosProducaoTemporario.size() > 0) { 
				ordem = new Integer(fosProducaoTemporario.query().sortBy("ordem", SortMode.DESCENDING).singleValue().getAttributeAsString("ORDEM")) + 1; 
			}
			
			Map<String, String> params = response.getBeanAttributesFromJSONRequestBody(context); 
			params.put("ordem", ordem.toString());
		}else if(RESTAction.PUT.equals(context.getRequest().getRestAction()) && fosProducaoTemporario != null){ 
			FosProducao fosAOrdenar = fosProducaoTemporario.get(context.getRequest().getParameter("id").toString());
			Object accaoOrdenarFosObj = context.getRequest().getParameter("ordenar_fos");
			
			if(accaoOrdenarFosObj!=null){
				Integer ordemPretendida = -1;
				String accaoOrdenarFos = accaoOrdenarFosObj.toString();
				
				Integer ordemMaximaGeral = new Integer(fosProducaoTemporario.query().sortBy("ordem", SortMode.DESCENDING).singleValue().getAttributeAsString("ORDEM"));
				
				Integer ordemAtual = fosAOrdenar.getOrdem().intValue();
				// Same rules as for authors: "+1" moves towards order 1, "-1" away; first-up and
				// last-down do nothing.
				if(fosAOrdenar.getAttributeAsString("ORDEM").equals("1") && accaoOrdenarFos.equals("+1")){
					ordemPretendida = -1; 
				}else if(fosAOrdenar.getAttributeAsString("ORDEM").equals(ordemMaximaGeral.toString()) && accaoOrdenarFos.equals("-1")){
					ordemPretendida = -1; 
				}else if(accaoOrdenarFos.equals("+1")){ 
					ordemPretendida = ordemAtual - 1;
				}else if(accaoOrdenarFos.equals("-1")){ 
					ordemPretendida = ordemAtual + 1;
				}
				
				if(ordemPretendida!=-1){
					// The neighbour is looked up before either order changes, so the two rows
					// exchange their values.
					FosProducao fosNaOrdemPretendida = fosProducaoTemporario.query().addFilter(new Filter("ordem", FilterType.EQUALS, ordemPretendida+"")).singleValue(); 
					
					fosAOrdenar.setOrdem(ordemPretendida.longValue());
					// As for authors, only the session copy changes until the production is saved.
					fosProducaoTemporario.update(fosAOrdenar);
					
					fosNaOrdemPretendida.setOrdem(ordemAtual.longValue());
					fosProducaoTemporario.update(fosNaOrdemPretendida);
				} 
			}
			
			response.setActionResponse(new RESTfullResponse(true, fosAOrdenar));
		}
		return response;
	}
	/**
	 * Fazer a submissão dos dados associados à produção associados ao utilizador autenticado
	 * 
	 * @return
	 * 		A produção submetida 
	 * @throws Exception 
	 */
	protected Producao submitDadosProducao() throws Exception {
		
		Producao producao = this.getProducao();
		
		// With no existing production a new one is built; nothing is saved here, the caller
		// persists the result.
		if (producao == null) {
			producao = new Producao();
		}
		// The owner is always set to the authenticated teacher, also when editing.
		producao.setIdDocente(user.getTeacherCode());
		producao.setTitulo(this.titulo);
		producao.setAnoProducao(this.anoProducao);
		producao.setPaisIso(this.paisIso);
		// A null media id keeps any media already on the production.
		if (this.idMeioDivulgacao != null) {
			TableMeioDivulgacao meioDivulgacao = fcdnetService.getTableMeioDivulgacaoDataSet().get(this.idMeioDivulgacao.toString());
		
			producao.setTableMeioDivulgacao(meioDivulgacao);
		}
		producao.setIdiomaIso(this.idiomaIso);
		producao.setLink(this.link);
		producao.setDoi(this.doi);
		producao.setWos(this.wos);
		producao.setRelevante(relevante);
		
		return producao;
		
	}
	
	public List<Option<String>> getCountries(boolean showLanguage){
		List<Option<String>> result = new ArrayList<Option<String>>();
		Locale idiomaSel = new Locale(this.context.getLanguage());
		Set<String> codigos = new HashSet<String>();
		for(Locale locale : Locale.getAvailableLocales()){
			// Keeps one entry per country code, or per language code with showLanguage, the first
			// locale found. The label is the language or the country name, in the context language.
			String codigo = showLanguage ? locale.getLanguage() : locale.getCountry();
			if(StringUtils.isNotBlank(locale.getCountry()) && StringUtils.isNotBlank(locale.getDisplayName(idiomaSel)) && !codigos.contains(codigo)){ 
				codigos.add(codigo);
				Option<String> opcao = new Option<String>(codigo,(showLanguage ? locale.getDisplayLanguage(idiomaSel) : locale.getDisplayCountry(idiomaSel)));
				if(!result.contains(opcao))
					result.add(opcao);
			}
		}
		return result;
	}
	
}
