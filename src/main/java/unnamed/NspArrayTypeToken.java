package unnamed;

import com.obdato.musik.model.Nsp;

import java.lang.reflect.Type;

/**
 * Supplies the array type of {@link Nsp}.
 */
public class NspArrayTypeToken extends TypeHolder<Nsp[]> {

	/**
	 * The array class itself is the type, so no generic capture is needed.
	 */
	@Override
	public Type getType() {
		return Nsp[].class;
	}

}
