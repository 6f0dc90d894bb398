package pt.bratevex.fcdnet.model.data;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.interfaces.IBeanAttributes;
import pt.bratevex.fcdnet.model.IFCDnetService;

/** Lookup table: an activity item of a group, the kind a production is of. */
@Entity
public class TableItemAtividade implements IBeanAttributes {

	@Id
	private Long id;

	private String descricao;

	private String template;

	@ManyToOne
	@JoinColumn
	private TableGrupoAtividade tableGrupoAtividade;

	/**
	 * The item keeps both a group and a category. Nothing here ties this category to the group's
	 * own.
	 */
	@ManyToOne
	@JoinColumn
	private TableCategAtividade tableCategAtividade;

	/** The attribute paths from this entity. */
	public static Relations FK() {
		return new Relations("");
	}

	/** The item data set of the model service bound in the IoC registry. */
	public static HibernateDataSet<TableItemAtividade> getDataSetInstance() {
		// The service is looked up on every call. The module binds it as a singleton, so each call
		// returns the data set of the same service.
		return DIFIoCRegistry.getRegistry().getImplementation(IFCDnetService.class).getTableItemAtividadeDataSet();
	}

	public Long getId() {
		return id;
	}

	public String getDescricao() {
		return descricao;
	}

	public TableGrupoAtividade getTableGrupoAtividade() {
		return tableGrupoAtividade;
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

		public TableGrupoAtividade.Relations tableGrupoAtividade() {
			return new TableGrupoAtividade.Relations(path("tableGrupoAtividade"));
		}

		public TableCategAtividade.Relations tableCategAtividade() {
			return new TableCategAtividade.Relations(path("tableCategAtividade"));
		}
	}
}
