package pkj;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * Lista usada por toda a biblioteca: um {@link java.util.ArrayList} que pode ser criado a partir
 * de um vetor e cujo toArray() devolve um vetor do tipo dos próprios elementos.
 */
public class List<T> extends ArrayList<T> {

	public List() {
	}

	public List(T[] itens) {
		for (T item : itens) {
			add(item);
		}
	}

	/**
	 * O vetor tem o tipo comum dos elementos, de modo que (String[]) lista.toArray() funciona
	 * numa lista de Strings. Uma lista vazia dá Object[].
	 */
	@Override
	public Object[] toArray() {
		Class<?> tipo = null;
		for (T item : this) {
			if (item != null) {
				tipo = tipo == null ? item.getClass() : tipo;
				while (!tipo.isInstance(item)) {
					tipo = tipo.getSuperclass();
				}
			}
		}
		return toArray((Object[]) Array.newInstance(tipo == null ? Object.class : tipo, size()));
	}
}
