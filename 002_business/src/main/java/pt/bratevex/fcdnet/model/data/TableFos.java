package pt.bratevex.fcdnet.model.data;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import pt.bratevex.dif.model.interfaces.IBeanAttributes;

/** Lookup table: a field of science and technology (FOS) and its area. */
@Entity
public class TableFos implements IBeanAttributes {

	@Id
	private Long id;

	private String descricao;

	/**
	 * area has no getter, but queries can still name it through AREA().
	 */
	private String area;

	public Long getId() {
		return id;
	}

	public String getDescricao() {
		return descricao;
	}

	/** Paths of the attributes and relations that callers name, below a prefix ("" at the entity). */
	public static class Relations extends AttributePath {

		/**
		 * There is no FK(), so outside this package these paths start from another entity's
		 * relation.
		 */
		Relations(String path) {
			super(path);
		}

		public String ID() {
			return path("id");
		}

		public String DESCRICAO() {
			return path("descricao");
		}

		public String AREA() {
			return path("area");
		}
	}
}
