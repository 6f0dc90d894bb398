/*
 * Holds the scientific publication details of a Producao as a JPA entity. It has a many-to-one
 * link to that Producao and one to an event classification lookup, plus bibliographic columns such
 * as numbering, pages, ISBN and ISSN. Hibernate uses field access because @Id is on a field, so
 * the accessors exist for application code. FK() and Relations give callers attribute paths that
 * start here and continue into Producao.
 */
package pt.bratevex.fcdnet.model.data;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;

import pt.bratevex.dif.model.interfaces.IBeanAttributes;

/** The scientific part of a production. */
@Entity
public class ProducaoCientifica implements IBeanAttributes {

	/**
	 * This is an assigned key with no generation and no setter, so a loaded row supplies it and a
	 * new instance holds null.
	 */
	@Id
	private Long id;

	@ManyToOne
	@JoinColumn
	@OnDelete(action = OnDeleteAction.CASCADE)
	private Producao producao;

	@ManyToOne
	@JoinColumn
	private TableClassEvento tableClassEvento;

	private String situacaoArtigo;

	private String tituloPai;

	private Long numero;

	private Long volume;

	private Long serie;

	private Long edicao;

	private Long fasciculo;

	private String catalogo;

	private String tomo;

	/**
	 * The page range is stored as given: the setters make no check that paginaFinal is at least
	 * paginaInicial, and either may be null.
	 */
	private Long paginaInicial;

	private Long paginaFinal;

	private String editores;

	private String idiomaOriginal;

	private String isbn;

	private String issn;

	private Boolean arbitragemCientifica;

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

	public TableClassEvento getTableClassEvento() {
		return tableClassEvento;
	}

	public void setTableClassEvento(TableClassEvento tableClassEvento) {
		this.tableClassEvento = tableClassEvento;
	}

	public String getSituacaoArtigo() {
		return situacaoArtigo;
	}

	public void setSituacaoArtigo(String situacaoArtigo) {
		this.situacaoArtigo = situacaoArtigo;
	}

	public String getTituloPai() {
		return tituloPai;
	}

	public void setTituloPai(String tituloPai) {
		this.tituloPai = tituloPai;
	}

	public Long getNumero() {
		return numero;
	}

	public void setNumero(Long numero) {
		this.numero = numero;
	}

	public Long getVolume() {
		return volume;
	}

	public void setVolume(Long volume) {
		this.volume = volume;
	}

	public Long getSerie() {
		return serie;
	}

	public void setSerie(Long serie) {
		this.serie = serie;
	}

	public Long getEdicao() {
		return edicao;
	}

	public void setEdicao(Long edicao) {
		this.edicao = edicao;
	}

	public Long getFasciculo() {
		return fasciculo;
	}

	public void setFasciculo(Long fasciculo) {
		this.fasciculo = fasciculo;
	}

	public String getCatalogo() {
		return catalogo;
	}

	public void setCatalogo(String catalogo) {
		this.catalogo = catalogo;
	}

	public String getTomo() {
		return tomo;
	}

	public void setTomo(String tomo) {
		this.tomo = tomo;
	}

	public Long getPaginaInicial() {
		return paginaInicial;
	}

	public void setPaginaInicial(Long paginaInicial) {
		this.paginaInicial = paginaInicial;
	}

	public Long getPaginaFinal() {
		return paginaFinal;
	}

	public void setPaginaFinal(Long paginaFinal) {
		this.paginaFinal = paginaFinal;
	}

	public String getEditores() {
		return editores;
	}

	public void setEditores(String editores) {
		this.editores = editores;
	}

	public String getIdiomaOriginal() {
		return idiomaOriginal;
	}

	public void setIdiomaOriginal(String idiomaOriginal) {
		this.idiomaOriginal = idiomaOriginal;
	}

	public String getIsbn() {
		return isbn;
	}

	public void setIsbn(String isbn) {
		this.isbn = isbn;
	}

	public String getIssn() {
		return issn;
	}

	public void setIssn(String issn) {
		this.issn = issn;
	}

	/**
	 * Returns the wrapper, so the result is null when the column is unset.
	 */
	public Boolean isArbitragemCientifica() {
		return arbitragemCientifica;
	}

	public void setArbitragemCientifica(Boolean arbitragemCientifica) {
		this.arbitragemCientifica = arbitragemCientifica;
	}

	/** Paths of the attributes and relations that callers name, below a prefix ("" at the entity). */
	public static class Relations extends AttributePath {

		Relations(String path) {
			super(path);
		}

		/**
		 * path("producao") extends this object's prefix with the relation name and seeds
		 * Producao.Relations, so FK().producao() continues the path inside Producao.
		 */
		public Producao.Relations producao() {
			return new Producao.Relations(path("producao"));
		}
	}
}
