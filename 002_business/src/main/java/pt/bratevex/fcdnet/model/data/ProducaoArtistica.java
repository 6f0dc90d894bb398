/*
 * Holds the artistic details of a Producao as a JPA entity: many-to-one links to that Producao and
 * to two lookup rows, plus flag and text columns. Because @Id sits on a field, Hibernate reads and
 * writes the fields directly, so the accessors serve application code. FK() starts the attribute
 * paths callers use to reach into Producao.
 */
package pt.bratevex.fcdnet.model.data;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;

import pt.bratevex.dif.model.interfaces.IBeanAttributes;

/** The artistic part of a production. */
@Entity
public class ProducaoArtistica implements IBeanAttributes {

	@Id
	private Long id;

	@ManyToOne
	@JoinColumn
	@OnDelete(action = OnDeleteAction.CASCADE)
	private Producao producao;

	@ManyToOne
	@JoinColumn
	private TableTipoEvento tableTipoEvento;

	@ManyToOne
	@JoinColumn
	private TableAtivArtisticaAutor tableAtivArtisticaAutor;

	private Boolean obraInedita;

	private String premioRecebido;

	private String registoDireitoAutoral;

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

	public TableTipoEvento getTableTipoEvento() {
		return tableTipoEvento;
	}

	public void setTableTipoEvento(TableTipoEvento tableTipoEvento) {
		this.tableTipoEvento = tableTipoEvento;
	}

	public TableAtivArtisticaAutor getTableAtivArtisticaAutor() {
		return tableAtivArtisticaAutor;
	}

	public void setTableAtivArtisticaAutor(TableAtivArtisticaAutor tableAtivArtisticaAutor) {
		this.tableAtivArtisticaAutor = tableAtivArtisticaAutor;
	}

	/**
	 * Returns the wrapper, so an unset column gives null, and unboxing that to boolean throws
	 * NullPointerException.
	 */
	public Boolean isObraInedita() {
		return obraInedita;
	}

	public void setObraInedita(Boolean obraInedita) {
		this.obraInedita = obraInedita;
	}

	public String getPremioRecebido() {
		return premioRecebido;
	}

	public void setPremioRecebido(String premioRecebido) {
		this.premioRecebido = premioRecebido;
	}

	public String getRegistoDireitoAutoral() {
		return registoDireitoAutoral;
	}

	public void setRegistoDireitoAutoral(String registoDireitoAutoral) {
		this.registoDireitoAutoral = registoDireitoAutoral;
	}

	/** Paths of the attributes and relations that callers name, below a prefix ("" at the entity). */
	public static class Relations extends AttributePath {

		Relations(String path) {
			super(path);
		}

		public Producao.Relations producao() {
			return new Producao.Relations(path("producao"));
		}
	}
}
