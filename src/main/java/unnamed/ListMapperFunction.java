package unnamed;

import java.util.List;
import java.util.function.Function;

/** A {@link Function} that hands a list to {@link ListMapping.Mapper}. */
public final class ListMapperFunction implements Function {

    public final ListMapping.Mapper delegate;

    public ListMapperFunction(ListMapping.Mapper delegate) {
        this.delegate = delegate;
    }

    /**
     * The argument must be a List; anything else fails with ClassCastException.
     */
    @Override
    public final Object apply(Object t) {
        return ListMapping.Mapper.mapList(delegate, (List) t);
    }

}
