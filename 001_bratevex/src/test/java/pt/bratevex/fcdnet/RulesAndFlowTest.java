package pt.bratevex.fcdnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pt.bratevex.fcdnet.Browser.column;
import static pt.bratevex.fcdnet.Browser.lookupRow;
import static pt.bratevex.fcdnet.Browser.producao;
import static pt.bratevex.fcdnet.Browser.service;
import static pt.bratevex.fcdnet.Browser.signedIn;
import static pt.bratevex.fcdnet.Browser.unique;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.ListDataSet;
import pt.bratevex.dif.model.interfaces.IBeanAttributes;
import pt.bratevex.dif.rules.IFlowManager;
import pt.bratevex.dif.rules.IRulesManager;
import pt.bratevex.dif.rules.annotations.Flow;
import pt.bratevex.dif.rules.annotations.FlowAction;
import pt.bratevex.dif.rules.annotations.RuleEvaluation;
import pt.bratevex.dif.rules.annotations.RuleGroup;
import pt.bratevex.dif.rules.objects.flow.FlowActionResult;
import pt.bratevex.dif.rules.objects.flow.FlowActionResults;
import pt.bratevex.dif.rules.objects.rules.AbstractRuleGroup;
import pt.bratevex.fcdnet.business.rules.FCDnetFlow;
import pt.bratevex.fcdnet.business.rules.FCDnetRules;
import pt.bratevex.fcdnet.model.data.AutorProducao;
import pt.bratevex.fcdnet.model.data.FosProducao;
import pt.bratevex.fcdnet.model.data.Producao;
import pt.bratevex.fcdnet.model.data.ProducaoArtistica;
import pt.bratevex.utils.inspection.Named;

/** The rules, branches and error paths that the jobs rest on. */
class RulesAndFlowTest {

	static final String STAGE = "ManutencaoProducaoCientifica";

	@BeforeAll
	static void start() throws Exception {
		Browser.start();
	}

	/** A rule group that lets a production be saved only with a title. */
	@RuleGroup(name = "TitleRules")
	public abstract static class TitleRules extends AbstractRuleGroup {

		@RuleEvaluation(name = "hasTitle")
		public Boolean hasTitle(@Named("producao") Producao producao) {
			return producao.getTitulo() != null;
		}
	}

	/** FCDnetFlow whose artistic save is conditioned on TitleRules.hasTitle. */
	@Flow(name = "TitledFlow")
	public abstract static class TitledFlow extends FCDnetFlow {

		@Override
		@FlowAction(name = "gravacaoProducaoArtistica", conditionRule = "TitleRules.hasTitle")
		public FlowActionResult<ProducaoArtistica> gravacaoProducaoArtistica(@Named("producao") Producao producao, @Named("producaoArtistica") ProducaoArtistica artistica,
				@Named("autoresProducao") ListDataSet<AutorProducao> autores, @Named("fosProducao") ListDataSet<FosProducao> fos) {
			return super.gravacaoProducaoArtistica(producao, artistica, autores, fos);
		}
	}

	static List<Long> ids(List<? extends IBeanAttributes> beans) {
		return beans.stream().map(bean -> Long.valueOf(bean.getAttributeAsString("id"))).toList();
	}

	@Test
	void ruleQueriesLeaveOutLinkedRowsAndOtherTeachersAuthorsAndNullIdsGiveNothing() throws Exception {
		long code = unique();
		Browser teacher = signedIn(code, true);
		long item = teacher.item("CIENTIFICA");
		lookupRow(service().getTableNaturezaDataSet(), item);
		lookupRow(service().getTableTipoEventoDataSet(), item);
		lookupRow(service().getTableTipoParticipacaoDataSet(), item);
		lookupRow(service().getTableSubitemAtividadeDataSet(), item);
		signedIn(unique(), true).ajax("POST", STAGE, "editAuthorsForEdit", "nome", "Alheio");
		long producao = 0;
		List<Long> autores = new ArrayList<Long>();
		for (String nome : List.of("Ana", "Rui")) {
			teacher.newProduction(STAGE, item);
			autores.add(teacher.post(STAGE, "editAuthorsForEdit", "nome", nome));
			teacher.ajax("POST", STAGE, "dadosAutorProducao", "autor.id", autores.get(autores.size() - 1));
			teacher.ajax("POST", STAGE, "dadosFosProducao", "tableFos.id", "7");
			String titulo = "Artigo " + unique();
			teacher.submit(STAGE, "titulo", titulo, "submitAction", "Inserir");
			producao = producao(titulo).getId();
		}
		FCDnetRules rules = FCDnetRules.getInstance();
		ListDataSet<AutorProducao> linked = new ListDataSet<AutorProducao>(AutorProducao.class, "id");
		linked.setData(rules.getAutorProducaoList(producao));
		assertEquals(autores, ids(rules.getAutorList(new ListDataSet<AutorProducao>(AutorProducao.class, "id"), code)));
		assertEquals(autores.subList(0, 1), ids(rules.getAutorList(linked, code)));
		assertTrue(rules.getAutorList(linked, null).isEmpty());
		ListDataSet<FosProducao> fos = new ListDataSet<FosProducao>(FosProducao.class, "id");
		fos.setData(rules.getFosProducaoList(producao));
		List<Long> offered = ids(rules.getClassificacoesFOSList(fos));
		assertEquals(41, offered.size());
		assertFalse(offered.contains(7L));

		long grupo = service().getTableItemAtividadeDataSet().get(item).getTableGrupoAtividade().getId();
		assertEquals(1, rules.getItensAtividadesList(grupo).size());
		assertEquals(1, rules.getNaturezasList(item).size());
		assertEquals(1, rules.getTiposEventosList(item).size());
		assertEquals(1, rules.getTiposParticipacaoList(item).size());
		assertEquals(1, rules.getSubItensAtividadesList(item).size());
		assertEquals(1, rules.getFosProducaoList(producao).size());
		assertTrue(rules.getItensAtividadesList(null).isEmpty());
		assertTrue(rules.getNaturezasList(null).isEmpty());
		assertTrue(rules.getTiposEventosList(null).isEmpty());
		assertTrue(rules.getTiposParticipacaoList(null).isEmpty());
		assertTrue(rules.getSubItensAtividadesList(null).isEmpty());
		assertTrue(rules.getAutorProducaoList(null).isEmpty());
		assertTrue(rules.getFosProducaoList(null).isEmpty());
		assertNull(rules.getProducao(null));
		assertEquals(List.of("ARTISTICA", "CIENTIFICA", "TECNICA"), rules.getGruposAtividadesList(null).stream().map(g -> g.getAttributeAsString("tipo")).distinct().sorted().toList());
	}

	@Test
	void editedProductionHoldsExactlyTheAuthorsAndFosTheFormLastShowed() throws Exception {
		Browser teacher = signedIn(unique(), true);
		long item = teacher.item("CIENTIFICA");
		teacher.newProduction(STAGE, item);
		String ana = "" + teacher.post(STAGE, "editAuthorsForEdit", "nome", "Ana");
		String rui = "" + teacher.post(STAGE, "editAuthorsForEdit", "nome", "Rui");
		long anaLink = teacher.post(STAGE, "dadosAutorProducao", "autor.id", ana);
		teacher.ajax("POST", STAGE, "dadosAutorProducao", "autor.id", rui);
		teacher.ajax("POST", STAGE, "dadosFosProducao", "tableFos.id", "7");
		String titulo = "Artigo " + unique();
		teacher.submit(STAGE, "titulo", titulo, "submitAction", "Inserir");
		Producao producao = producao(titulo);
		FCDnetRules rules = FCDnetRules.getInstance();
		assertEquals(2, rules.getAutorProducaoList(producao.getId()).size());

		teacher.page(STAGE, "idProdAssoc=" + producao.getIdProdAssoc());
		assertEquals(List.of(ana, rui), column(teacher.ajax("GET", STAGE, "dadosAutorProducao"), "autor.id"));
		assertTrue(teacher.ajax("DELETE", STAGE, "dadosAutorProducao", "id", anaLink).get("success").asBoolean());
		long fos8 = teacher.post(STAGE, "dadosFosProducao", "tableFos.id", "8");
		teacher.ajax("PUT", STAGE, "dadosFosProducao", "id", fos8, "ordenar_fos", "+1");
		JsonNode answer = teacher.submit(STAGE, "titulo", titulo + " revisto", "submitAction", "Gravar");
		assertEquals("A produção foi alterada com sucesso.", answer.at("/messages/0/message").asText());

		assertNull(producao(titulo));
		assertEquals(producao.getId(), producao(titulo + " revisto").getId());
		assertEquals(List.of(Long.valueOf(rui)), rules.getAutorProducaoList(producao.getId()).stream().map(a -> a.getAutor().getId()).toList());
		List<FosProducao> fos = rules.getFosProducaoList(producao.getId());
		assertEquals(List.of(8L, 7L), fos.stream().map(f -> f.getTableFos().getId()).toList());
		assertEquals(List.of(1L, 2L), fos.stream().map(FosProducao::getOrdem).toList());
	}

	@Test
	void reorderingMovesTheMiddleAndLeavesTheFirstUpAndTheLastDownInPlace() throws Exception {
		Browser teacher = signedIn(unique(), true);
		teacher.newProduction(STAGE, teacher.item("CIENTIFICA"));
		String[] links = new String[3], fos = new String[3];
		for (int i = 0; i < 3; i++) {
			long autor = teacher.post(STAGE, "editAuthorsForEdit", "nome", "Autor " + i);
			links[i] = "" + teacher.post(STAGE, "dadosAutorProducao", "autor.id", autor);
			fos[i] = "" + teacher.post(STAGE, "dadosFosProducao", "tableFos.id", "" + (10 + i));
		}
		teacher.ajax("PUT", STAGE, "dadosAutorProducao", "id", links[0], "ordenar_autor", "+1");
		teacher.ajax("PUT", STAGE, "dadosAutorProducao", "id", links[2], "ordenar_autor", "-1");
		assertEquals(List.of(links[0], links[1], links[2]), column(teacher.ajax("GET", STAGE, "dadosAutorProducao"), "id"));
		teacher.ajax("PUT", STAGE, "dadosAutorProducao", "id", links[1], "ordenar_autor", "+1");
		teacher.ajax("PUT", STAGE, "dadosAutorProducao", "id", links[0], "ordenar_autor", "-1");
		JsonNode autores = teacher.ajax("GET", STAGE, "dadosAutorProducao");
		assertEquals(List.of(links[1], links[2], links[0]), column(autores, "id"));
		assertEquals(List.of("1", "2", "3"), column(autores, "ordem"));

		teacher.ajax("PUT", STAGE, "dadosFosProducao", "id", fos[0], "ordenar_fos", "+1");
		teacher.ajax("PUT", STAGE, "dadosFosProducao", "id", fos[2], "ordenar_fos", "-1");
		assertEquals(List.of(fos[0], fos[1], fos[2]), column(teacher.ajax("GET", STAGE, "dadosFosProducao"), "id"));
		teacher.ajax("PUT", STAGE, "dadosFosProducao", "id", fos[1], "ordenar_fos", "-1");
		JsonNode classificacoes = teacher.ajax("GET", STAGE, "dadosFosProducao");
		assertEquals(List.of(fos[0], fos[2], fos[1]), column(classificacoes, "id"));
		assertEquals(List.of("1", "2", "3"), column(classificacoes, "ordem"));
	}

	@Test
	void authorsGridKeepsToTheSignedInTeachersOwnAuthors() throws Exception {
		long anaCode = unique(), ruiCode = unique();
		Browser ana = signedIn(anaCode, true), rui = signedIn(ruiCode, true);
		long dela = ana.post(STAGE, "editAuthorsForEdit", "nome", "Dela", "idDocente", ruiCode);
		long dele = rui.post(STAGE, "editAuthorsForEdit", "nome", "Dele");
		assertEquals(anaCode, service().getAutorDataSet().get(dela).getAttribute("idDocente"));
		List<String> lista = column(ana.ajax("GET", STAGE, "editAuthorsForEdit"), "id");
		assertTrue(lista.contains("" + dela) && !lista.contains("" + dele));
		assertFalse(ana.ajax("PUT", STAGE, "editAuthorsForEdit", "id", dele, "nome", "Mudado").get("success").asBoolean());
		assertFalse(ana.ajax("DELETE", STAGE, "editAuthorsForEdit", "id", dele).get("success").asBoolean());
		assertEquals("Dele", service().getAutorDataSet().get(dele).getNome());
		assertTrue(ana.ajax("PUT", STAGE, "editAuthorsForEdit", "id", dela, "nome", "Mudado").get("success").asBoolean());
		assertEquals("Mudado", service().getAutorDataSet().get(dela).getNome());
		assertTrue(ana.ajax("DELETE", STAGE, "editAuthorsForEdit", "id", dela).get("success").asBoolean());
		assertNull(service().getAutorDataSet().get(dela));
	}

	@Test
	void flowActionWhoseConditionRuleIsFalseFailsAndStoresNothing() throws Exception {
		DIFIoCRegistry.getRegistry().getImplementation(IRulesManager.class).registerRuleGroup(TitleRules.class);
		IFlowManager flows = DIFIoCRegistry.getRegistry().getImplementation(IFlowManager.class);
		flows.registerFlow(TitledFlow.class);
		TitledFlow flow = (TitledFlow) flows.getFlowInstance(TitledFlow.class, new HashMap<String, Object>());
		long code = unique();
		Producao semTitulo = new Producao();
		semTitulo.setIdDocente(code);
		FlowActionResult<ProducaoArtistica> result = flow.gravacaoProducaoArtistica(semTitulo, new ProducaoArtistica(), null, null);
		assertEquals(FlowActionResults.FAILED, result.getResult());
		assertFalse(FCDnetRules.getInstance().hasAtividadesNaoLetivas(code));
		Producao comTitulo = new Producao();
		comTitulo.setIdDocente(code);
		comTitulo.setTitulo("Obra " + code);
		assertEquals(FlowActionResults.SUCCESS, flow.gravacaoProducaoArtistica(comTitulo, new ProducaoArtistica(), null, null).getResult());
		assertEquals("ARTISTICA", producao("Obra " + code).getTipoProducao());
	}

	@Test
	void submitWithoutTitleOrWithABadYearStaysOnTheFormWithErrors() throws Exception {
		Browser teacher = signedIn(unique(), true);
		teacher.newProduction("ManutencaoProducaoTecnica", teacher.item("TECNICA"));
		JsonNode answer = teacher.submit("ManutencaoProducaoTecnica", "submitAction", "Inserir", "anoProducao", "dois mil");
		assertEquals("manutencaoproducaotecnica", answer.get("stage").asText());
		assertTrue(answer.at("/errors").has("titulo") && answer.at("/errors").has("anoProducao"));
		assertEquals("error", answer.at("/messages/0/type").asText());
		assertEquals("Não foi possível inserir a produção: verifique os campos assinalados.", answer.at("/messages/0/message").asText());
	}

	@Test
	void deletingAProductionFromTheListRemovesItsTypeRecordAuthorsAndFos() throws Exception {
		Browser teacher = signedIn(unique(), true);
		teacher.newProduction(STAGE, teacher.item("CIENTIFICA"));
		long autor = teacher.post(STAGE, "editAuthorsForEdit", "nome", "Ana");
		long link = teacher.post(STAGE, "dadosAutorProducao", "autor.id", autor);
		long fos = teacher.post(STAGE, "dadosFosProducao", "tableFos.id", "2");
		String titulo = "Artigo " + unique();
		teacher.submit(STAGE, "titulo", titulo, "submitAction", "Inserir");
		Producao producao = producao(titulo);
		assertNotNull(service().getAutorProducaoDataSet().get(link));
		assertTrue(teacher.ajax("DELETE", "producoesdocente", "producoes", "id", producao.getId()).get("success").asBoolean());
		assertNull(producao(titulo));
		assertNull(service().getProducaoCientificaDataSet().get(producao.getIdProdAssoc()));
		assertNull(service().getAutorProducaoDataSet().get(link));
		assertNull(service().getFosProducaoDataSet().get(fos));
		assertNotNull(service().getAutorDataSet().get(autor));
	}
}
