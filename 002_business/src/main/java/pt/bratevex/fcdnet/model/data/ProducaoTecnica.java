/*
 * Holds the technical details of a Producao as a JPA entity: many-to-one links to that Producao
 * and to a participation-type lookup, several Boolean flags and free-text columns. The field-level
 * @Id makes Hibernate read and write fields directly, which leaves the getters and setters to
 * application code. FK() returns a Relations at the empty prefix, from which callers build
 * attribute paths into Producao.
 */
package pt.bratevex.fcdnet.model.data;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;

import pt.bratevex.dif.model.interfaces.IBeanAttributes;

/** The technical part of a production. */
@Entity
public class ProducaoTecnica implements IBeanAttributes {

	/**
	 * This is an assigned identifier with no generator and no setter, so only a loaded row gives
	 * it a value.
	 */
	@Id
	private Long id;

	/**
	 * The cascade runs in the database through the foreign key, so rows removed this way never
	 * pass through Hibernate's entity lifecycle.
	 */
	@ManyToOne
	@JoinColumn
	@OnDelete(action = OnDeleteAction.CASCADE)
	private Producao producao;

	/**
	 * This is a plain foreign key with no delete action, so a lookup row still referenced here
	 * cannot be deleted.
	 */
	@ManyToOne
	@JoinColumn
	private TableTipoParticipacao tableTipoParticipacao;

	private String plataforma;

	private String ambiente;

	/**
	 * These Boolean columns are nullable wrappers, so each is* getter may return null as well as
	 * true or false.
	 */
	private Boolean temPatente;

	private Boolean dispRestrita;

	private String tema;

	private String tecnicaMapa;

	private String areaMapa;

	private String objectoRepresentado;

	private Boolean eventoItinerante;

	private Boolean eventoTemCatalogo;

	private String funcaoEvento;

	/** The attribute paths from this entity. */
	public static Relations FK() {
		return new Relations("");
	}

	public Long getId() {
		return id;
	}

	public Producao getProducao() {
		return producao;
	}

	public void setProducao(Producao producao) {
		this.producao = producao;
	}

	public TableTipoParticipacao getTableTipoParticipacao() {
		return tableTipoParticipacao;
	}

	public void setTableTipoParticipacao(TableTipoParticipacao tableTipoParticipacao) {
		this.tableTipoParticipacao = tableTipoParticipacao;
	}

	public String getPlataforma() {
		return plataforma;
	}

	public void setPlataforma(String plataforma) {
		this.plataforma = plataforma;
	}

	public String getAmbiente() {
		return ambiente;
	}

	public void setAmbiente(String ambiente) {
		this.ambiente = ambiente;
	}

	public Boolean isTemPatente() {
		return temPatente;
	}

	public void setTemPatente(Boolean temPatente) {
		this.temPatente = temPatente;
	}

	public Boolean isDispRestrita() {
		return dispRestrita;
	}

	public void setDispRestrita(Boolean dispRestrita) {
		this.dispRestrita = dispRestrita;
	}

	public String getTema() {
		return tema;
	}

	public void setTema(String tema) {
		this.tema = tema;
	}

	public String getTecnicaMapa() {
		return tecnicaMapa;
	}

	public void setTecnicaMapa(String tecnicaMapa) {
		this.tecnicaMapa = tecnicaMapa;
	}

	public String getAreaMapa() {
		return areaMapa;
	}

	public void setAreaMapa(String areaMapa) {
		this.areaMapa = areaMapa;
	}

	public String getObjectoRepresentado() {
		return objectoRepresentado;
	}

	public void setObjectoRepresentado(String objectoRepresentado) {
		this.objectoRepresentado = objectoRepresentado;
	}

	public Boolean isEventoItinerante() {
		return eventoItinerante;
	}

	public void setEventoItinerante(Boolean eventoItinerante) {
		this.eventoItinerante = eventoItinerante;
	}

	public Boolean isEventoTemCatalogo() {
		return eventoTemCatalogo;
	}

	public void setEventoTemCatalogo(Boolean eventoTemCatalogo) {
		this.eventoTemCatalogo = eventoTemCatalogo;
	}

	public String getFuncaoEvento() {
		return funcaoEvento;
	}

	public void setFuncaoEvento(String funcaoEvento) {
		this.funcaoEvento = funcaoEvento;
	}

	/** Paths of the attributes and relations that callers name, below a prefix ("" at the entity). */
	public static class Relations extends AttributePath {

		/**
		 * The constructor is package-private, so only code in this package, such as FK() or
		 * another entity's Relations, can create one.
		 */
		Relations(String path) {
			super(path);
		}

		public Producao.Relations producao() {
			return new Producao.Relations(path("producao"));
		}
	}
}
