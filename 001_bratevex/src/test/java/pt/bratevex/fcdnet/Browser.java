package pt.bratevex.fcdnet;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.interfaces.IBeanAttributes;
import pt.bratevex.dif.runtime.DIFHost;
import pt.bratevex.fcdnet.model.IFCDnetService;
import pt.bratevex.fcdnet.model.data.Producao;

/** A user's browser on the stand-in host, which is started once for every test class; and the test data it makes. */
class Browser {

	private static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * This counter is shared by every test class in the JVM. The first value handed out is 1001.
	 */
	private static final AtomicLong CODES = new AtomicLong(1000);
	private static int port;
	/** What the host logged while it started. */
	static String startLog;

	/**
	 * Each Browser has its own CookieManager, so each instance is a separate session. HTTP/1.1 is
	 * fixed so the client does not try an HTTP/2 upgrade on plain http.
	 */
	private final HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).cookieHandler(new CookieManager()).build();

	/** Boots the host on a free port, once, keeping what it logs meanwhile. */
	static synchronized void start() throws Exception {
		// A port of 0 means the host is not started yet. The method is synchronized so all test
		// classes share one host.
		if (port != 0)
			return;
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Autoflush is on, so everything printed while starting reaches the buffer before it is
		// read.
		System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
		try {
			// Port 0 lets the system pick a free port, and the real one is read back. If this
			// throws, port stays 0 and the next call tries again.
			port = DIFHost.start(0).getAddress().getPort();
		} finally {
			// This runs even when starting fails, so System.out is always restored and the
			// captured log is still echoed.
			System.setOut(out);
			startLog = log.toString(StandardCharsets.UTF_8);
			out.print(startLog);
		}
	}

	/** A number no other test uses: teacher codes, names, titles. */
	static long unique() {
		return CODES.incrementAndGet();
	}

	static IFCDnetService service() {
		return DIFIoCRegistry.getRegistry().getImplementation(IFCDnetService.class);
	}

	static Producao producao(String titulo) throws Exception {
		// Titles come from unique(), so at most one row matches. The tests read null when none
		// does.
		return service().getProducaoDataSet().query().equals("titulo", titulo).singleValue();
	}

	/** A browser signed in as the teacher (or as staff working for him). */
	static Browser signedIn(long teacherCode, boolean teacher) throws Exception {
		Browser browser = new Browser();
		// With teacher false this signs in staff. The name is "Docente" plus the code, e.g.
		// "Docente1001".
		browser.send("GET", "/signin?teacherCode=" + teacherCode + "&teacherName=Docente" + teacherCode + "&teacher=" + teacher, null, null);
		return browser;
	}

	JsonNode page(String stage, String query) throws Exception {
		return send("GET", "/stage/" + stage + "?" + query, null, null);
	}

	/** Submits dadosProducaoForm with the given name, value pairs. */
	JsonNode submit(String stage, String... nameValues) throws Exception {
		StringBuilder form = new StringBuilder("_formSubmitted=dadosProducaoForm");
		// Pairs must come in an even count. Only values are URL-encoded; names go as given.
		for (int i = 0; i < nameValues.length; i += 2)
			form.append('&').append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], StandardCharsets.UTF_8));
		return send("POST", "/stage/" + stage, form.toString(), "application/x-www-form-urlencoded");
	}

	/** An AJAX event ("event?query"), with a JSON body of the given name, value pairs. */
	JsonNode ajax(String method, String stage, String event, Object... nameValues) throws Exception {
		ObjectNode body = JSON.createObjectNode();
		for (int i = 0; i < nameValues.length; i += 2)
			body.put((String) nameValues[i], String.valueOf(nameValues[i + 1]));
		// The event may carry its own query string. With no pairs, no body is sent.
		return send(method, "/ajax/" + stage + "/" + event, nameValues.length == 0 ? null : body.toString(), "application/json");
	}

	/** Inserts a row through a grid (POST); its id. */
	long post(String stage, String event, Object... nameValues) throws Exception {
		// A missing /data/id yields 0.
		return ajax("POST", stage, event, nameValues).at("/data/id").asLong();
	}

	/** A new activity group of the type, through the configuration grid; its id. */
	long group(String tipo) throws Exception {
		return post("configuracaoproducoes", "tabelaGrupoAtividade", "descricao", "Grupo " + unique(), "tipo", tipo);
	}

	/** A new activity item in a new group of the type; its id. */
	long item(String tipo) throws Exception {
		return post("configuracaoproducoes", "tabelaItemAtividade", "descricao", "Item " + unique(), "tableGrupoAtividade.id", group(tipo));
	}

	/** Opens the new production page of a stage (ManutencaoProducaoArtistica: parameter paIdItemAtividade...) for the item, as the list's links do. */
	JsonNode newProduction(String stage, long item) throws Exception {
		// The parameter name comes from the letter after "Producao". For
		// "ManutencaoProducaoArtistica" that letter sits at 10 + 8 = 18, 'A', which gives
		// "paIdItemAtividade". "GestaoProducaoTecnica" gives "ptIdItemAtividade". The stage name
		// must therefore hold "Producao" followed by its type. An empty idProdAssoc asks for a new
		// production.
		return page(stage, "p" + Character.toLowerCase(stage.charAt(stage.indexOf("Producao") + 8)) + "IdItemAtividade=" + item + "&idProdAssoc=");
	}

	/** Opens the new production page and inserts a production with a new title and the fields; its title. */
	String production(String stage, long item, String... fields) throws Exception {
		newProduction(stage, item);
		String titulo = "Produção " + unique();
		// copyOf pads the array to 4 + fields.length with nulls, and arraycopy then fills those
		// slots with the caller's pairs.
		String[] form = Arrays.copyOf(new String[] {"titulo", titulo, "submitAction", "Inserir"}, 4 + fields.length);
		System.arraycopy(fields, 0, form, 4, fields.length);
		submit(stage, form);
		return titulo;
	}

	/** A new row of a lookup table of an item (TableNatureza, TableTipoEvento, ...), stored as only a caller of the model can. */
	static <T extends IBeanAttributes> T lookupRow(HibernateDataSet<T> dataSet, long item) throws Exception {
		T row = dataSet.getBeanClass().getDeclaredConstructor().newInstance();
		row.setAttribute("descricao", "Opção " + unique());
		row.setAttribute("tableItemAtividade", service().getTableItemAtividadeDataSet().get(item));
		return dataSet.insert(row);
	}

	/** The values of a field in the rows of a grid answer (or of a list of options), in their order. */
	static List<String> column(JsonNode grid, String field) {
		List<String> values = new ArrayList<String>();
		(grid.isArray() ? grid : grid.get("data")).forEach(row -> values.add(row.get(field).asText()));
		return values;
	}

	/** The keys, values of a combo answer's records. */
	static Map<String, String> records(JsonNode combo) {
		Map<String, String> records = new LinkedHashMap<String, String>();
		// The map keeps the answer's order. A repeated key keeps its first position and its last
		// value.
		combo.get("records").forEach(record -> records.put(record.get("key").asText(), record.get("value").asText()));
		return records;
	}

	private JsonNode send(String method, String path, String body, String contentType) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
				.method(method, body == null ? BodyPublishers.noBody() : BodyPublishers.ofString(body));
		if (contentType != null)
			request.header("Content-Type", contentType);
		// The status code is not checked, and a body that is not JSON throws.
		return JSON.readTree(client.send(request.build(), BodyHandlers.ofString()).body());
	}
}
