/*
 * Adapts an ElementMapper to java.util.function.Function. apply forwards to
 * MapperCalls.applyMapper, while andThen and compose use Function's default implementations.
 */
package unnamed;


import java.util.function.Function;

public final class FunctionAdapter implements Function {
	public final ElementMapper mapper;

	public FunctionAdapter(ElementMapper mapper) {
		this.mapper = mapper;
	}

	public Function andThen(Function function) {
		return Function.super.andThen(function);
	}

	public final Object apply(Object o) {
		return MapperCalls.applyMapper(this.mapper, o);
	}

	public Function compose(Function function) {
		return Function.super.compose(function);
	}
}
