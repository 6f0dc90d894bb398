package pt.bratevex.fcdnet.model.data;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import pt.bratevex.dif.model.interfaces.IBeanAttributes;

/** Lookup table: a group of activity items, of one production type (tipo). */
@Entity
public class TableGrupoAtividade implements IBeanAttributes {

	@Id
	private Long id;

	private String descricao;

	/**
	 * tipo and tableCategAtividade have no getters. Queries reach them through the TIPO() and
	 * tableCategAtividade() paths.
	 */
	private String tipo;

	/**
	 * This relation is fetched eagerly by default, so loading a group also loads its category.
	 */
	@ManyToOne
	@JoinColumn
	private TableCategAtividade tableCategAtividade;

	/** The attribute paths from this entity. */
	public static Relations FK() {
		return new Relations("");
	}

	public Long getId() {
		return id;
	}

	public String getDescricao() {
		return descricao;
	}

	/** Paths of the attributes and relations that callers name, below a prefix ("" at the entity). */
	public static class Relations extends AttributePath {

		Relations(String path) {
			super(path);
		}

		public String ID() {
			return path("id");
		}

		public String DESCRICAO() {
			return path("descricao");
		}

		public String TIPO() {
			return path("tipo");
		}

		public TableCategAtividade.Relations tableCategAtividade() {
			return new TableCategAtividade.Relations(path("tableCategAtividade"));
		}
	}
}
