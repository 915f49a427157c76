/*
 * Adapts a Kotlin Function1 to java.util.function.Function. apply hands the stored mapper and the
 * input to BeginGetCredentialUtil.Companion.g and returns its result, while andThen and compose
 * use the default implementations in Function$_CC.
 */
package unnamed;

import androidx.credentials.provider.utils.BeginGetCredentialUtil;

import j$.util.function.Function$_CC;

import java.util.function.Function;

import kotlin.jvm.functions.Function1;

public final class BeginGetCredentialFunction implements Function {
    public final Function1 mapper;

    public BeginGetCredentialFunction(Function1 mapper) {
        this.mapper = mapper;
    }

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object input) {
        return BeginGetCredentialUtil.Companion.g(this.mapper, input);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
