/*
 * Builds one Hibernate session for the model and fills a new database with lookup rows. On its
 * first call, getSession loads the settings file, lets system properties replace its values,
 * registers each entity class and opens a session. It then runs the SQL data file unless TableFos
 * already has rows. The session is kept in a static field and returned to every later caller.
 */
package pt.bratevex.fcdnet.model;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

import pt.bratevex.fcdnet.model.data.Autor;
import pt.bratevex.fcdnet.model.data.AutorProducao;
import pt.bratevex.fcdnet.model.data.FosProducao;
import pt.bratevex.fcdnet.model.data.Producao;
import pt.bratevex.fcdnet.model.data.ProducaoArtistica;
import pt.bratevex.fcdnet.model.data.ProducaoCientifica;
import pt.bratevex.fcdnet.model.data.ProducaoTecnica;
import pt.bratevex.fcdnet.model.data.TableAtivArtisticaAutor;
import pt.bratevex.fcdnet.model.data.TableCategAtividade;
import pt.bratevex.fcdnet.model.data.TableClassEvento;
import pt.bratevex.fcdnet.model.data.TableFos;
import pt.bratevex.fcdnet.model.data.TableGrupoAtividade;
import pt.bratevex.fcdnet.model.data.TableItemAtividade;
import pt.bratevex.fcdnet.model.data.TableMeioDivulgacao;
import pt.bratevex.fcdnet.model.data.TableNatureza;
import pt.bratevex.fcdnet.model.data.TableSubitemAtividade;
import pt.bratevex.fcdnet.model.data.TableTipoEvento;
import pt.bratevex.fcdnet.model.data.TableTipoParticipacao;

/**
 * The model's Hibernate session. Settings come from {@value #SETTINGS} on the class path, each of them
 * overridden by a system property of the same key (e.g. -Dhibernate.connection.url=...).
 */
public class FCDnetFactory {

	/**
	 * Must be on the class path, and only keys present in it can be overridden by a system
	 * property.
	 */
	public static final String SETTINGS = "fcdnet-model.properties";

	/** The lookup rows that no stage maintains, one SQL statement a line. */
	public static final String DATA = "fcdnet-data.sql";

	/**
	 * Hibernate maps only the classes listed here. loadData's query names TableFos, so that class
	 * has to stay in the list.
	 */
	private static final Class<?>[] ENTITIES = {
		Autor.class,
		AutorProducao.class,
		FosProducao.class,
		Producao.class,
		ProducaoArtistica.class,
		ProducaoCientifica.class,
		ProducaoTecnica.class,
		TableAtivArtisticaAutor.class,
		TableCategAtividade.class,
		TableClassEvento.class,
		TableFos.class,
		TableGrupoAtividade.class,
		TableItemAtividade.class,
		TableMeioDivulgacao.class,
		TableNatureza.class,
		TableSubitemAtividade.class,
		TableTipoEvento.class,
		TableTipoParticipacao.class,
	};

	private static Session session;

	/** The one session of the model, built on first use. */
	public static synchronized Session getSession() {
		if (session == null) {
			session = buildSessionFactory().openSession();
			// Seeding runs while the class lock is held, so a second caller waits until the lookup
			// rows are committed before it gets the session.
			loadData(session);
		}
		return session;
	}

	/** Runs {@value #DATA} when the database has no FOS classification yet (a new database). */
	private static void loadData(Session session) {
		// A single row in TableFos is enough to treat the database as filled, and no other lookup
		// table is checked.
		if (session.createQuery("select count(*) from TableFos", Long.class).getSingleResult() > 0) {
			return;
		}
		try (InputStream in = FCDnetFactory.class.getClassLoader().getResourceAsStream(DATA)) {
			session.beginTransaction();
			for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
				if (!line.isBlank() && !line.startsWith("--")) {
					// Each statement line must contain a semicolon, and everything from the last
					// one onward is cut off, including a trailing carriage return in CRLF files. A
					// line whose -- follows leading spaces is not skipped.
					session.createNativeMutationQuery(line.substring(0, line.lastIndexOf(';'))).executeUpdate();
				}
			}
			session.getTransaction().commit();
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + DATA, e);
		}
	}

	private static SessionFactory buildSessionFactory() {
		Properties settings = new Properties();
		try (InputStream in = FCDnetFactory.class.getClassLoader().getResourceAsStream(SETTINGS)) {
			settings.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + SETTINGS, e);
		}
		for (String key : settings.stringPropertyNames()) {
			// A system property wins over the file: with hibernate.connection.url=A in the file
			// and -Dhibernate.connection.url=B, B is used. A system property whose key is not in
			// the file is not added.
			settings.setProperty(key, System.getProperty(key, settings.getProperty(key)));
		}
		Configuration configuration = new Configuration().addProperties(settings);
		for (Class<?> entity : ENTITIES) {
			configuration.addAnnotatedClass(entity);
		}
		return configuration.buildSessionFactory();
	}
}
