/*
 * Kotlin reflection view of a type parameter: its name, its declared upper bounds, its variance
 * and whether it is reified. It extends KClassifier, so it can appear as the classifier of a
 * KType.
 */
package unnamed;

import kotlin.reflect.KClassifier;
import kotlin.reflect.KType;
import kotlin.reflect.KVariance;

import kotlin.SinceKotlin;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@SinceKotlin(version = "1.1")
public interface KTypeParameter extends KClassifier {
    @NotNull
    String getName();

    @NotNull
    List<KType> getUpperBounds();

    @NotNull
    KVariance getVariance();

    boolean isReified();
}
