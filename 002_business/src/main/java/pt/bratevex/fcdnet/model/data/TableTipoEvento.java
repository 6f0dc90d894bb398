package pt.bratevex.fcdnet.model.data;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import pt.bratevex.dif.model.interfaces.IBeanAttributes;

/** Lookup table: an event type, per activity item. */
@Entity
public class TableTipoEvento implements IBeanAttributes {

	@Id
	private Long id;

	private String descricao;

	/**
	 * This relation is eager by default, and the item brings in its group and categories too.
	 * Loading an event type loads all of them.
	 */
	@ManyToOne
	@JoinColumn
	private TableItemAtividade tableItemAtividade;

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

		/**
		 * Paths continue through the item. For example, FK().tableItemAtividade().ID() filters the
		 * event types of one item.
		 */
		public TableItemAtividade.Relations tableItemAtividade() {
			return new TableItemAtividade.Relations(path("tableItemAtividade"));
		}
	}
}
