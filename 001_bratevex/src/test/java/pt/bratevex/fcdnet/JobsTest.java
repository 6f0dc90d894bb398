/*
 * End-to-end tests of each job the stages offer, driven mostly through Browser sessions that send
 * HTTP requests to the host and read its JSON answers. Every test then checks the result twice:
 * once in the answer, and once in the stored rows, read back through the service data sets or
 * through FCDnetRules. All tests share one host and one database. To keep them apart, they build
 * teacher codes, titles and descriptions from unique() numbers, and most checks look only for
 * their own rows. The form tests open a production page before posting to its author and field
 * grids or submitting it, as a browser would. Jobs 13 and 14 instead call the flow, the rules and
 * the runtime directly in the same process.
 */
package pt.bratevex.fcdnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pt.bratevex.fcdnet.Browser.column;
import static pt.bratevex.fcdnet.Browser.lookupRow;
import static pt.bratevex.fcdnet.Browser.producao;
import static pt.bratevex.fcdnet.Browser.records;
import static pt.bratevex.fcdnet.Browser.service;
import static pt.bratevex.fcdnet.Browser.signedIn;
import static pt.bratevex.fcdnet.Browser.unique;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import pt.bratevex.dif.rules.objects.flow.FlowActionResult;
import pt.bratevex.dif.rules.objects.flow.FlowActionResults;
import pt.bratevex.dif.runtime.DIFRequest;
import pt.bratevex.dif.runtime.DIFRuntime;
import pt.bratevex.dif.runtime.DIFSession;
import pt.bratevex.fcdnet.business.rules.FCDnetFlow;
import pt.bratevex.fcdnet.business.rules.FCDnetRules;
import pt.bratevex.fcdnet.entities.docentes.producoes.FCDnetCallerContext;
import pt.bratevex.fcdnet.model.data.Producao;
import pt.bratevex.fcdnet.model.data.ProducaoArtistica;
import pt.bratevex.fcdnet.model.data.ProducaoCientifica;
import pt.bratevex.fcdnet.model.data.ProducaoTecnica;
import pt.bratevex.fcdnet.model.data.TableItemAtividade;
import pt.bratevex.fcdnet.model.data.TableNatureza;
import pt.bratevex.fcdnet.model.data.TableTipoEvento;
import pt.bratevex.fcdnet.model.data.TableTipoParticipacao;

/**
 * One test for each job the program offers: start, sign-in, lookup tables and combos, a teacher's productions, the artistic,
 * scientific and technical forms with their authors, fields of science and options, management for a teacher, the rules and
 * flow as public calls, and the caller context. Each runs as a browser uses it (job 13 as a caller of the rules and flow).
 */
class JobsTest {

	/**
	 * The host answers each page with the stage name in lower case. The tests send both these
	 * lower-case names and mixed-case ones, such as "ProducoesDocente" in job 2.
	 */
	static final String CONFIG = "configuracaoproducoes", LIST = "producoesdocente";

	/**
	 * Browser.start returns at once when a port is already set. Both test classes can therefore
	 * call it, and only the first call boots the host and fills startLog.
	 */
	@BeforeAll
	static void start() throws Exception {
		Browser.start();
	}

	@Test
	void job01StartRegistersTheStagesOpensTheModelAndGrantsDefaultAccess() throws Exception {
		// Each stage page is expected to name itself in its "stage" field, lower-cased. For
		// example, "GestaoProducoesDocente" answers "gestaoproducoesdocente".
		Browser browser = signedIn(unique(), true);
		for (String stage : List.of(LIST, CONFIG, "GestaoProducoesDocente"))
			assertEquals(stage.toLowerCase(), browser.page(stage, "").get("stage").asText());
		for (String tipo : List.of("Artistica", "Cientifica", "Tecnica")) {
			// The maintenance and management stages of each type are opened with a fresh item of
			// that type. Their parameter prefix (pa, pc, pt) comes from Browser.newProduction.
			long item = browser.item(tipo.toUpperCase());
			for (String stage : List.of("ManutencaoProducao" + tipo, "GestaoProducao" + tipo))
				assertEquals(stage.toLowerCase(), browser.newProduction(stage, item).get("stage").asText());
		}
		// Counts occurrences of the marker by splitting on it. A log with four registrations
		// splits into five pieces, and five minus one is 4.
		assertEquals(4, Browser.startLog.split("Registered service ").length - 1);
		// The fields-of-science table is expected to hold 42 rows. Job 10 sees 40 of them offered
		// after two are chosen, and RulesAndFlowTest sees 41 after one.
		assertEquals(42, service().getTableFosDataSet().query().count());
		// Default grants are checked only as text that the host printed while starting.
		for (String grant : List.of("docentes -> SERVICE:producoesservice", "funcionarios -> SERVICE:configuracaoproducoesservice",
				"funcionarios -> SERVICE:gestaoproducoesservice"))
			assertTrue(Browser.startLog.contains("Default access granted: " + grant), grant);
	}

	@Test
	void job02StageUserIsTheSignedInTeacherOfEachSession() throws Exception {
		long ana = unique(), rui = unique();
		JsonNode anaPage = signedIn(ana, true).page(LIST, "");
		JsonNode ruiPage = signedIn(rui, false).page("ProducoesDocente", "");
		assertEquals(ana, anaPage.at("/results/teacherCode").asLong());
		assertEquals("Docente" + ana, anaPage.at("/results/teacherName").asText());
		assertEquals(rui, ruiPage.at("/results/teacherCode").asLong());
	}

	@Test
	void job03LookupTablesAreStoredListedFilteredAndSorted() throws Exception {
		// This browser never signs in; the configuration grids are used here without a session
		// user.
		Browser staff = new Browser();
		String categoria = "Categoria " + unique();
		long categ = staff.post(CONFIG, "tabelaCategAtividade", "descricao", categoria);
		assertTrue(column(staff.ajax("GET", CONFIG, "tabelaCategAtividade"), "descricao").contains(categoria));
		// The JSON bodies of PUT and DELETE carry the row id. Deletion is checked by the id's
		// absence from the grid. Ids are compared as strings because column returns text.
		long evento = staff.post(CONFIG, "tabelaClassEvento", "descricao", "Congresso");
		assertTrue(staff.ajax("PUT", CONFIG, "tabelaClassEvento", "id", evento, "descricao", "Congresso internacional").get("success").asBoolean());
		assertEquals("Congresso internacional", service().getTableClassEventoDataSet().get(evento).getDescricao());
		assertTrue(staff.ajax("DELETE", CONFIG, "tabelaClassEvento", "id", evento).get("success").asBoolean());
		assertFalse(column(staff.ajax("GET", CONFIG, "tabelaClassEvento"), "id").contains("" + evento));

		// A dotted field name sets the group's category by id; the grid later echoes the
		// category's description under the same dotted path.
		long tecnico = staff.ajax("POST", CONFIG, "tabelaGrupoAtividade", "descricao", "Grupo " + unique(), "tipo", "TECNICA",
				"tableCategAtividade.id", categ).at("/data/id").asLong();
		long artistico = staff.group("ARTISTICA");
		JsonNode grupos = staff.ajax("GET", CONFIG, "tabelaGrupoAtividade?tipoGrupoFilter=TECNICA");
		// The row of the new group is found by its position in the id column. That position then
		// addresses its display fields: tipoCalc shows "Técnica" for TECNICA.
		int linha = column(grupos, "id").indexOf("" + tecnico);
		assertEquals("Técnica", grupos.at("/data/" + linha + "/tipoCalc").asText());
		assertEquals(categoria, grupos.at("/data/" + linha + "/tableCategAtividade.descricao").asText());
		assertFalse(column(grupos, "id").contains("" + artistico));

		// The items are inserted as "B" and then "A". The group filter is expected to return them
		// by id, item1 then item2, and not by description.
		long item1 = staff.post(CONFIG, "tabelaItemAtividade", "descricao", "B", "tableGrupoAtividade.id", tecnico);
		long item2 = staff.post(CONFIG, "tabelaItemAtividade", "descricao", "A", "tableGrupoAtividade.id", tecnico);
		assertEquals(List.of("" + item1, "" + item2), column(staff.ajax("GET", CONFIG, "tabelaItemAtividade?grupoItemFilter=" + tecnico), "id"));
		List<String> gruposDosItens = column(staff.ajax("GET", CONFIG, "tabelaItemAtividade?tipoItemFilter=TECNICA"), "tableGrupoAtividade.id");
		// Group ids are compared as numbers. As strings, "999" would sort after "1000".
		assertEquals(gruposDosItens.stream().sorted((a, b) -> Long.compare(Long.parseLong(a), Long.parseLong(b))).toList(), gruposDosItens);
		assertFalse(column(staff.ajax("GET", CONFIG, "tabelaItemAtividade?tipoItemFilter=ARTISTICA"), "id").contains("" + item1));

		long sub = staff.post(CONFIG, "tabelaSubItemAtividade", "descricao", "Sub", "tableItemAtividade.id", item2);
		// All three filters narrow to the one sub-item. Its group is reached two levels deep
		// through the item.
		JsonNode subItens = staff.ajax("GET", CONFIG, "tabelaSubItemAtividade?tipoSubItemFilter=TECNICA&grupoSubItemFilter=" + tecnico + "&itemSubItemFilter=" + item2);
		assertEquals(List.of("" + sub), column(subItens, "id"));
		assertEquals("" + tecnico, subItens.at("/data/0/tableItemAtividade.tableGrupoAtividade.id").asText());
	}

	@Test
	void job04LookupCombosOfferTheTablesRows() throws Exception {
		Browser staff = new Browser();
		long categ = staff.post(CONFIG, "tabelaCategAtividade", "descricao", "Categoria " + unique());
		long grupo = staff.group("CIENTIFICA");
		long item = staff.post(CONFIG, "tabelaItemAtividade", "descricao", "Item", "tableGrupoAtividade.id", grupo);
		String descGrupo = service().getTableGrupoAtividadeDataSet().get(grupo).getDescricao();
		assertTrue(records(staff.ajax("GET", CONFIG, "listaCategAtividade")).containsKey("" + categ));
		assertEquals(descGrupo, records(staff.ajax("GET", CONFIG, "listaGruposAtividadeParaItens?tipoItemFilter=CIENTIFICA")).get("" + grupo));
		assertFalse(records(staff.ajax("GET", CONFIG, "listaGruposAtividadeParaItens?tipoItemFilter=TECNICA")).containsKey("" + grupo));
		assertFalse(records(staff.ajax("GET", CONFIG, "listaGruposAtividadeParaItensEdicao?itemAtividadeTipo=ARTISTICA")).containsKey("" + grupo));
		assertTrue(records(staff.ajax("GET", CONFIG, "listaGruposAtividadeParaSubItens?tipoSubItemFilter=CIENTIFICA")).containsKey("" + grupo));
		assertFalse(records(staff.ajax("GET", CONFIG, "listaGruposAtividadeParaSubItensEdicao?subItemAtividadeTipo=TECNICA")).containsKey("" + grupo));
		// Without a group filter, the items combo is expected to return no records at all.
		assertEquals(0, staff.ajax("GET", CONFIG, "listaItensAtividade").get("total").asInt());
		assertEquals(Map.of("" + item, "Item"), records(staff.ajax("GET", CONFIG, "listaItensAtividade?grupoSubItemFilter=" + grupo)));
		// In the edition combo, each item description is prefixed with its group's description and
		// " | ". An item "Item" of group "Grupo 1005" shows as "Grupo 1005 | Item".
		assertEquals(Map.of("" + item, descGrupo + " | Item"), records(staff.ajax("GET", CONFIG, "listaItensAtividadeParaSubItensEdicao?subItemAtividadeGrupo=" + grupo)));
		assertEquals(List.of("ARTISTICA", "CIENTIFICA", "TECNICA"), column(staff.page(CONFIG, "").at("/values/listaTipoProducao"), "key"));
	}

	@Test
	void job05ProducoesListsTheTeachersOwnProductionsFilteredSortedAndDeletable() throws Exception {
		Browser teacher = signedIn(unique(), true);
		long item = teacher.item("CIENTIFICA");
		// The author, its link and the field of science are posted on this open form before the
		// first submit. They belong to the "antiga" production, whose deletion is later expected
		// to remove the link and field rows.
		teacher.newProduction("ManutencaoProducaoCientifica", item);
		long autor = teacher.post("ManutencaoProducaoCientifica", "editAuthorsForEdit", "nome", "Ana");
		long link = teacher.post("ManutencaoProducaoCientifica", "dadosAutorProducao", "autor.id", autor);
		long fos = teacher.post("ManutencaoProducaoCientifica", "dadosFosProducao", "tableFos.id", "2");
		String antiga = "Produção " + unique();
		// Submitted directly, because the form is already open; Browser.production would open a
		// new page first.
		teacher.submit("ManutencaoProducaoCientifica", "titulo", antiga, "submitAction", "Inserir", "anoProducao", "2019");
		String recente = teacher.production("ManutencaoProducaoCientifica", item, "anoProducao", "2021", "relevante", "true");
		String tecnica = teacher.production("ManutencaoProducaoTecnica", teacher.item("TECNICA"));
		// A second teacher stores a production on the same item. It must not show on the first
		// teacher's list.
		String alheia = signedIn(unique(), true).production("ManutencaoProducaoCientifica", item);
		JsonNode lista = teacher.ajax("GET", LIST, "producoes?filtroTipoProducao=TODOS");
		// The expected order puts the 2021 production before the 2019 one, and the technical one
		// with no year last.
		assertEquals(List.of(recente, antiga, tecnica), column(lista, "titulo"));
		assertEquals(List.of("Científica", "Científica", "Técnica"), column(lista, "descTipoProducao"));
		// The flag submitted as "true" shows as "Sim", and unset ones show as "Não".
		assertEquals(List.of("Sim", "Não", "Não"), column(lista, "descRelevante"));
		assertFalse(column(lista, "titulo").contains(alheia));
		assertEquals(List.of(tecnica), column(teacher.ajax("GET", LIST, "producoes?filtroTipoProducao=TECNICA"), "titulo"));

		JsonNode page = teacher.page(LIST, "filtroTipoProducao=TODOS");
		assertEquals("ManutencaoProducaoArtistica", page.at("/results/stageProducaoArtistica").asText());
		assertEquals(List.of("TODOS", "TECNICA", "CIENTIFICA", "ARTISTICA"), column(page.at("/values/listaTipoProducao"), "key"));
		// The production is read before deletion so that the ids of its scientific row, its links
		// and its author can be checked afterwards.
		Producao apagada = producao(antiga);
		assertTrue(teacher.ajax("DELETE", LIST, "producoes", "id", apagada.getId()).get("success").asBoolean());
		assertNull(producao(antiga));
		assertNull(service().getProducaoCientificaDataSet().get(apagada.getIdProdAssoc()));
		assertNull(service().getAutorProducaoDataSet().get(link));
		assertNull(service().getFosProducaoDataSet().get(fos));
		// The author itself survives; only its link to the deleted production goes.
		assertNotNull(service().getAutorDataSet().get(autor));
		assertEquals(List.of(recente, tecnica), column(teacher.ajax("GET", LIST, "producoes"), "titulo"));
	}

	@Test
	void job06ArtisticProductionIsStoredAndReopened() throws Exception {
		long code = unique();
		Browser teacher = signedIn(code, true);
		long item = teacher.item("ARTISTICA");
		// Event types have no grid in these tests, so the row is stored through the model and tied
		// to the item.
		TableTipoEvento evento = lookupRow(service().getTableTipoEventoDataSet(), item);
		assertFalse(teacher.newProduction("ManutencaoProducaoArtistica", item).at("/values/readOnly").asBoolean());
		assertEquals(Map.of("" + evento.getId(), evento.getDescricao()), records(teacher.ajax("GET", "ManutencaoProducaoArtistica", "opcoesTiposEvento")));
		assertEquals(4, teacher.page("ManutencaoProducaoArtistica", "").at("/values/opcoesAtividadesArtisticasAutor").size());
		String titulo = "Obra " + unique();
		// The date is sent as day-month-year text and read back in the same form.
		JsonNode answer = teacher.submit("ManutencaoProducaoArtistica", "titulo", titulo, "submitAction", "Inserir", "paTipoEvento", "" + evento.getId(),
				"paAtividadeArtisticaAutor", "2", "paDataEmissao", "05-03-2020");
		assertEquals(LIST, answer.get("stage").asText());
		assertEquals("A produção foi inserida com sucesso.", answer.at("/messages/0/message").asText());

		Producao producao = producao(titulo);
		ProducaoArtistica artistica = service().getProducaoArtisticaDataSet().get(producao.getIdProdAssoc());
		assertEquals("ARTISTICA", producao.getTipoProducao());
		assertEquals(code, producao.getAttribute("idDocente"));
		assertEquals("05-03-2020", producao.getAttributeAsString("data"));
		// No duration unit is submitted, yet "M" is expected to be stored.
		assertEquals("M", producao.getUnidadeDuracao());
		assertEquals(producao.getId(), artistica.getProducao().getId());
		assertEquals(evento.getId(), artistica.getTableTipoEvento().getId());
		assertEquals(2L, artistica.getTableAtivArtisticaAutor().getId());
		// Another new page is opened first, on a different item. The edit page must then load the
		// stored production's own values, including its original item, and not what the session
		// last held.
		teacher.newProduction("ManutencaoProducaoArtistica", teacher.item("ARTISTICA"));
		JsonNode edit = teacher.page("ManutencaoProducaoArtistica", "idProdAssoc=" + artistica.getId());
		assertEquals(titulo, edit.at("/parameters/titulo").asText());
		assertEquals(evento.getId(), edit.at("/parameters/paTipoEvento").asLong());
		assertEquals("05-03-2020", edit.at("/parameters/paDataEmissao").asText());
		assertEquals(item, edit.at("/parameters/paIdItemAtividade").asLong());
		// A new page is editable, while reopening a stored artistic production is expected to come
		// back read-only.
		assertTrue(edit.at("/values/readOnly").asBoolean());
	}

	@Test
	void job07ScientificProductionIsStoredWithNatureAndEventClassification() throws Exception {
		Browser teacher = signedIn(unique(), true);
		long item = teacher.item("CIENTIFICA");
		TableNatureza natureza = lookupRow(service().getTableNaturezaDataSet(), item);
		// This event classification is made by a signed-in teacher through the configuration grid,
		// and it must then appear among the form's options.
		long evento = teacher.post(CONFIG, "tabelaClassEvento", "descricao", "Evento " + unique());
		JsonNode novo = teacher.newProduction("ManutencaoProducaoCientifica", item);
		// The form customizer alias of dadosProducaoForm is expected to name the stage.
		assertEquals("ManutencaoProducaoCientifica", novo.at("/formCustomizerAliases/dadosProducaoForm").asText());
		assertTrue(column(novo.at("/values/opcoesClassificacoesEventos"), "key").contains("" + evento));
		String titulo = "Artigo " + unique();
		JsonNode answer = teacher.submit("ManutencaoProducaoCientifica", "titulo", titulo, "submitAction", "Inserir", "idNatureza", "" + natureza.getId(),
				"pcClassificacaoEvento", "" + evento, "pcIsbn", "978-972");
		assertEquals(LIST, answer.get("stage").asText());

		Producao producao = producao(titulo);
		ProducaoCientifica cientifica = service().getProducaoCientificaDataSet().get(producao.getIdProdAssoc());
		assertEquals("CIENTIFICA", producao.getTipoProducao());
		assertEquals(natureza.getId(), producao.getTableNatureza().getId());
		assertEquals(item, producao.getTableItemAtividade().getId());
		assertEquals(evento, cientifica.getTableClassEvento().getId());
		assertEquals(producao.getId(), cientifica.getProducao().getId());
		// Same pattern as job 6: a different new page first, then the edit page must still show
		// the stored item under the pc prefix.
		teacher.newProduction("ManutencaoProducaoCientifica", teacher.item("CIENTIFICA"));
		JsonNode edit = teacher.page("ManutencaoProducaoCientifica", "idProdAssoc=" + cientifica.getId());
		assertEquals("978-972", edit.at("/parameters/pcIsbn").asText());
		assertEquals(natureza.getId(), edit.at("/parameters/idNatureza").asLong());
		assertEquals(item, edit.at("/parameters/pcIdItemAtividade").asLong());
	}

	@Test
	void job08TechnicalProductionIsStoredWithParticipationType() throws Exception {
		Browser teacher = signedIn(unique(), true);
		long item = teacher.item("TECNICA");
		TableTipoParticipacao participacao = lookupRow(service().getTableTipoParticipacaoDataSet(), item);
		teacher.newProduction("ManutencaoProducaoTecnica", item);
		assertEquals(Map.of("" + participacao.getId(), participacao.getDescricao()), records(teacher.ajax("GET", "ManutencaoProducaoTecnica", "opcoesTiposParticipacao")));
		String titulo = "Software " + unique();
		// The form field ptPlataformaDesenvolvimento is read back from the technical row as
		// getPlataforma.
		JsonNode answer = teacher.submit("ManutencaoProducaoTecnica", "titulo", titulo, "submitAction", "Inserir", "ptTipoParticipacao", "" + participacao.getId(),
				"ptPlataformaDesenvolvimento", "Java");
		assertEquals(LIST, answer.get("stage").asText());

		Producao producao = producao(titulo);
		ProducaoTecnica tecnica = service().getProducaoTecnicaDataSet().get(producao.getIdProdAssoc());
		assertEquals("TECNICA", producao.getTipoProducao());
		assertEquals(participacao.getId(), tecnica.getTableTipoParticipacao().getId());
		assertEquals("Java", tecnica.getPlataforma());
		assertEquals(producao.getId(), tecnica.getProducao().getId());
		teacher.newProduction("ManutencaoProducaoTecnica", teacher.item("TECNICA"));
		JsonNode edit = teacher.page("ManutencaoProducaoTecnica", "idProdAssoc=" + tecnica.getId());
		assertEquals("Java", edit.at("/parameters/ptPlataformaDesenvolvimento").asText());
		assertEquals(item, edit.at("/parameters/ptIdItemAtividade").asLong());
	}

	@Test
	void job09AuthorsAreStoredWithTheProductionInTheirOrder() throws Exception {
		String stage = "ManutencaoProducaoCientifica";
		Browser teacher = signedIn(unique(), true);
		teacher.newProduction(stage, teacher.item("CIENTIFICA"));
		String ana = "" + teacher.post(stage, "editAuthorsForEdit", "nome", "Ana", "paisIso", "PT");
		String rui = "" + teacher.post(stage, "editAuthorsForEdit", "nome", "Rui", "paisIso", "BR");
		assertEquals(List.of(ana, rui), List.copyOf(records(teacher.ajax("GET", stage, "opcoesAutores")).keySet()));
		teacher.ajax("POST", stage, "dadosAutorProducao", "autor.id", ana);
		JsonNode segundo = teacher.ajax("POST", stage, "dadosAutorProducao", "autor.id", rui);
		// Each new link gets the next order number, so the second link has ordem 2.
		assertEquals(2, segundo.at("/data/ordem").asInt());
		// Authors already linked leave the options, so after both are linked none remain.
		assertTrue(records(teacher.ajax("GET", stage, "opcoesAutores")).isEmpty());
		// "+1" moves a link one place toward the top. Here it swaps the second above the first,
		// giving the order: second author, then first.
		teacher.ajax("PUT", stage, "dadosAutorProducao", "id", segundo.at("/data/id").asText(), "ordenar_autor", "+1");

		JsonNode grelha = teacher.ajax("GET", stage, "dadosAutorProducao");
		assertEquals(List.of(rui, ana), column(grelha, "autor.id"));
		assertEquals(List.of("1", "2"), column(grelha, "ordem"));
		// Only rows that can move up carry the '+1' control, so the first row's calculated field
		// has none.
		assertFalse(grelha.at("/data/0/ordenarAutorProducaoCalc").asText().contains("'+1'"));
		assertTrue(grelha.at("/data/1/ordenarAutorProducaoCalc").asText().contains("'+1'"));
		assertTrue(grelha.at("/contributions/ordenarAutor").asText().contains("function ordenarAutor(id, valor)"));
		String titulo = "Artigo " + unique();
		teacher.submit(stage, "titulo", titulo, "submitAction", "Inserir");
		Producao producao = producao(titulo);
		// The stored links keep the order the grid showed when the form was inserted.
		assertEquals(List.of(Long.valueOf(rui), Long.valueOf(ana)), autores(producao));

		// Reopening the stored production and changing its grids does not touch the stored links
		// until the form is saved. The new author "Eva" is not linked, and the order still reads
		// as stored.
		teacher.page(stage, "idProdAssoc=" + producao.getIdProdAssoc());
		teacher.ajax("PUT", stage, "dadosAutorProducao", "id", segundo.at("/data/id").asText(), "ordenar_autor", "-1");
		teacher.post(stage, "editAuthorsForEdit", "nome", "Eva");
		assertEquals(List.of(Long.valueOf(rui), Long.valueOf(ana)), autores(producao));
		teacher.submit(stage, "titulo", titulo, "submitAction", "Gravar");
		// After "Gravar", the stored order follows the "-1" move, and the first author is back on
		// top.
		assertEquals(List.of(Long.valueOf(ana), Long.valueOf(rui)), autores(producao));
	}

	/** The authors of a stored production, in their order. */
	static List<Long> autores(Producao producao) throws Exception {
		// Reads the stored links through the rules, in the order the rules return them, and keeps
		// each link's author id.
		return FCDnetRules.getInstance().getAutorProducaoList(producao.getId()).stream().map(autor -> autor.getAutor().getId()).toList();
	}

	@Test
	void job10FieldsOfScienceAreStoredWithTheProductionInTheirOrder() throws Exception {
		String stage = "ManutencaoProducaoTecnica";
		Browser teacher = signedIn(unique(), true);
		teacher.newProduction(stage, teacher.item("TECNICA"));
		teacher.ajax("POST", stage, "dadosFosProducao", "tableFos.id", "3");
		// Fields 3 and 5 are linked in that order. The second answer's id is kept to move it.
		JsonNode segundo = teacher.ajax("POST", stage, "dadosFosProducao", "tableFos.id", "5");
		Map<String, String> opcoes = records(teacher.ajax("GET", stage, "opcoesClassificacoesFos"));
		// Of the 42 fields, the two chosen ones are left out of the options: 42 − 2 = 40.
		assertEquals(40, opcoes.size());
		assertFalse(opcoes.containsKey("3") || opcoes.containsKey("5"));
		// Moving field 5 up gives the order 5, 3, which is stored on insert.
		teacher.ajax("PUT", stage, "dadosFosProducao", "id", segundo.at("/data/id").asText(), "ordenar_fos", "+1");
		JsonNode grelha = teacher.ajax("GET", stage, "dadosFosProducao");
		assertEquals(List.of("5", "3"), column(grelha, "tableFos.id"));
		// The grid joins each field's area text through the tableFos path.
		assertEquals("Ciências Exatas e Naturais", grelha.at("/data/0/tableFos.area").asText());
		String titulo = "Patente " + unique();
		teacher.submit(stage, "titulo", titulo, "submitAction", "Inserir");
		assertEquals(List.of(5L, 3L), FCDnetRules.getInstance().getFosProducaoList(producao(titulo).getId()).stream().map(fos -> fos.getTableFos().getId()).toList());
	}

	@Test
	void job11FormOffersItsOptions() throws Exception {
		String stage = "ManutencaoProducaoCientifica";
		Browser teacher = signedIn(unique(), true);
		long item = teacher.item("CIENTIFICA");
		TableNatureza natureza = lookupRow(service().getTableNaturezaDataSet(), item);
		long sub = teacher.post(CONFIG, "tabelaSubItemAtividade", "descricao", "Sub", "tableItemAtividade.id", item);
		JsonNode values = teacher.newProduction(stage, item).get("values");
		TableItemAtividade itemAtividade = service().getTableItemAtividadeDataSet().get(item);
		assertEquals(itemAtividade.getDescricao(), values.get("descItemAtividade").asText());
		// The page values show the item's description and, through the item, its group's
		// description.
		assertEquals(itemAtividade.getTableGrupoAtividade().getDescricao(), values.get("descGrupoAtividade").asText());
		assertEquals(List.of("PRIVADO", "PUBLICO"), column(values.get("opcoesAcervo"), "key"));
		assertEquals(List.of("Publicado", "Aceite para publicação"), column(values.get("opcoesSituacaoArtigo"), "value"));
		// The duration-unit keys are expected in this fixed order, not sorted.
		assertEquals(List.of("A", "E", "S", "D", "H", "M"), column(values.get("opcoesUnidadeDuracao"), "key"));
		assertEquals(3, values.get("opcoesMeiosDivulgacao").size());
		assertTrue(column(values.get("opcoesPaises"), "value").contains("Portugal"));
		// Finds the position of key "pt" in the languages list, then reads the value at that same
		// index.
		assertEquals("português", values.at("/opcoesIdiomas/" + column(values.get("opcoesIdiomas"), "key").indexOf("pt") + "/value").asText());
		assertEquals("Portugal", records(teacher.ajax("GET", stage, "opcoesPaises")).get("PT"));
		assertEquals(Map.of("" + natureza.getId(), natureza.getDescricao()), records(teacher.ajax("GET", stage, "opcoesNaturezas")));
		// The sub-item combo offers only the sub-item made for this item.
		assertEquals(Map.of("" + sub, "Sub"), records(teacher.ajax("GET", stage, "opcoesSubItensAtividades")));
	}

	@Test
	void job12StaffManageATeachersProductionsUnderTheManagementStages() throws Exception {
		long code = unique();
		// Signs in with teacher=false; the management stages are then used for that same code.
		Browser staff = signedIn(code, false);
		long item = staff.item("TECNICA");
		JsonNode lista = staff.page("GestaoProducoesDocente", "");
		assertEquals("GestaoProducaoTecnica", lista.at("/results/stageProducaoTecnica").asText());
		assertEquals(code, lista.at("/results/teacherCode").asLong());
		staff.newProduction("GestaoProducaoTecnica", item);
		String titulo = "Relatório " + unique();
		// A management form returns to the management list, not to the teacher's own list.
		JsonNode answer = staff.submit("GestaoProducaoTecnica", "titulo", titulo, "submitAction", "Inserir");
		assertEquals("gestaoproducoesdocente", answer.get("stage").asText());
		// The stored production carries the signed-in code as idDocente, just as a teacher's own
		// insert does.
		assertEquals(code, producao(titulo).getAttribute("idDocente"));
		assertEquals("TECNICA", producao(titulo).getTipoProducao());
		assertEquals(List.of(titulo), column(staff.ajax("GET", "GestaoProducoesDocente", "producoes"), "titulo"));
	}

	@Test
	void job13RulesAndFlowAnswerFromTheDatabase() throws Exception {
		// The HTTP browser is used only to make the item. Everything after it calls the rules and
		// the flow in this process.
		long code = unique(), item = new Browser().item("TECNICA");
		TableItemAtividade itemAtividade = service().getTableItemAtividadeDataSet().get(item);
		TableTipoParticipacao participacao = lookupRow(service().getTableTipoParticipacaoDataSet(), item);
		FCDnetRules rules = FCDnetRules.getInstance();
		assertTrue(rules.canGravarProducaoArtistica() && rules.canGravarProducaoCientifica() && rules.canGravarProducaoTecnica());
		assertFalse(rules.hasAtividadesNaoLetivas(code));

		Producao producao = new Producao();
		producao.setIdDocente(code);
		producao.setTitulo("Protótipo " + code);
		producao.setTableItemAtividade(itemAtividade);
		ProducaoTecnica tecnica = new ProducaoTecnica();
		tecnica.setTableTipoParticipacao(participacao);
		// The flow stores both the production and its technical row, and sets the type itself. The
		// last two arguments are passed as null here.
		FlowActionResult<ProducaoTecnica> result = FCDnetFlow.getInstance().gravacaoProducaoTecnica(producao, tecnica, null, null);
		assertEquals(FlowActionResults.SUCCESS, result.getResult());
		Producao stored = producao("Protótipo " + code);
		assertEquals("TECNICA", stored.getTipoProducao());
		// The flow's returned technical row is the one the stored production points to through
		// idProdAssoc.
		assertEquals(result.getValue().getId(), stored.getIdProdAssoc());
		assertEquals(stored.getId(), rules.getProducaoTecnica(stored.getIdProdAssoc()).getProducao().getId());
		// assertEquals relies on the entity's equals, not on identity.
		assertEquals(stored, rules.getProducao(stored.getId()));
		assertTrue(rules.hasAtividadesNaoLetivas(code));
	}

	@Test
	void job14SavedCallerContextShowsOnTheList() throws Exception {
		// A session is built by hand with the attributes that sign-in would hold. The code is kept
		// as a string.
		DIFSession session = new DIFSession();
		session.addAttribute("user.teacherCode", "" + unique());
		session.addAttribute("user.teacherName", "Ana");
		DIFRequest request = new DIFRequest(null, Map.of(), Map.of());
		// The runtime's answer is a map whose "values" entry is itself a map; both are cast to
		// read it.
		Map<?, ?> values = (Map<?, ?>) ((Map<?, ?>) DIFRuntime.start().run(session, LIST, null, request)).get("values");
		assertEquals(false, values.get("hasCallerContext"));
		// Once a caller context is saved in the session, the list stage is expected to expose that
		// very instance (assertSame), as is the session lookup.
		FCDnetCallerContext caller = new FCDnetCallerContext("Docente", "Voltar", "/stage/GestaoProducoesDocente");
		caller.saveToSession(session);
		values = (Map<?, ?>) ((Map<?, ?>) DIFRuntime.start().run(session, LIST, null, request)).get("values");
		assertEquals(true, values.get("hasCallerContext"));
		assertSame(caller, values.get("callerContext"));
		assertSame(caller, FCDnetCallerContext.getContextInSession(session));
	}
}
