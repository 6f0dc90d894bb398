package pt.bratevex.fcdnet.model.data;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import pt.bratevex.dif.model.interfaces.IBeanAttributes;

/** An author a teacher names in productions; each teacher keeps his own. */
@Entity
public class Autor implements IBeanAttributes {

	@Id
	private Long id;

	private String nome;

	private String paisIso;

	/**
	 * Has no getter and no path in Relations.
	 */
	private Long idDocente;

	public Long getId() {
		return id;
	}

	public String getNome() {
		return nome;
	}

	/** Paths of the attributes and relations that callers name, below a prefix ("" at the entity). */
	public static class Relations extends AttributePath {

		/**
		 * Autor has no FK(), so these paths are reached only through another entity. For example,
		 * AutorProducao.FK().autor().NOME() is "autor.nome".
		 */
		Relations(String path) {
			super(path);
		}

		public String ID() {
			return path("id");
		}

		public String NOME() {
			return path("nome");
		}

		public String PAISISO() {
			return path("paisIso");
		}
	}
}
