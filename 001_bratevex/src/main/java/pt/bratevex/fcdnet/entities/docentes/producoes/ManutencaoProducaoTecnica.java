package pt.bratevex.fcdnet.entities.docentes.producoes;

import java.util.Date;
import java.util.LinkedHashMap;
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
import pt.bratevex.fcdnet.model.data.AutorProducao;
import pt.bratevex.fcdnet.model.data.FosProducao;
import pt.bratevex.fcdnet.model.data.Producao;
import pt.bratevex.fcdnet.model.data.ProducaoTecnica;
import pt.bratevex.fcdnet.model.data.TableGrupoAtividade;
import pt.bratevex.fcdnet.model.data.TableItemAtividade;
import pt.bratevex.fcdnet.model.data.TableNatureza;
import pt.bratevex.fcdnet.model.data.TableSubitemAtividade;
import pt.bratevex.fcdnet.model.data.TableTipoParticipacao;

/**
 * Classe destinada aos docentes e que permite consultar, adicionar e editar
 * produções técnicas.
 */
@StageDefinition(name = "Manutenção de produção técnica do docente"
        , service = "producoesservice")
@View(target = "fcdnet/docentes/producoes/manutencaoProducaoTecnica.jsp")
@Callback
public class ManutencaoProducaoTecnica extends AbstractManutencaoProducao {

    /** Atributo que guarda o acervo (biblioteca/museu) onde está disponível o objeto de arte. */
    @Parameter(linkToForm="dadosProducaoForm", defaultValue="PRIVADO")
    @FormConfigurable
    protected String ptAcervo;

    /** Atributo que guarda o ambiente do software. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected String ptAmbiente;

    /** Atributo que guarda o ano do objeto de arte. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected Long ptAno;

    /** Atributo que guarda a área representada. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected String ptAreaRepresentada;

    /** Atributo que guarda o autor do objeto de arte. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected String ptAutor;

    /** Atributo que guarda a cidade onde realizou o evento. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected String ptCidade;

    /** Atributo que guarda a data da transmissão em rádio ou TV. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected Date ptDataTransmissao;

    /** Atributo que guarda a disponibilidade do software (restrita). */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected Boolean ptDispRestrita;

    /** Atributo que guarda a duração. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected Long ptDuracao;

    /** Atributo que guarda a editora onde foi revisto. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected String ptEditora;

    /** Atributo que guarda a emissora TV/rádio. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected String ptEmissora;

    /** Atributo que guarda o estabelecimento da produção. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected String ptEstabelecimento;

    /** Atributo que guarda se a exposição ou mostra de arte é itinerante. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected Boolean ptEventoItinerante;

    /** Atributo que guarda a finalidade do objeto de arte. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected String ptFinalidade;

    /** Atributo que guarda a função do docente no evento. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected String ptFuncao;

    /** Atributo que guarda a identificação do grupo de atividades. */
    @Parameter(linkToForm="dadosProducaoForm"
            , constraints="required"
            , scope=ParameterScope.SESSION)
    protected Long ptIdGrupoAtividade;

    /** Atributo que guarda a identificação do item de atividades. */
    @Parameter(linkToForm="dadosProducaoForm"
            , constraints="required"
            , scope=ParameterScope.SESSION)
    protected Long ptIdItemAtividade;

    /** Atributo que guarda a identificação do subitem de atividades. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected Long ptIdSubItemAtividade;

    /** Atributo que guarda a instituição que promoveu a realização do evento. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected String ptInstituicao;

    /** Atributo que guarda o local. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected String ptLocal;

    /** Atributo que guarda o tipo de material empregue. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected String ptMaterialEmpregue;

    /** Atributo que guarda o nome da produção. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected String ptNome;

    /** Atributo que guarda o número de páginas. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected Long ptNumeroPaginas;

    /** Atributo que guarda o objeto/entidade representado. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected String ptObjectoRepresentado;

    /** Atributo que guarda a plataforma de desenvolvimento. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected String ptPlataformaDesenvolvimento;

    /** Atributo que guarda a técnica utilizada. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected String ptTecnicaUtilizada;

    /** Atributo que guarda se o evento tem catálogo. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected Boolean ptTemCatalogo;

    /** Atributo que guarda se tem patente. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected Boolean ptTemPatente;

    /** Atributo que guarda o tema. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected String ptTema;

    /** Atributo que guarda o tipo de participação. */
    @Parameter(linkToForm="dadosProducaoForm")
    @FormConfigurable
    protected Long ptTipoParticipacao;

    /** Atributo que guarda a unidade de medida da duração. */
    @Parameter(linkToForm="dadosProducaoForm",defaultValue="M")
    @FormConfigurable
    protected String ptUnidadeDuracao;


    /**
     * Método de execução da etapa. Faz a inicialização dos dados.
     *
     * @throws MissingContextException
     *             exceção em caso de problemas de contexto de sessão/terminar
     * @throws DataSetException
     *             exceção em caso de problemas com o dataset de dados
     * @throws RuleGroupException
     *             exceção em caso de problemas com as regras de acesso aos
     *             dados
     */
    @Execute
    public void execute() throws MissingContextException, DataSetException,
            RuleGroupException {
        iniciarDados();
    }


    /**
     * @see pt.bratevex.fcdnet.entities.docentes.producoes.AbstractManutencaoProducao#getDescGrupoAtividade()
     */
    @Override
    public String getDescGrupoAtividade() {
        // Fails if ptIdGrupoAtividade is null or unknown, since get(...) is dereferenced directly.
        // iniciarDados normally sets it from the item.
        return fcdnetService.getTableGrupoAtividadeDataSet().get(ptIdGrupoAtividade).getDescricao();
    }


    /**
     * @see pt.bratevex.fcdnet.entities.docentes.producoes.AbstractManutencaoProducao#getDescItemAtividade()
     */
    @Override
    public String getDescItemAtividade() {
        return fcdnetService.getTableItemAtividadeDataSet().get(ptIdItemAtividade).getDescricao();
    }


    /**
     * Returns the simple class name, so the name of the stage follows the class name.
     */
    public String getDestinationStageId() {
        return ManutencaoProducaoTecnica.class.getSimpleName();
    }


    /**
     * @see pt.bratevex.fcdnet.entities.docentes.producoes.AbstractManutencaoProducao#getIdGrupoAtividade()
     */
    @Override
    public Long getIdGrupoAtividade() {
        return ptIdGrupoAtividade;
    }


    /**
     * @see pt.bratevex.fcdnet.entities.docentes.producoes.AbstractManutencaoProducao#getIdItemAtividade()
     */
    @Override
    public Long getIdItemAtividade() {
        return ptIdItemAtividade;
    }


    /**
     * Método destinado a carregar os dados para a grelha da página JSP de
     * itens de atividade técnica.
     *
     * @return a resposta JSON com os itens de atividades técnicas
     *
     * @throws MissingContextException
     *             exceção em caso de problemas de contexto de sessão/terminar
     * @throws DataSetException
     *             exceção em caso de problemas com o dataset de dados
     * @throws RuleGroupException
     *             exceção em caso de problemas com as regras de acesso aos
     *             dados
     */
    @OnAJAX("itensAtividadesTecnica")
    public IJSONResponse getItensAtividadesTecnica()
            throws MissingContextException, DataSetException,
            RuleGroupException {

        // The third column is the group description, read through the join added below.
        String[] fields = new String[] {"id", "descricao",
                TableItemAtividade.FK().tableGrupoAtividade().DESCRICAO()};

        JSONResponseDataSetGrid<TableItemAtividade> response = new JSONResponseDataSetGrid<TableItemAtividade>(
                TableItemAtividade.getDataSetInstance(), fields);

        response.addJoin(TableItemAtividade.FK().tableGrupoAtividade(),
                JoinType.NORMAL);

        // Only items whose activity group has type "TECNICA" are listed, so items from other kinds
        // of production never appear in this grid.
        response.addFilter(new Filter(TableItemAtividade.FK()
                .tableGrupoAtividade().TIPO(), FilterType.EQUALS, "TECNICA"));

        // Items are sorted by group description first and then by their own description, so items
        // of the same group stay together. Mandatory sorts apply whatever sort the grid requests.
        response.addMandatorySort(new Sort(SortMode.ASCENDING,
                TableItemAtividade.FK().tableGrupoAtividade().DESCRICAO()));
        response.addMandatorySort(new Sort(SortMode.ASCENDING, "descricao"));

        return response;
    }


    /**
     * Método destinado a carregar os dados para a combo box da página JSP das
     * opções de tipo de participação.
     *
     * @return a resposta JSON com os valores dos tipos de participação
     * @throws MissingContextException
     *             exceção em caso de problemas de contexto de sessão/terminar
     * @throws DataSetException
     *             exceção em caso de problemas com o dataset de dados
     * @throws RuleGroupException
     *             exceção em caso de problemas com as regras de acesso aos
     *             dados
     */
    @OnAJAX("opcoesTiposParticipacao")
    public IJSONResponse getOpcoesTiposParticipacao()
            throws MissingContextException, DataSetException,
            RuleGroupException {
        JSONResponseComboBox result = new JSONResponseComboBox();
        // With no item selected, an empty combo box is returned and no query is made.
        if (ptIdItemAtividade != null) {
            // LinkedHashMap keeps the order of the list returned by the rules, so the options
            // appear in that order.
            Map<String, String> map = new LinkedHashMap<String, String>();
            for (TableTipoParticipacao record : getFCDnetRules().getTiposParticipacaoList(ptIdItemAtividade)) {
                map.put(record.getId().toString(), record.getDescricao());
            }
            result.setRecords(map);
        }
        return result;
    }


    /**
     * @see pt.bratevex.fcdnet.entities.docentes.producoes.AbstractManutencaoProducao#getProducao()
     */
    @Override
    public Producao getProducao() {
        Producao producao = null;
        try {
            // Without an id there is nothing to load, and null is returned.
            if (idProdAssoc != null) {
                producao = getFCDnetRules().getProducaoTecnica(idProdAssoc).getProducao();
            }
        } catch (Exception e) {
            // If the load fails, the stored production id is cleared from the session so later
            // requests do not keep trying to load the same record. The key is used in lowercase,
            // and null is returned.
            context.getSession().addAttribute("producaoId".toLowerCase(), null);
        }

        return producao;
    }


    /**
     * Método que possibilita a inicialização dos dados da classe.
     *
     * @throws MissingContextException
     *             exceção em caso de problemas de contexto de sessão/terminar
     * @throws DataSetException
     *             exceção em caso de problemas com o dataset de dados
     * @throws RuleGroupException
     *             exceção em caso de problemas com as regras de acesso aos
     *             dados
     */
    private void iniciarDados() throws MissingContextException,
            DataSetException, RuleGroupException {

        // With no idProdAssoc this is the creation of a new production. Otherwise the existing
        // technical production is loaded so the form can be filled from it.
        ProducaoTecnica producaoTecnica = null;
        if (idProdAssoc != null) {
            producaoTecnica = getFCDnetRules().getProducaoTecnica(idProdAssoc);
        }

        /*
         * Dados iniciais sobre a relação da produção com o docente e tipo de
         * produção.
         */
        if (producaoTecnica == null) {
            // For a new production, ptIdItemAtividade must already be set, because it is required
            // and held in the session. The group is always derived from the item, never taken
            // directly from the request.
            tipoProducao = "TECNICA";

            TableItemAtividade itemAtividade = fcdnetService.
                    getTableItemAtividadeDataSet().
                    get(ptIdItemAtividade);
            TableGrupoAtividade grupoAtividade = itemAtividade.getTableGrupoAtividade();
            ptIdGrupoAtividade = grupoAtividade.getId();

        } else {

            Producao producao = producaoTecnica.getProducao();

            iniciarDadosProducao(producao);

            // When editing, an item chosen in the request takes priority over the one stored on
            // the production. The stored item is used when the request names none.
            if (ptIdItemAtividade == null || context.getRequest().getParameter("ptIdItemAtividade") == null) {
                // A production without a stored item leaves both ids null in this path.
                if (producao.getTableItemAtividade() != null) {
                    TableItemAtividade itemAtividade = producao.getTableItemAtividade();
                    ptIdItemAtividade = itemAtividade.getId();
                    TableGrupoAtividade grupoAtividade = itemAtividade.getTableGrupoAtividade();
                    ptIdGrupoAtividade = grupoAtividade.getId();
                }
            } else {
                TableItemAtividade itemAtividade = fcdnetService.
                        getTableItemAtividadeDataSet().
                        get(ptIdItemAtividade);
                TableGrupoAtividade grupoAtividade = itemAtividade.getTableGrupoAtividade();
                ptIdGrupoAtividade = grupoAtividade.getId();
            }

            if (producao.getTableSubitemAtividade() != null) {
                TableSubitemAtividade subitemAtividade = producao.getTableSubitemAtividade();
                ptIdSubItemAtividade = subitemAtividade.getId();
            }

            ptFinalidade = producao.getFinalidade();
            ptPlataformaDesenvolvimento = producaoTecnica.getPlataforma();
            ptAmbiente = producaoTecnica.getAmbiente();
            ptTemPatente = producaoTecnica.isTemPatente();
            ptDispRestrita = producaoTecnica.isDispRestrita();
            if (producaoTecnica.getTableTipoParticipacao() != null) {
                ptTipoParticipacao = producaoTecnica.getTableTipoParticipacao().getId();
            }

            ptInstituicao = producao.getInstituicao();
            ptEstabelecimento = producao.getEstabelecimento();
            ptCidade = producao.getCidade();
            ptLocal = producao.getLocal();
            ptDuracao = producao.getDuracao();
            ptUnidadeDuracao = producao.getUnidadeDuracao();
            // Older records may have no unit. "M" is shown so the form always has a unit selected.
            if (ptUnidadeDuracao == null) {
                ptUnidadeDuracao = "M";
            }
            ptNumeroPaginas = producao.getPaginas();
            ptEditora = producao.getEditora();
            ptTema = producaoTecnica.getTema();
            ptTecnicaUtilizada = producaoTecnica.getTecnicaMapa();
            ptAreaRepresentada = producaoTecnica.getAreaMapa();
            ptNome = producao.getNome();
            ptAutor = producao.getAutor();
            ptAno = producao.getAno();
            ptAcervo = producao.getAcervo();
            ptMaterialEmpregue = producao.getTipoMaterial();
            ptObjectoRepresentado = producaoTecnica.getObjectoRepresentado();
            ptEventoItinerante = producaoTecnica.isEventoItinerante();
            ptTemCatalogo = producaoTecnica.isEventoTemCatalogo();
            ptFuncao = producaoTecnica.getFuncaoEvento();
            ptEmissora = producao.getEmissora();
            ptDataTransmissao = producao.getData();
        }

        // The related lists are loaded on every run of the stage, for both new and existing
        // productions.
        inicializarAutorProducaoListDataSet();
        inicializarFosProducaoListDataSet();
    }


    /**
     * Grava os dados da produção técnica submetidos no formulário.
     *
     * @throws Exception
     *             exceção em caso de problemas na gravação dos dados
     */
    @OnSubmit("dadosProducaoForm")
    public void submitDadosProducaoForm() throws Exception {

        // The common fields of the production are filled by the base class. The rest of this
        // method only adds what is specific to technical productions.
        Producao producao = super.submitDadosProducao();

        if (ptIdItemAtividade != null) {
            // The id is passed as a string here. The same dataset is looked up by Long in
            // getDescItemAtividade and iniciarDados.
            TableItemAtividade itemAtividade = fcdnetService.
                    getTableItemAtividadeDataSet().
                    get(ptIdItemAtividade.toString());
            producao.setTableItemAtividade(itemAtividade);
        }
        if (ptIdSubItemAtividade != null) {
            TableSubitemAtividade subitemAtividade = fcdnetService.
                    getTableSubitemAtividadeDataSet().
                    get(ptIdSubItemAtividade);
            producao.setTableSubitemAtividade(subitemAtividade);
        }
        if (idNatureza != null) {
            TableNatureza natureza = fcdnetService.getTableNaturezaDataSet().
                    get(idNatureza.toString());
            producao.setTableNatureza(natureza);
        }

        ProducaoTecnica producaoTecnica = null;
        if (idProdAssoc != null) {
            producaoTecnica = getFCDnetRules().getProducaoTecnica(idProdAssoc);
        }

        // No record was found for idProdAssoc, or there is no id yet, so a new ProducaoTecnica is
        // built and the flow saves it as an insert.
        if (producaoTecnica == null) {
            producaoTecnica = new ProducaoTecnica();
        }

        producao.setFinalidade(ptFinalidade);
        producaoTecnica.setPlataforma(ptPlataformaDesenvolvimento);
        producaoTecnica.setAmbiente(ptAmbiente);
        producaoTecnica.setTemPatente(ptTemPatente);
        producaoTecnica.setDispRestrita(ptDispRestrita);
        // The participation type is set only when one was chosen. A null choice leaves the value
        // already on the record unchanged; it does not clear it.
        if (ptTipoParticipacao != null) {
            TableTipoParticipacao tipoParticipacao = fcdnetService.
                    getTableTipoParticipacaoDataSet().
                    get(ptTipoParticipacao.toString());
            producaoTecnica.setTableTipoParticipacao(tipoParticipacao);
        }

        producao.setInstituicao(ptInstituicao);
        producao.setEstabelecimento(ptEstabelecimento);
        producao.setCidade(ptCidade);
        producao.setLocal(ptLocal);
        producao.setDuracao(ptDuracao);
        // A missing unit falls back to "M", the same default as the parameter and as the load in
        // iniciarDados, so a stored production never has a null unit.
        if (ptUnidadeDuracao == null) {
            ptUnidadeDuracao = "M";
        }
        producao.setUnidadeDuracao(ptUnidadeDuracao);
        producao.setPaginas(ptNumeroPaginas);
        producao.setEditora(ptEditora);
        producaoTecnica.setTema(ptTema);
        producaoTecnica.setTecnicaMapa(ptTecnicaUtilizada);
        producaoTecnica.setAreaMapa(ptAreaRepresentada);
        producao.setNome(ptNome);
        producao.setAutor(ptAutor);
        producao.setAno(ptAno);
        producao.setAcervo(ptAcervo);
        producao.setTipoMaterial(ptMaterialEmpregue);
        producaoTecnica.setObjectoRepresentado(ptObjectoRepresentado);
        producaoTecnica.setEventoItinerante(ptEventoItinerante);
        producaoTecnica.setEventoTemCatalogo(ptTemCatalogo);
        producaoTecnica.setFuncaoEvento(ptFuncao);
        producao.setEmissora(ptEmissora);
        producao.setData(ptDataTransmissao);

        // The authors and FOS entries edited on the page are read from the session under these
        // keys. They are passed to the flow as they are, and may be null if nothing was stored
        // under the key.
        ListDataSet<AutorProducao> autorProducaoParaGravar = (ListDataSet<AutorProducao>) context.getSession().getAttribute(
                AUTOR_PRODUCAO_DATASET_SESSION_ID);

        ListDataSet<FosProducao> fosProducaoParaGravar = (ListDataSet<FosProducao>) context.getSession().getAttribute(
                FOS_PRODUCAO_DATASET_SESSION_ID);

        // The producao, its technical detail and both related lists are handed to the flow
        // together, so they are saved in one call.
        FlowActionResult<ProducaoTecnica> actionResult = getFCDnetFlow().gravacaoProducaoTecnica(
                producao,
                producaoTecnica,
                autorProducaoParaGravar,
                fosProducaoParaGravar);

        // Only a SUCCESS result moves the page on. On any other result, no message is added and
        // there is no redirect, so the same form is shown again.
        if (FlowActionResults.SUCCESS.equals(actionResult.getResult())) {

            // A new record gets its id from the saved ProducaoTecnica. The id is kept in
            // idProdAssoc so that a form shown again after a failed redirect edits this record
            // instead of inserting a second one.
            if (idProdAssoc == null) { // inserir
                idProdAssoc = actionResult.getValue().getId();
            }

            // The insert and edit paths differ only in the message keys used. The branch is picked
            // by comparing submitAction with the localized "inserir" label, so it depends on the
            // form button sending exactly that text.
            if (messages.get("inserir").equals(submitAction)) {
                // Even when the flow returns SUCCESS, errors gathered in erros block the redirect
                // and show the error message instead.
                if (!erros.hasErrors()) {
                    context.addResultMessage("info", messages.get(
                            "mensagemTitulo"), messages.get(
                            "mensagemInserirSucesso"), true);
                    context.redirectTo(getRedirectStage());
                } else {
                    context.addResultMessage("error", messages.get(
                            "mensagemTitulo"), messages.get(
                            "mensagemInserirErro"), true);
                }
            } else {
                if (!erros.hasErrors()) {
                    context.addResultMessage("info", messages.get(
                            "mensagemTitulo"), messages.get(
                            "mensagemEditarSucesso"), true);
                    context.redirectTo(getRedirectStage());
                } else {
                    context.addResultMessage("error", messages.get(
                            "mensagemTitulo"), messages.get(
                            "mensagemEditarErro"), true);
                }
            }
        }

        // The author and FOS datasets are rebuilt after every submit, whether it worked or not.
        // This keeps the grids in step with the current idProdAssoc when the form is shown again.
        inicializarAutorProducaoListDataSet();
        inicializarFosProducaoListDataSet();
    }
}
