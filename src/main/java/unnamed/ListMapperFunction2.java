/*
 * Adapts a ListMapping.ListMapper to java.util.function.Function by casting each input to List and
 * handing it with the delegate to the static mapList.
 */
package unnamed;


import java.util.List;
import java.util.function.Function;

public final class ListMapperFunction2 implements Function
{
    public final ListMapping.ListMapper delegate;
    
    public ListMapperFunction2(final ListMapping.ListMapper delegate) {
        this.delegate = delegate;
    }

    public Function andThen(Function function) {
        return Function.super.andThen(function);
    }
    
    /**
     * An input that is not a List fails here with ClassCastException.
     */
    @Override
    public final Object apply(final Object o) {
        return ListMapping.ListMapper.mapList(this.delegate, (List)o);
    }

    public Function compose(Function function) {
        return Function.super.compose(function);
    }
}
