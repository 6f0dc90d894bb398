/*
 * Maps one row of the Producao table, holding the columns any kind of production may fill;
 * tipoProducao is a plain string column with no constraint here. Four lookup rows are reached
 * through to-one relations, and the rest are plain columns with getters and setters. The nested
 * Relations class and FK() build dotted attribute paths for queries. AutorProducao and FosProducao
 * extend those paths from their own producao relation.
 */
package pt.bratevex.fcdnet.model.data;

import java.util.Date;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import pt.bratevex.dif.model.interfaces.IBeanAttributes;

/** A teacher's production: the record common to its artistic, scientific and technical kinds. */
@Entity
public class Producao implements IBeanAttributes {

	@Id
	private Long id;

	private Long idDocente;

	/**
	 * Kept as a bare Long column rather than a relation, so no join or foreign key follows it.
	 */
	private Long idProdAssoc;

	private String tipoProducao;

	@ManyToOne
	@JoinColumn
	private TableItemAtividade tableItemAtividade;

	@ManyToOne
	@JoinColumn
	private TableSubitemAtividade tableSubitemAtividade;

	@ManyToOne
	@JoinColumn
	private TableNatureza tableNatureza;

	@ManyToOne
	@JoinColumn
	private TableMeioDivulgacao tableMeioDivulgacao;

	private String titulo;

	private Long anoProducao;

	private String paisIso;

	private String idiomaIso;

	private String link;

	private String doi;

	private String wos;

	/**
	 * Being a wrapper, it can be null as well as true or false; isRelevante returns it unchanged,
	 * so unboxing a null throws.
	 */
	private Boolean relevante;

	private String tituloOriginal;

	/**
	 * A plain text column, separate from the Autor entities that AutorProducao links to a
	 * production.
	 */
	private String autor;

	private Long ano;

	private Long duracao;

	private String unidadeDuracao;

	private String instituicao;

	private String estabelecimento;

	private String cidade;

	private String local;

	private String formacaoInstrumental;

	private Long paginas;

	private String emissora;

	/**
	 * Stored as a SQL DATE, so the time of day in the Date is dropped when saved: a value at 14:30
	 * comes back as that day alone.
	 */
	@Temporal(TemporalType.DATE)
	private Date data;

	private String tipoMaterial;

	private String nome;

	private String acervo;

	private String finalidade;

	private String editora;

	/** The attribute paths from this entity. */
	public static Relations FK() {
		// An empty prefix makes paths start at this entity, so FK().ID() is "id" and
		// FK().tableItemAtividade() works under the prefix "tableItemAtividade".
		return new Relations("");
	}

	public Long getId() {
		return id;
	}

	public void setIdDocente(Long idDocente) {
		this.idDocente = idDocente;
	}

	public Long getIdProdAssoc() {
		return idProdAssoc;
	}

	public void setIdProdAssoc(Long idProdAssoc) {
		this.idProdAssoc = idProdAssoc;
	}

	public String getTipoProducao() {
		return tipoProducao;
	}

	public void setTipoProducao(String tipoProducao) {
		this.tipoProducao = tipoProducao;
	}

	public TableItemAtividade getTableItemAtividade() {
		return tableItemAtividade;
	}

	public void setTableItemAtividade(TableItemAtividade tableItemAtividade) {
		this.tableItemAtividade = tableItemAtividade;
	}

	public TableSubitemAtividade getTableSubitemAtividade() {
		return tableSubitemAtividade;
	}

	public void setTableSubitemAtividade(TableSubitemAtividade tableSubitemAtividade) {
		this.tableSubitemAtividade = tableSubitemAtividade;
	}

	public TableNatureza getTableNatureza() {
		return tableNatureza;
	}

	public void setTableNatureza(TableNatureza tableNatureza) {
		this.tableNatureza = tableNatureza;
	}

	public TableMeioDivulgacao getTableMeioDivulgacao() {
		return tableMeioDivulgacao;
	}

	public void setTableMeioDivulgacao(TableMeioDivulgacao tableMeioDivulgacao) {
		this.tableMeioDivulgacao = tableMeioDivulgacao;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public Long getAnoProducao() {
		return anoProducao;
	}

	public void setAnoProducao(Long anoProducao) {
		this.anoProducao = anoProducao;
	}

	public String getPaisIso() {
		return paisIso;
	}

	public void setPaisIso(String paisIso) {
		this.paisIso = paisIso;
	}

	public String getIdiomaIso() {
		return idiomaIso;
	}

	public void setIdiomaIso(String idiomaIso) {
		this.idiomaIso = idiomaIso;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDoi() {
		return doi;
	}

	public void setDoi(String doi) {
		this.doi = doi;
	}

	public String getWos() {
		return wos;
	}

	public void setWos(String wos) {
		this.wos = wos;
	}

	public Boolean isRelevante() {
		return relevante;
	}

	public void setRelevante(Boolean relevante) {
		this.relevante = relevante;
	}

	public String getTituloOriginal() {
		return tituloOriginal;
	}

	public void setTituloOriginal(String tituloOriginal) {
		this.tituloOriginal = tituloOriginal;
	}

	public String getAutor() {
		return autor;
	}

	public void setAutor(String autor) {
		this.autor = autor;
	}

	public Long getAno() {
		return ano;
	}

	public void setAno(Long ano) {
		this.ano = ano;
	}

	public Long getDuracao() {
		return duracao;
	}

	public void setDuracao(Long duracao) {
		this.duracao = duracao;
	}

	public String getUnidadeDuracao() {
		return unidadeDuracao;
	}

	public void setUnidadeDuracao(String unidadeDuracao) {
		this.unidadeDuracao = unidadeDuracao;
	}

	public String getInstituicao() {
		return instituicao;
	}

	public void setInstituicao(String instituicao) {
		this.instituicao = instituicao;
	}

	public String getEstabelecimento() {
		return estabelecimento;
	}

	public void setEstabelecimento(String estabelecimento) {
		this.estabelecimento = estabelecimento;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getLocal() {
		return local;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public String getFormacaoInstrumental() {
		return formacaoInstrumental;
	}

	public void setFormacaoInstrumental(String formacaoInstrumental) {
		this.formacaoInstrumental = formacaoInstrumental;
	}

	public Long getPaginas() {
		return paginas;
	}

	public void setPaginas(Long paginas) {
		this.paginas = paginas;
	}

	public String getEmissora() {
		return emissora;
	}

	public void setEmissora(String emissora) {
		this.emissora = emissora;
	}

	public Date getData() {
		return data;
	}

	/**
	 * Keeps the caller's Date object itself, not a copy, so changing that object later changes
	 * this entity's value.
	 */
	public void setData(Date data) {
		this.data = data;
	}

	public String getTipoMaterial() {
		return tipoMaterial;
	}

	public void setTipoMaterial(String tipoMaterial) {
		this.tipoMaterial = tipoMaterial;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getAcervo() {
		return acervo;
	}

	public void setAcervo(String acervo) {
		this.acervo = acervo;
	}

	public String getFinalidade() {
		return finalidade;
	}

	public void setFinalidade(String finalidade) {
		this.finalidade = finalidade;
	}

	public String getEditora() {
		return editora;
	}

	public void setEditora(String editora) {
		this.editora = editora;
	}

	/** Paths of the attributes and relations that callers name, below a prefix ("" at the entity). */
	public static class Relations extends AttributePath {

		/**
		 * Package-private, so only classes in this package create Relations; outside callers start
		 * from Producao.FK() or from another entity's producao().
		 */
		Relations(String path) {
			super(path);
		}

		public String ID() {
			// Joins the name to the prefix with a dot unless the prefix is empty. Starting from
			// AutorProducao.FK().producao(), the prefix is "producao", which gives "producao.id".
			return path("id");
		}

		public TableItemAtividade.Relations tableItemAtividade() {
			// Returns the target's own Relations on the longer prefix, so its paths chain on, such
			// as "tableItemAtividade" followed by the TableItemAtividade attribute name.
			return new TableItemAtividade.Relations(path("tableItemAtividade"));
		}

		public TableMeioDivulgacao.Relations tableMeioDivulgacao() {
			return new TableMeioDivulgacao.Relations(path("tableMeioDivulgacao"));
		}
	}
}
