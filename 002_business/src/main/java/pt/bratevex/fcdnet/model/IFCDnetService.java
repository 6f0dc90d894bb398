/*
 * Declares the model's access points: one HibernateDataSet getter per entity class, eighteen in
 * all, matching the entities FCDnetFactory registers. The implementation backs each data set with
 * the model's one shared Hibernate session.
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

/** The FCDnet model: one data set per entity, all on the model's Hibernate session. */
public interface IFCDnetService {

	/**
	 * The set spans every Autor row; each row's idDocente column tells which teacher it belongs
	 * to.
	 */
	public HibernateDataSet<Autor> getAutorDataSet();

	public HibernateDataSet<AutorProducao> getAutorProducaoDataSet();

	public HibernateDataSet<FosProducao> getFosProducaoDataSet();

	/**
	 * Producao is the parent of AutorProducao and FosProducao rows, which the database deletes
	 * along with it.
	 */
	public HibernateDataSet<Producao> getProducaoDataSet();

	public HibernateDataSet<ProducaoArtistica> getProducaoArtisticaDataSet();

	public HibernateDataSet<ProducaoCientifica> getProducaoCientificaDataSet();

	public HibernateDataSet<ProducaoTecnica> getProducaoTecnicaDataSet();

	public HibernateDataSet<TableAtivArtisticaAutor> getTableAtivArtisticaAutorDataSet();

	public HibernateDataSet<TableCategAtividade> getTableCategAtividadeDataSet();

	public HibernateDataSet<TableClassEvento> getTableClassEventoDataSet();

	/**
	 * On a new database these rows come from the seed file, and FosProducao entries point to them.
	 */
	public HibernateDataSet<TableFos> getTableFosDataSet();

	public HibernateDataSet<TableGrupoAtividade> getTableGrupoAtividadeDataSet();

	/**
	 * Producao reaches TableItemAtividade, TableSubitemAtividade, TableNatureza and
	 * TableMeioDivulgacao through to-one relations.
	 */
	public HibernateDataSet<TableItemAtividade> getTableItemAtividadeDataSet();

	public HibernateDataSet<TableMeioDivulgacao> getTableMeioDivulgacaoDataSet();

	public HibernateDataSet<TableNatureza> getTableNaturezaDataSet();

	public HibernateDataSet<TableSubitemAtividade> getTableSubitemAtividadeDataSet();

	public HibernateDataSet<TableTipoEvento> getTableTipoEventoDataSet();

	public HibernateDataSet<TableTipoParticipacao> getTableTipoParticipacaoDataSet();
}
