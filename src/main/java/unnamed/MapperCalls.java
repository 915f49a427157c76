package unnamed;

/**
 * Calls an ElementMapper where no checked exception may pass (FunctionAdapter).
 */
public final class MapperCalls {
    private MapperCalls() {
    }

    public static Object applyMapper(ElementMapper mapper, Object element) {
        try {
            return mapper.apply(element);
        } catch (Throwable thrown) {
            throw MapperUtils.rethrow(thrown);
        }
    }
}
