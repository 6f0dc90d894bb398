/*
 * Tests of the rule queries, list filters, grid reordering, author ownership and failing submits
 * that the job tests rely on. Most set up data through a signed-in Browser on the host started
 * once by Browser.start, then query FCDnetRules in process. Stored rows are checked by id lists
 * built with ids. All data comes from unique() numbers, so counts of one hold only because each
 * test makes a fresh item and group.
 */
package pt.bratevex.fcdnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pt.bratevex.fcdnet.Browser.column;
import static pt.bratevex.fcdnet.Browser.lookupRow;
import static pt.bratevex.fcdnet.Browser.producao;
import static pt.bratevex.fcdnet.Browser.service;
import static pt.bratevex.fcdnet.Browser.signedIn;
import static pt.bratevex.fcdnet.Browser.unique;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import pt.bratevex.dif.model.dataset.ListDataSet;
import pt.bratevex.dif.model.interfaces.IBeanAttributes;
import pt.bratevex.fcdnet.business.rules.FCDnetRules;
import pt.bratevex.fcdnet.model.data.AutorProducao;
import pt.bratevex.fcdnet.model.data.FosProducao;
import pt.bratevex.fcdnet.model.data.Producao;

/** The rules, branches and error paths that the jobs rest on. */
class RulesAndFlowTest {

	static final String STAGE = "ManutencaoProducaoCientifica";

	@BeforeAll
	static void start() throws Exception {
		Browser.start();
	}

	/**
	 * Reads each bean's "id" attribute as text and parses it, so beans of different types compare
	 * as plain Long ids.
	 */
	static List<Long> ids(List<? extends IBeanAttributes> beans) {
		return beans.stream().map(bean -> Long.valueOf(bean.getAttributeAsString("id"))).toList();
	}

	@Test
	void ruleQueriesLeaveOutLinkedRowsAndOtherTeachersAuthorsAndNullIdsGiveNothing() throws Exception {
		long code = unique();
		Browser teacher = signedIn(code, true);
		long item = teacher.item("CIENTIFICA");
		long artistico = teacher.group("ARTISTICA"), tecnico = teacher.group("TECNICA");
		lookupRow(service().getTableNaturezaDataSet(), item);
		lookupRow(service().getTableTipoEventoDataSet(), item);
		lookupRow(service().getTableTipoParticipacaoDataSet(), item);
		lookupRow(service().getTableSubitemAtividadeDataSet(), item);
		// An author made by another teacher, which getAutorList must not return for this teacher's
		// code.
		signedIn(unique(), true).ajax("POST", STAGE, "editAuthorsForEdit", "nome", "Alheio");
		long producao = 0;
		List<Long> autores = new ArrayList<Long>();
		// Two productions are stored in turn, each with its own new author linked and field 7.
		// When the loop ends, producao holds the second one's id.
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
		// A data set holding the second production's links, as the form's author grid would.
		ListDataSet<AutorProducao> linked = new ListDataSet<AutorProducao>(AutorProducao.class, "id");
		linked.setData(rules.getAutorProducaoList(producao));
		// With no linked rows, the teacher's two authors come back in creation order. With the
		// second production's link excluded, only the first author is left.
		assertEquals(autores, ids(rules.getAutorList(new ListDataSet<AutorProducao>(AutorProducao.class, "id"), code)));
		assertEquals(autores.subList(0, 1), ids(rules.getAutorList(linked, code)));
		// A null teacher code yields no authors.
		assertTrue(rules.getAutorList(linked, null).isEmpty());
		ListDataSet<FosProducao> fos = new ListDataSet<FosProducao>(FosProducao.class, "id");
		fos.setData(rules.getFosProducaoList(producao));
		List<Long> offered = ids(rules.getClassificacoesFOSList(fos));
		// Field 7 is linked, so 42 − 1 = 41 fields are offered.
		assertEquals(41, offered.size());
		assertFalse(offered.contains(7L));

		// Each count is one because the item and its group were made in this test with one row
		// each.
		long grupo = service().getTableItemAtividadeDataSet().get(item).getTableGrupoAtividade().getId();
		assertEquals(1, rules.getItensAtividadesList(grupo).size());
		assertEquals(1, rules.getNaturezasList(item).size());
		assertEquals(1, rules.getTiposEventosList(item).size());
		assertEquals(1, rules.getTiposParticipacaoList(item).size());
		assertEquals(1, rules.getSubItensAtividadesList(item).size());
		assertEquals(1, rules.getFosProducaoList(producao).size());
		// Null ids give empty lists for list queries and null for single-row queries.
		assertTrue(rules.getItensAtividadesList(null).isEmpty());
		assertTrue(rules.getNaturezasList(null).isEmpty());
		assertTrue(rules.getTiposEventosList(null).isEmpty());
		assertTrue(rules.getTiposParticipacaoList(null).isEmpty());
		assertTrue(rules.getSubItensAtividadesList(null).isEmpty());
		assertTrue(rules.getAutorProducaoList(null).isEmpty());
		assertTrue(rules.getFosProducaoList(null).isEmpty());
		assertNull(rules.getProducao(null));
		assertNull(rules.getProducaoArtistica(null));
		assertNull(rules.getProducaoCientifica(null));
		assertNull(rules.getProducaoTecnica(null));
		// A null type returns groups of every type; "TECNICA" returns only technical groups, so
		// distinct reduces them to one value.
		assertTrue(ids(rules.getGruposAtividadesList(null)).containsAll(List.of(grupo, artistico, tecnico)));
		assertEquals(List.of("TECNICA"), rules.getGruposAtividadesList("TECNICA").stream().map(g -> g.getAttributeAsString("tipo")).distinct().toList());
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

		// Reopening the stored production loads its links into the grid in their stored order.
		teacher.page(STAGE, "idProdAssoc=" + producao.getIdProdAssoc());
		assertEquals(List.of(ana, rui), column(teacher.ajax("GET", STAGE, "dadosAutorProducao"), "autor.id"));
		// The link is deleted from the form's grid; the stored rows change only on "Gravar" below.
		assertTrue(teacher.ajax("DELETE", STAGE, "dadosAutorProducao", "id", anaLink).get("success").asBoolean());
		long fos8 = teacher.post(STAGE, "dadosFosProducao", "tableFos.id", "8");
		// Field 8 is added after 7 and moved up, so the form shows 8, 7.
		teacher.ajax("PUT", STAGE, "dadosFosProducao", "id", fos8, "ordenar_fos", "+1");
		JsonNode answer = teacher.submit(STAGE, "titulo", titulo + " revisto", "submitAction", "Gravar");
		assertEquals("A produção foi alterada com sucesso.", answer.at("/messages/0/message").asText());

		// The title change updates the same row: the old title is gone and the id is kept.
		assertNull(producao(titulo));
		assertEquals(producao.getId(), producao(titulo + " revisto").getId());
		assertEquals(List.of(Long.valueOf(rui)), rules.getAutorProducaoList(producao.getId()).stream().map(a -> a.getAutor().getId()).toList());
		List<FosProducao> fos = rules.getFosProducaoList(producao.getId());
		assertEquals(List.of(8L, 7L), fos.stream().map(f -> f.getTableFos().getId()).toList());
		// Stored order numbers are renumbered from 1 to match the grid.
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
			// Fields 10, 11 and 12 are linked alongside the three author links.
			fos[i] = "" + teacher.post(STAGE, "dadosFosProducao", "tableFos.id", "" + (10 + i));
		}
		// Moving the first up or the last down leaves the order as it was.
		teacher.ajax("PUT", STAGE, "dadosAutorProducao", "id", links[0], "ordenar_autor", "+1");
		teacher.ajax("PUT", STAGE, "dadosAutorProducao", "id", links[2], "ordenar_autor", "-1");
		assertEquals(List.of(links[0], links[1], links[2]), column(teacher.ajax("GET", STAGE, "dadosAutorProducao"), "id"));
		// links[1] up gives 1, 0, 2; then links[0] down gives 1, 2, 0, renumbered 1 to 3.
		teacher.ajax("PUT", STAGE, "dadosAutorProducao", "id", links[1], "ordenar_autor", "+1");
		teacher.ajax("PUT", STAGE, "dadosAutorProducao", "id", links[0], "ordenar_autor", "-1");
		JsonNode autores = teacher.ajax("GET", STAGE, "dadosAutorProducao");
		assertEquals(List.of(links[1], links[2], links[0]), column(autores, "id"));
		assertEquals(List.of("1", "2", "3"), column(autores, "ordem"));

		teacher.ajax("PUT", STAGE, "dadosFosProducao", "id", fos[0], "ordenar_fos", "+1");
		teacher.ajax("PUT", STAGE, "dadosFosProducao", "id", fos[2], "ordenar_fos", "-1");
		assertEquals(List.of(fos[0], fos[1], fos[2]), column(teacher.ajax("GET", STAGE, "dadosFosProducao"), "id"));
		// fos[1] down swaps it with the last, giving 0, 2, 1.
		teacher.ajax("PUT", STAGE, "dadosFosProducao", "id", fos[1], "ordenar_fos", "-1");
		JsonNode classificacoes = teacher.ajax("GET", STAGE, "dadosFosProducao");
		assertEquals(List.of(fos[0], fos[2], fos[1]), column(classificacoes, "id"));
		assertEquals(List.of("1", "2", "3"), column(classificacoes, "ordem"));
	}

	@Test
	void authorsGridKeepsToTheSignedInTeachersOwnAuthors() throws Exception {
		long anaCode = unique(), ruiCode = unique();
		Browser ana = signedIn(anaCode, true), rui = signedIn(ruiCode, true);
		// The posted idDocente is expected to be ignored: the author is stored under the signed-in
		// teacher's code.
		long dela = ana.post(STAGE, "editAuthorsForEdit", "nome", "Dela", "idDocente", ruiCode);
		long dele = rui.post(STAGE, "editAuthorsForEdit", "nome", "Dele");
		assertEquals(anaCode, service().getAutorDataSet().get(dela).getAttribute("idDocente"));
		List<String> lista = column(ana.ajax("GET", STAGE, "editAuthorsForEdit"), "id");
		assertTrue(lista.contains("" + dela) && !lista.contains("" + dele));
		// Updating or deleting another teacher's author reports failure and leaves its name as it
		// was.
		assertFalse(ana.ajax("PUT", STAGE, "editAuthorsForEdit", "id", dele, "nome", "Mudado").get("success").asBoolean());
		assertFalse(ana.ajax("DELETE", STAGE, "editAuthorsForEdit", "id", dele).get("success").asBoolean());
		assertEquals("Dele", service().getAutorDataSet().get(dele).getNome());
		assertTrue(ana.ajax("PUT", STAGE, "editAuthorsForEdit", "id", dela, "nome", "Mudado").get("success").asBoolean());
		assertEquals("Mudado", service().getAutorDataSet().get(dela).getNome());
		assertTrue(ana.ajax("DELETE", STAGE, "editAuthorsForEdit", "id", dela).get("success").asBoolean());
		assertNull(service().getAutorDataSet().get(dela));
	}

	@Test
	void submitWithoutTitleStaysOnTheFormWithTheError() throws Exception {
		Browser teacher = signedIn(unique(), true);
		teacher.newProduction("ManutencaoProducaoTecnica", teacher.item("TECNICA"));
		// The form is submitted without a title. It stays on the technical stage, with an error
		// keyed "titulo" and an error message.
		JsonNode answer = teacher.submit("ManutencaoProducaoTecnica", "submitAction", "Inserir");
		assertEquals("manutencaoproducaotecnica", answer.get("stage").asText());
		assertTrue(answer.at("/errors").has("titulo"));
		assertEquals("error", answer.at("/messages/0/type").asText());
		assertEquals("Não foi possível inserir a produção: verifique os campos assinalados.", answer.at("/messages/0/message").asText());
	}
}
