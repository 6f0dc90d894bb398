package pt.bratevex.fcdnet.model.data;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;

import pt.bratevex.dif.model.interfaces.IBeanAttributes;

/** An author of a production, at a position in its author list. */
@Entity
public class AutorProducao implements IBeanAttributes {

	@Id
	private Long id;

	@ManyToOne
	@JoinColumn
	@OnDelete(action = OnDeleteAction.CASCADE)
	private Producao producao;

	@ManyToOne
	@JoinColumn
	private Autor autor;

	/**
	 * Position in the author list. Nothing here keeps it unique or gapless within a production.
	 */
	private Long ordem;

	/** The attribute paths from this entity. */
	public static Relations FK() {
		return new Relations("");
	}

	public Long getId() {
		return id;
	}

	public void setProducao(Producao producao) {
		this.producao = producao;
	}

	public Autor getAutor() {
		return autor;
	}

	public Long getOrdem() {
		return ordem;
	}

	public void setOrdem(Long ordem) {
		this.ordem = ordem;
	}

	/** Paths of the attributes and relations that callers name, below a prefix ("" at the entity). */
	public static class Relations extends AttributePath {

		Relations(String path) {
			super(path);
		}

		/**
		 * Example: AutorProducao.FK().producao().ID() is "producao.id".
		 */
		public Producao.Relations producao() {
			return new Producao.Relations(path("producao"));
		}

		public Autor.Relations autor() {
			return new Autor.Relations(path("autor"));
		}
	}
}
