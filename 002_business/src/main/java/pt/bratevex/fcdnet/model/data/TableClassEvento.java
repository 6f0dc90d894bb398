/*
 * A read-only lookup entity of an id and a description, referenced many-to-one by
 * ProducaoCientifica; only loaded rows give its fields values.
 */
package pt.bratevex.fcdnet.model.data;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import pt.bratevex.dif.model.interfaces.IBeanAttributes;

/** Lookup table: a classification of events. */
@Entity
public class TableClassEvento implements IBeanAttributes {

	@Id
	private Long id;

	private String descricao;

	public Long getId() {
		return id;
	}

	public String getDescricao() {
		return descricao;
	}
}
