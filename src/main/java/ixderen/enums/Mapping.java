package ixderen.enums;

import java.io.Serializable;

/**
 * Key of one kind of classes on a token: its type and an id, so that several
 * mappings of one type can live side by side.
 */
public class Mapping implements Serializable {

	private final MappingTypeEnum type;
	private final int id;

	/**
	 * Id 0 is the default, so this equals new Mapping(type, 0).
	 */
	public Mapping(MappingTypeEnum type) {
		this(type, 0);
	}

	public Mapping(MappingTypeEnum type, int id) {
		this.type = type;
		this.id = id;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Mapping)) {
			return false;
		}
		Mapping mapping = (Mapping) o;
		return type == mapping.type && id == mapping.id;
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal mappings hash alike.
		return type.hashCode() * 31 + id;
	}

	@Override
	public String toString() {
		// The id is left out, so mappings differing only by id print the same.
		return type.toString();
	}
}
