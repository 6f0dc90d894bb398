/*
 * Gives callers one HibernateDataSet per entity, each created with the service object and returned
 * unchanged by its getter for that object's life. Each data set gets the method reference
 * FCDnetFactory::getSession rather than a session, so setting up these fields opens nothing.
 * Whenever a data set calls it, all eighteen get the same static session from FCDnetFactory. The
 * first such call anywhere also seeds an empty database. Two service objects hold separate data
 * set objects over that one session.
 */
package pt.bratevex.fcdnet.model;

import pt.bratevex.dif.model.dataset.HibernateDataSet;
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

/** The model's data sets, built once on the session of {@link FCDnetFactory}. */
public class FCDnetServiceImpl implements IFCDnetService {

	/**
	 * Each entity used here must also be listed in FCDnetFactory.ENTITIES, or the session these
	 * data sets receive has no mapping for that class.
	 */
	private final HibernateDataSet<Autor> autorDataSet = new HibernateDataSet<>(Autor.class, FCDnetFactory::getSession);
	/**
	 * AutorProducao and FosProducao rows are deleted by the database itself when their Producao
	 * row goes, through the ON DELETE CASCADE declared on their producao relation.
	 */
	private final HibernateDataSet<AutorProducao> autorProducaoDataSet = new HibernateDataSet<>(AutorProducao.class, FCDnetFactory::getSession);
	private final HibernateDataSet<FosProducao> fosProducaoDataSet = new HibernateDataSet<>(FosProducao.class, FCDnetFactory::getSession);
	/**
	 * Producao's four lookup relations declare no fetch type, so each Producao read through this
	 * set comes with those rows loaded eagerly by JPA default.
	 */
	private final HibernateDataSet<Producao> producaoDataSet = new HibernateDataSet<>(Producao.class, FCDnetFactory::getSession);
	private final HibernateDataSet<ProducaoArtistica> producaoArtisticaDataSet = new HibernateDataSet<>(ProducaoArtistica.class, FCDnetFactory::getSession);
	private final HibernateDataSet<ProducaoCientifica> producaoCientificaDataSet = new HibernateDataSet<>(ProducaoCientifica.class, FCDnetFactory::getSession);
	private final HibernateDataSet<ProducaoTecnica> producaoTecnicaDataSet = new HibernateDataSet<>(ProducaoTecnica.class, FCDnetFactory::getSession);
	private final HibernateDataSet<TableAtivArtisticaAutor> tableAtivArtisticaAutorDataSet = new HibernateDataSet<>(TableAtivArtisticaAutor.class, FCDnetFactory::getSession);
	private final HibernateDataSet<TableCategAtividade> tableCategAtividadeDataSet = new HibernateDataSet<>(TableCategAtividade.class, FCDnetFactory::getSession);
	private final HibernateDataSet<TableClassEvento> tableClassEventoDataSet = new HibernateDataSet<>(TableClassEvento.class, FCDnetFactory::getSession);
	/**
	 * TableFos is the table FCDnetFactory counts when the session is first built; if it has any
	 * row at that moment, the seed file is not run.
	 */
	private final HibernateDataSet<TableFos> tableFosDataSet = new HibernateDataSet<>(TableFos.class, FCDnetFactory::getSession);
	private final HibernateDataSet<TableGrupoAtividade> tableGrupoAtividadeDataSet = new HibernateDataSet<>(TableGrupoAtividade.class, FCDnetFactory::getSession);
	private final HibernateDataSet<TableItemAtividade> tableItemAtividadeDataSet = new HibernateDataSet<>(TableItemAtividade.class, FCDnetFactory::getSession);
	private final HibernateDataSet<TableMeioDivulgacao> tableMeioDivulgacaoDataSet = new HibernateDataSet<>(TableMeioDivulgacao.class, FCDnetFactory::getSession);
	private final HibernateDataSet<TableNatureza> tableNaturezaDataSet = new HibernateDataSet<>(TableNatureza.class, FCDnetFactory::getSession);
	private final HibernateDataSet<TableSubitemAtividade> tableSubitemAtividadeDataSet = new HibernateDataSet<>(TableSubitemAtividade.class, FCDnetFactory::getSession);
	private final HibernateDataSet<TableTipoEvento> tableTipoEventoDataSet = new HibernateDataSet<>(TableTipoEvento.class, FCDnetFactory::getSession);
	private final HibernateDataSet<TableTipoParticipacao> tableTipoParticipacaoDataSet = new HibernateDataSet<>(TableTipoParticipacao.class, FCDnetFactory::getSession);

	/**
	 * Returns the same instance on every call, since the field is final and set once at
	 * construction.
	 */
	@Override
	public HibernateDataSet<Autor> getAutorDataSet() {
		return autorDataSet;
	}

	@Override
	public HibernateDataSet<AutorProducao> getAutorProducaoDataSet() {
		return autorProducaoDataSet;
	}

	@Override
	public HibernateDataSet<FosProducao> getFosProducaoDataSet() {
		return fosProducaoDataSet;
	}

	@Override
	public HibernateDataSet<Producao> getProducaoDataSet() {
		return producaoDataSet;
	}

	@Override
	public HibernateDataSet<ProducaoArtistica> getProducaoArtisticaDataSet() {
		return producaoArtisticaDataSet;
	}

	@Override
	public HibernateDataSet<ProducaoCientifica> getProducaoCientificaDataSet() {
		return producaoCientificaDataSet;
	}

	@Override
	public HibernateDataSet<ProducaoTecnica> getProducaoTecnicaDataSet() {
		return producaoTecnicaDataSet;
	}

	@Override
	public HibernateDataSet<TableAtivArtisticaAutor> getTableAtivArtisticaAutorDataSet() {
		return tableAtivArtisticaAutorDataSet;
	}

	@Override
	public HibernateDataSet<TableCategAtividade> getTableCategAtividadeDataSet() {
		return tableCategAtividadeDataSet;
	}

	@Override
	public HibernateDataSet<TableClassEvento> getTableClassEventoDataSet() {
		return tableClassEventoDataSet;
	}

	@Override
	public HibernateDataSet<TableFos> getTableFosDataSet() {
		return tableFosDataSet;
	}

	@Override
	public HibernateDataSet<TableGrupoAtividade> getTableGrupoAtividadeDataSet() {
		return tableGrupoAtividadeDataSet;
	}

	@Override
	public HibernateDataSet<TableItemAtividade> getTableItemAtividadeDataSet() {
		return tableItemAtividadeDataSet;
	}

	@Override
	public HibernateDataSet<TableMeioDivulgacao> getTableMeioDivulgacaoDataSet() {
		return tableMeioDivulgacaoDataSet;
	}

	@Override
	public HibernateDataSet<TableNatureza> getTableNaturezaDataSet() {
		return tableNaturezaDataSet;
	}

	@Override
	public HibernateDataSet<TableSubitemAtividade> getTableSubitemAtividadeDataSet() {
		return tableSubitemAtividadeDataSet;
	}

	@Override
	public HibernateDataSet<TableTipoEvento> getTableTipoEventoDataSet() {
		return tableTipoEventoDataSet;
	}

	/**
	 * Like every getter here, it neither opens the session nor seeds data; both happen when
	 * something first calls FCDnetFactory.getSession.
	 */
	@Override
	public HibernateDataSet<TableTipoParticipacao> getTableTipoParticipacaoDataSet() {
		return tableTipoParticipacaoDataSet;
	}
}
