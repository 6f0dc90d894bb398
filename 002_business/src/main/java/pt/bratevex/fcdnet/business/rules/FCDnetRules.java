/*
 * Supplies lookup lists, single records and save checks for a teacher's artistic, scientific and
 * technical production records, each exposed as a named rule of one rule group. Most lookups come
 * in pairs: a Query method builds a sorted, filtered query on a data set, and the matching List
 * method runs it with asList, so a caller can either refine the query further or take the rows
 * directly. The stored tables are reached through getFCDnetService, which resolves the service
 * from the IoC registry on first use and keeps it in the instance. A null id is mostly replaced by
 * "-1" so that its equality filter is still applied. The exceptions are getGruposAtividadesQuery,
 * which drops the filter instead, and hasAtividadesNaoLetivas, which needs a non-null code.
 */
package pt.bratevex.fcdnet.business.rules;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.dif.model.dataset.ListDataSet;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.rules.IRulesManager;
import pt.bratevex.dif.rules.annotations.RuleEvaluation;
import pt.bratevex.dif.rules.annotations.RuleExecution;
import pt.bratevex.dif.rules.annotations.RuleGroup;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.dif.rules.objects.rules.AbstractRuleGroup;
import pt.bratevex.fcdnet.model.IFCDnetService;
import pt.bratevex.fcdnet.model.data.Autor;
import pt.bratevex.fcdnet.model.data.AutorProducao;
import pt.bratevex.fcdnet.model.data.FosProducao;
import pt.bratevex.fcdnet.model.data.Producao;
import pt.bratevex.fcdnet.model.data.ProducaoArtistica;
import pt.bratevex.fcdnet.model.data.ProducaoCientifica;
import pt.bratevex.fcdnet.model.data.ProducaoTecnica;
import pt.bratevex.fcdnet.model.data.TableAtivArtisticaAutor;
import pt.bratevex.fcdnet.model.data.TableClassEvento;
import pt.bratevex.fcdnet.model.data.TableFos;
import pt.bratevex.fcdnet.model.data.TableGrupoAtividade;
import pt.bratevex.fcdnet.model.data.TableItemAtividade;
import pt.bratevex.fcdnet.model.data.TableMeioDivulgacao;
import pt.bratevex.fcdnet.model.data.TableNatureza;
import pt.bratevex.fcdnet.model.data.TableSubitemAtividade;
import pt.bratevex.fcdnet.model.data.TableTipoEvento;
import pt.bratevex.fcdnet.model.data.TableTipoParticipacao;
import pt.bratevex.utils.inspection.Named;

/**
 * Rule group registered as "FCDnetRules"; callers obtain an instance through getInstance rather
 * than constructing the class, which is abstract.
 */
@RuleGroup(
		name = "FCDnetRules"
		)
public abstract class FCDnetRules extends AbstractRuleGroup {
	
	/**
	 * Resolved once, when the class is initialised, and shared by every call to getInstance.
	 */
	private static IRulesManager     ruleManager  = DIFIoCRegistry.getRegistry().getImplementation(IRulesManager.class);

	/**
	 * Asks the rules manager for this group and casts the result back to FCDnetRules, so the
	 * manager must return an instance of this class or a subclass.
	 */
	public static FCDnetRules getInstance() throws MissingContextException, RuleGroupException {
		// No context parameters are passed; each rule receives its inputs through its own @Named
		// arguments.
		Map<String, Object> params = new HashMap<String, Object>();
		return (FCDnetRules) ruleManager.getRuleGroupInstance(FCDnetRules.class, params);
	}
	
	/**
	 * Filled lazily by getFCDnetService; read it through that method rather than directly, since
	 * it stays null until the first lookup.
	 */
	private IFCDnetService fcdnetService;
	
	/**
	 * Save check for an artistic production record.
	 */
	@RuleEvaluation(
		name = "canGravarProducaoArtistica",
		description = "Valida se os dados do registo referente à produção artística do docente podem ser gravados"
	)
	public Boolean canGravarProducaoArtistica() {
		// Returns true unconditionally, so this evaluation never prevents saving.
		return true;
	}
	
	/**
	 * Save check for a scientific production record; like the artistic one it returns true for any
	 * input state.
	 */
	@RuleEvaluation(
		name = "canGravarProducaoCientifica",
		description = "Valida se os dados do registo referente à produção científica do docente podem ser gravados"
	)
	public Boolean canGravarProducaoCientifica() {
		return true;
	}
	
	/**
	 * Save check for a technical production record; it also returns true unconditionally.
	 */
	@RuleEvaluation(
		name = "canGravarProducaoTecnica",
		description = "Valida se os dados do registo referente à produção técnica do docente podem ser gravados"
	)
	public Boolean canGravarProducaoTecnica() {
		return true;
	}
	
	@RuleExecution(
		name = "getAtivArtisticaAutorList",
		description = "Obtém a lista de atividades artísticas do autor"
	)
	public List<TableAtivArtisticaAutor> getAtivArtisticaAutorList() throws DataSetException {
		// Runs the query built below, so the list is sorted by description like the query.
		return getAtivArtisticaAutorQuery().asList();
	}
	
	@RuleExecution(
		name = "getAtivArtisticaAutorQuery",
		description = "Obtém a query para a tabela de atividades artísticas do autor"
	)
	public Query<TableAtivArtisticaAutor> getAtivArtisticaAutorQuery() throws DataSetException {
		// Unfiltered: every artistic-activity type is returned, ordered by "descricao".
		Query<TableAtivArtisticaAutor> query = getFCDnetService().getTableAtivArtisticaAutorDataSet().query();
		query.sortBy("descricao");
		return query;
	}
	
	@RuleExecution(
		name = "getAutorList",
		description = "Obtém a lista de autores"
	)
	public List<Autor> getAutorList(@Named("autorProducao") ListDataSet<AutorProducao> autoresProducao, @Named("docenteID") Long docenteID) throws DataSetException {
		// Runs getAutorQuery, so the list excludes authors already attached and is limited to the
		// given teacher.
		return getAutorQuery(autoresProducao, docenteID).asList();
	}
	
	@RuleExecution(
		name = "getAutorProducaoList",
		description = "Obtém a lista de autores da produção"
	)
	public List<AutorProducao> getAutorProducaoList(@Named("producaoID") Long producaoID) throws DataSetException {
		return getAutorProducaoQuery(producaoID).asList();
	}
	
	@RuleExecution(
		name = "getAutorProducaoQuery",
		description = "Obtém a query para a tabela de autores da produção"
	)
	public Query<AutorProducao> getAutorProducaoQuery(@Named("producaoID") Long producaoID) throws DataSetException {
		// Filters author links by the production's id; a null id becomes "-1" rather than leaving
		// the query unfiltered.
		Query<AutorProducao> query = getFCDnetService().getAutorProducaoDataSet().query();
		if (producaoID != null) {
			query.addFilter(new Filter(AutorProducao.FK().producao().ID(), FilterType.EQUALS, producaoID.toString()));
		} else {
			query.addFilter(new Filter(AutorProducao.FK().producao().ID(), FilterType.EQUALS, "-1"));
		}
		// Both joins load the linked production and author with each row, which getAutorQuery
		// relies on when it reads getAutor().getId() from these rows.
		query.addJoin(AutorProducao.FK().producao(), JoinType.NORMAL);
		query.addJoin(AutorProducao.FK().autor(), JoinType.NORMAL);
		// "ordem" keeps authors in their stored order for the production rather than alphabetical
		// order.
		query.sortBy("ordem");
		return query;
	}
	
	@RuleExecution(
		name = "getAutorQuery",
		description = "Obtém a query para a tabela de autores"
	)
	public Query<Autor> getAutorQuery(@Named("autorProducao") ListDataSet<AutorProducao> autoresProducao, @Named("docenteID") Long docenteID) throws DataSetException {
		// Builds the pick list of authors still available to add: those of the given teacher that
		// are not yet in the production's author list passed in as autoresProducao.
		Query<Autor> query = getFCDnetService().getAutorDataSet().query();
		// autoresProducao must not be null; an empty data set skips the exclusion filter entirely.
		if (autoresProducao.query().count() > 0) {
			// Accumulates author ids as a comma-separated string, e.g. links to authors 4 and 9
			// give "4,9", which becomes the NOT_IN filter id NOT IN 4,9.
			String ids = null;
			// Each link must carry a loaded author with a non-null id, since
			// getAutor().getId().toString() is called without checks.
			for (AutorProducao autorProducao : autoresProducao.query().asList()) {
				if (ids != null) {
					ids += "," + autorProducao.getAutor().getId().toString();
				} else {
					ids = autorProducao.getAutor().getId().toString();
				}
			}
			// Guards against an empty iteration so that a NOT_IN filter is never built from a null
			// string.
			if (ids != null) {
				query.addFilter(new Filter("id", FilterType.NOT_IN, ids));
			}
		}
		// The teacher filter is always applied; a null docenteID becomes "-1" instead of returning
		// every teacher's authors.
		if (docenteID != null) {
			query.addFilter(new Filter("idDocente", FilterType.EQUALS, docenteID.toString()));
		} else {
			query.addFilter(new Filter("idDocente", FilterType.EQUALS, "-1"));
		}
		// Sorted by "nome" so the pick list is alphabetical.
		query.sortBy("nome");
		return query;
	}
	
	@RuleExecution(
		name = "getClassificacaoEventoList",
		description = "Obtém a lista de classificações de eventos"
	)
	public List<TableClassEvento> getClassificacoesEventoList() throws DataSetException {
		// Runs getClassificacoesEventoQuery; note that the Java method name and the rule name
		// annotated above differ slightly.
		return getClassificacoesEventoQuery().asList();
	}
	
	@RuleExecution(
		name = "getClassificacaoEventoQuery",
		description = "Obtém a query para a tabela de classificações de eventos"
	)
	public Query<TableClassEvento> getClassificacoesEventoQuery() throws DataSetException {
		// Unfiltered list of event classifications, ordered by "descricao".
		Query<TableClassEvento> query = getFCDnetService().getTableClassEventoDataSet().query();
		query.sortBy("descricao");
		return query;
	}
	
	@RuleExecution(
		name = "getClassificacoesFOSList",
		description = "Obtém a lista de classificações de domínios científicos e tecnológicos (FOS)"
	)
	public List<TableFos> getClassificacoesFOSList(@Named ("fosProducao") ListDataSet<FosProducao> fosProducao) throws DataSetException {
		// Runs getClassificacoesFOSQuery, so FOS entries already attached to the production are
		// left out.
		return getClassificacoesFOSQuery(fosProducao).asList();
	}
	
	@RuleExecution(
		name = "getClassificacoesFOSQuery",
		description = "Obtém a query para a tabela de classificações de domínios científicos e tecnológicos (FOS)"
	)
	public Query<TableFos> getClassificacoesFOSQuery(@Named ("fosProducao") ListDataSet<FosProducao> fosProducao) throws DataSetException {
		// Same exclusion pattern as getAutorQuery: FOS entries already linked through fosProducao
		// are removed, so the result lists only those that can still be added.
		Query<TableFos> query = getFCDnetService().getTableFosDataSet().query();
		// fosProducao must not be null; when it is empty no filter is added and every FOS entry is
		// returned.
		if (fosProducao.query().count() > 0) {
			String ids = null;
			for (FosProducao classFosProducao : fosProducao.query().asList()) {
				if (ids != null) {
					// Each link must have a loaded FOS entry with a non-null id; e.g. links to
					// entries 2 and 7 give the NOT_IN value "2,7".
					ids += "," + classFosProducao.getTableFos().getId().toString();
				} else {
					ids = classFosProducao.getTableFos().getId().toString();
				}
			}
			if (ids != null) {
				query.addFilter(new Filter("id", FilterType.NOT_IN, ids));
			}
		}
		// Unlike getAutorQuery there is no owner filter here, so the only restriction is the
		// exclusion list.
		query.sortBy("descricao");
		return query;
	}
	
	/**
	 * Lazily resolves the service from the IoC registry on first call and reuses it afterwards for
	 * this instance.
	 */
	protected IFCDnetService getFCDnetService() {
		if (fcdnetService == null) {
			fcdnetService = DIFIoCRegistry.getRegistry().getImplementation(IFCDnetService.class);
		}
		return fcdnetService;
	}
	
	@RuleExecution(
		name = "getFosProducaoList",
		description = "Obtém a lista de classificações de domínios científicos e tecnológicos (FOS) da produção"
	)
	public List<FosProducao> getFosProducaoList(@Named("producaoID") Long producaoID) throws DataSetException {
		// Runs getFosProducaoQuery, returning the production's FOS links in stored order.
		return getFosProducaoQuery(producaoID).asList();
	}
	
	@RuleExecution(
		name = "getFosProducaoQuery",
		description = "Obtém a query para a tabela de classificações de domínios científicos e tecnológicos (FOS) da produção"
	)
	public Query<FosProducao> getFosProducaoQuery(@Named("producaoID") Long producaoID) throws DataSetException {
		// Filters FOS links by production id; a null id becomes "-1" so the filter is never
		// skipped.
		Query<FosProducao> query = getFCDnetService().getFosProducaoDataSet().query();
		if (producaoID != null) {
			query.addFilter(new Filter(FosProducao.FK().producao().ID(), FilterType.EQUALS, producaoID.toString()));
		} else {
			query.addFilter(new Filter(FosProducao.FK().producao().ID(), FilterType.EQUALS, "-1"));
		}
		// Both joins bring the linked production and FOS entry along with each row, as
		// getClassificacoesFOSQuery reads getTableFos().getId() from such rows.
		query.addJoin(FosProducao.FK().producao(), JoinType.NORMAL);
		query.addJoin(FosProducao.FK().tableFos(), JoinType.NORMAL);
		query.sortBy("ordem");
		return query;
	}
	
	@RuleExecution(
		name = "getGruposAtividadesList",
		description = "Obtém a lista de grupos de atividades"
	)
	public List<TableGrupoAtividade> getGruposAtividadesList(@Named("tipoProducao") String tipoProducao) throws DataSetException {
		// Runs getGruposAtividadesQuery with the same production-type argument.
		return getGruposAtividadesQuery(tipoProducao).asList();
	}
	
	@RuleExecution(
		name = "getGruposAtividadesQuery",
		description = "Obtém a query para a tabela de grupos de atividades"
	)
	public Query<TableGrupoAtividade> getGruposAtividadesQuery(@Named("tipoProducao") String tipoProducao) throws DataSetException {
		// Here a null tipoProducao adds no filter, so every activity group is returned, unlike the
		// "-1" substitution used by the other lookups.
		Query<TableGrupoAtividade> query = getFCDnetService().getTableGrupoAtividadeDataSet().query();
		if (tipoProducao != null) {
			query.addFilter(new Filter("tipo", FilterType.EQUALS, tipoProducao));
		}
		query.sortBy("descricao");
		return query;
	}
	
	@RuleExecution(
		name = "getItensAtividadesList",
		description = "Obtém a lista de itens de atividades"
	)
	public List<TableItemAtividade> getItensAtividadesList(@Named("grupoAtividadeID") Long grupoAtividadeID) throws DataSetException {
		// Runs getItensAtividadesQuery for the chosen activity group.
		return getItensAtividadesQuery(grupoAtividadeID).asList();
	}
	
	@RuleExecution(
		name = "getItensAtividadesQuery",
		description = "Obtém a query para a tabela de itens de atividades"
	)
	public Query<TableItemAtividade> getItensAtividadesQuery(@Named("grupoAtividadeID") Long grupoAtividadeID) throws DataSetException {
		// Activity items belong to a group; a null group id is replaced by "-1" so the group
		// filter is always applied.
		Query<TableItemAtividade> query = getFCDnetService().getTableItemAtividadeDataSet().query();
		if (grupoAtividadeID != null) {
			query.addFilter(new Filter(TableItemAtividade.FK().tableGrupoAtividade().ID(), FilterType.EQUALS, grupoAtividadeID.toString()));
		} else {
			query.addFilter(new Filter(TableItemAtividade.FK().tableGrupoAtividade().ID(), FilterType.EQUALS, "-1"));
		}
		query.sortBy("descricao");
		return query;
	}
	
	@RuleExecution(
		name = "getMeiosDivulgacaoList",
		description = "Obtém a lista de meios de divulgação"
	)
	public List<TableMeioDivulgacao> getMeiosDivulgacaoList() throws DataSetException {
		// Runs getMeiosDivulgacaoQuery, giving every dissemination medium ordered by description.
		return getMeiosDivulgacaoQuery().asList();
	}
	
	@RuleExecution(
		name = "getMeiosDivulgacaoQuery",
		description = "Obtém a query para a tabela de meios de divulgação"
	)
	public Query<TableMeioDivulgacao> getMeiosDivulgacaoQuery() throws DataSetException {
		// Unfiltered list of dissemination media, ordered by "descricao".
		Query<TableMeioDivulgacao> query = getFCDnetService().getTableMeioDivulgacaoDataSet().query();
		query.sortBy("descricao");
		return query;
	}
	
	@RuleExecution(
		name = "getNaturezasList",
		description = "Obtém a lista de naturezas"
	)
	public List<TableNatureza> getNaturezasList(@Named("itemAtividadeID") Long itemAtividadeID) throws DataSetException {
		// Runs getNaturezasQuery for the chosen activity item.
		return getNaturezasQuery(itemAtividadeID).asList();
	}
	
	@RuleExecution(
		name = "getNaturezasQuery",
		description = "Obtém a query para a tabela de naturezas"
	)
	public Query<TableNatureza> getNaturezasQuery(@Named("itemAtividadeID") Long itemAtividadeID) throws DataSetException {
		// Natures are filtered by their activity item; a null item id becomes "-1".
		Query<TableNatureza> query = getFCDnetService().getTableNaturezaDataSet().query();
		if (itemAtividadeID != null) {
			query.addFilter(new Filter(TableNatureza.FK().tableItemAtividade().ID(), FilterType.EQUALS, itemAtividadeID.toString()));
		} else {
			query.addFilter(new Filter(TableNatureza.FK().tableItemAtividade().ID(), FilterType.EQUALS, "-1"));
		}
		query.sortBy("descricao");
		return query;
	}
	
	@RuleExecution(
		name = "getProducao",
		description = "Obtém os dados do registo genérico da produção do docente"
	)
	public Producao getProducao(@Named("producaoId") Long producaoId) throws DataSetException {
		// Looks up the generic production record by id with no joins; a null id is queried as
		// "-1".
		Query<Producao> query = getFCDnetService().getProducaoDataSet().query();
		if (producaoId != null) {
			query.equals("id", producaoId.toString());
		} else {
			query.equals("id", "-1");
		}
		// singleValue yields the one matching record; callers should be prepared for no match when
		// the id is unknown or was null.
		return query.singleValue();
	}
	
	@RuleExecution(
		name = "getProducaoArtistica",
		description = "Obtém os dados do registo referente à produção artística do docente"
	)
	public ProducaoArtistica getProducaoArtistica(@Named("producaoArtisticaId") Long producaoArtisticaId) throws DataSetException {
		// Loads an artistic production together with its generic production, that production's
		// activity item and the item's group, so all three are available from the one result.
		Query<ProducaoArtistica> query = getFCDnetService().getProducaoArtisticaDataSet().query();
		query.addJoin(ProducaoArtistica.FK().producao(), JoinType.NORMAL);
		query.addJoin(ProducaoArtistica.FK().producao().tableItemAtividade(), JoinType.NORMAL);
		query.addJoin(ProducaoArtistica.FK().producao().tableItemAtividade().tableGrupoAtividade(), JoinType.NORMAL);
		// The dissemination medium uses a left outer join, so a record with no medium set is still
		// returned.
		query.addJoin(ProducaoArtistica.FK().producao().tableMeioDivulgacao(), JoinType.LEFT_OUTER_JOIN);
		// The id filter is added after the joins and, as elsewhere, a null id is sent as "-1".
		query.equals("id", producaoArtisticaId != null ? producaoArtisticaId.toString() : "-1");
		return query.singleValue();
	}
	
	@RuleExecution(
		name = "getProducaoCientifica",
		description = "Obtém os dados do registo referente à produção científica do docente"
	)
	public ProducaoCientifica getProducaoCientifica(@Named("producaoCientificaId") Long producaoCientificaId) throws DataSetException {
		// Same join chain and null handling as getProducaoArtistica, applied to scientific
		// production.
		Query<ProducaoCientifica> query = getFCDnetService().getProducaoCientificaDataSet().query();
		query.addJoin(ProducaoCientifica.FK().producao(), JoinType.NORMAL);
		query.addJoin(ProducaoCientifica.FK().producao().tableItemAtividade(), JoinType.NORMAL);
		query.addJoin(ProducaoCientifica.FK().producao().tableItemAtividade().tableGrupoAtividade(), JoinType.NORMAL);
		query.addJoin(ProducaoCientifica.FK().producao().tableMeioDivulgacao(), JoinType.LEFT_OUTER_JOIN);
		query.equals("id", producaoCientificaId != null ? producaoCientificaId.toString() : "-1");
		return query.singleValue();
	}
	
	@RuleExecution(
		name = "getProducaoTecnica",
		description = "Obtém os dados do registo referente à produção técnica do docente"
	)
	public ProducaoTecnica getProducaoTecnica(@Named("producaoTecnicaId") Long producaoTecnicaId) throws DataSetException {
		// Same join chain and null handling as getProducaoArtistica, applied to technical
		// production.
		Query<ProducaoTecnica> query = getFCDnetService().getProducaoTecnicaDataSet().query();
		query.addJoin(ProducaoTecnica.FK().producao(), JoinType.NORMAL);
		query.addJoin(ProducaoTecnica.FK().producao().tableItemAtividade(), JoinType.NORMAL);
		query.addJoin(ProducaoTecnica.FK().producao().tableItemAtividade().tableGrupoAtividade(), JoinType.NORMAL);
		query.addJoin(ProducaoTecnica.FK().producao().tableMeioDivulgacao(), JoinType.LEFT_OUTER_JOIN);
		query.equals("id", producaoTecnicaId != null ? producaoTecnicaId.toString() : "-1");
		return query.singleValue();
	}
	
	@RuleExecution(
		name = "getSubItensAtividadesList",
		description = "Obtém a lista de sub-itens de atividades"
	)
	public List<TableSubitemAtividade> getSubItensAtividadesList(@Named("itemAtividadeID") Long itemAtividadeID) throws DataSetException {
		// Runs getSubItensAtividadesQuery for the chosen activity item.
		return getSubItensAtividadesQuery(itemAtividadeID).asList();
	}
	
	@RuleExecution(
		name = "getSubItensAtividadesQuery",
		description = "Obtém a query para a tabela de sub-itens de atividades"
	)
	public Query<TableSubitemAtividade> getSubItensAtividadesQuery(@Named("itemAtividadeID") Long itemAtividadeID) throws DataSetException {
		// Sub-items are filtered by their parent activity item; a null id becomes "-1".
		Query<TableSubitemAtividade> query = getFCDnetService().getTableSubitemAtividadeDataSet().query();
		if (itemAtividadeID != null) {
			query.addFilter(new Filter(TableSubitemAtividade.FK().tableItemAtividade().ID(), FilterType.EQUALS, itemAtividadeID.toString()));
		} else {
			query.addFilter(new Filter(TableSubitemAtividade.FK().tableItemAtividade().ID(), FilterType.EQUALS, "-1"));
		}
		query.sortBy("descricao");
		return query;
	}
	
	@RuleExecution(
		name = "getTiposEventosList",
		description = "Obtém a lista de tipos de evento"
	)
	public List<TableTipoEvento> getTiposEventosList(@Named("itemAtividadeID") Long itemAtividadeID) throws DataSetException {
		// Runs getTiposEventosQuery for the chosen activity item.
		return getTiposEventosQuery(itemAtividadeID).asList();
	}
	
	@RuleExecution(
		name = "getTiposEventosQuery",
		description = "Obtém a query para a tabela de tipos de evento"
	)
	public Query<TableTipoEvento> getTiposEventosQuery(@Named("itemAtividadeID") Long itemAtividadeID) throws DataSetException {
		// Event types are filtered by activity item; a null id becomes "-1" so the filter is
		// always applied.
		Query<TableTipoEvento> query = getFCDnetService().getTableTipoEventoDataSet().query();
		if (itemAtividadeID != null) {
			query.addFilter(new Filter(TableTipoEvento.FK().tableItemAtividade().ID(), FilterType.EQUALS, itemAtividadeID.toString()));
		} else {
			query.addFilter(new Filter(TableTipoEvento.FK().tableItemAtividade().ID(), FilterType.EQUALS, "-1"));
		}
		query.sortBy("descricao");
		return query;
	}
	
	@RuleExecution(
		name = "getTiposParticipacoList",
		description = "Obtém a lista de tipos de participação"
	)
	public List<TableTipoParticipacao> getTiposParticipacaoList(@Named("itemAtividadeID") Long itemAtividadeID) throws DataSetException {
		// Runs getTiposParticipacaoQuery; the rule name annotated above is spelled differently
		// from this method name.
		return getTiposParticipacaoQuery(itemAtividadeID).asList();
	}
	
	@RuleExecution(
		name = "getTiposParticipacaoQuery",
		description = "Obtém a query para a tabela de tipos de participação"
	)
	public Query<TableTipoParticipacao> getTiposParticipacaoQuery(@Named("itemAtividadeID") Long itemAtividadeID) throws DataSetException {
		// Participation types are filtered by activity item; a null id becomes "-1".
		Query<TableTipoParticipacao> query = getFCDnetService().getTableTipoParticipacaoDataSet().query();
		if (itemAtividadeID != null) {
			query.addFilter(new Filter(TableTipoParticipacao.FK().tableItemAtividade().ID(), FilterType.EQUALS, itemAtividadeID.toString()));
		} else {
			query.addFilter(new Filter(TableTipoParticipacao.FK().tableItemAtividade().ID(), FilterType.EQUALS, "-1"));
		}
		query.sortBy("descricao");
		return query;
	}
	
	@RuleEvaluation(
		name = "hasAtividadesNaoLetivas",
		description = "Valida se o docente tem atividades não letivas carregadas"
	)
	public Boolean hasAtividadesNaoLetivas(@Named("codigoDocente") Long teacherCode) throws DataSetException {
		// Counts the teacher's production records by "idDocente" and reports whether there is at
		// least one; teacherCode must be non-null because toString is called on it directly.
		return getFCDnetService().getProducaoDataSet().query().equals("idDocente", teacherCode.toString()).count() > 0;
	}
	
}
