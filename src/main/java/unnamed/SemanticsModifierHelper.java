/*
 * Static helpers for a SemanticsModifier that forward to the Modifier default implementations.
 * Both order methods return the fixed value -1, whatever modifier is given. foldSemantics uses
 * foldIn and foldSemanticsReversed uses foldOut, so the two folds run in opposite directions.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.SemanticsModifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SemanticsModifierHelper {
    /**
     * Returns -1 for every modifier; getOrderIndex reads its value through this method.
     */
    public static int getDefaultOrder(SemanticsModifier semanticsModifier) {
        return -1;
    }

    /**
     * This and the fold methods below forward unchanged to Modifier.Element.DefaultImpls.
     */
    public static boolean anySemantics(SemanticsModifier semanticsModifier, Function1 predicate) {
        return Modifier.Element.DefaultImpls.any(semanticsModifier, predicate);
    }

    public static boolean allSemantics(SemanticsModifier semanticsModifier, Function1 predicate) {
        return Modifier.Element.DefaultImpls.all(semanticsModifier, predicate);
    }

    public static Object foldSemantics(SemanticsModifier semanticsModifier, Object initial, Function2 operation) {
        return Modifier.Element.DefaultImpls.foldIn(semanticsModifier, initial, operation);
    }

    public static Object foldSemanticsReversed(SemanticsModifier semanticsModifier, Object initial, Function2 operation) {
        // For a single element, foldIn calls operation with initial first, while foldOut passes
        // the element first.
        return Modifier.Element.DefaultImpls.foldOut(semanticsModifier, initial, operation);
    }

    public static int getOrderIndex(SemanticsModifier semanticsModifier) {
        return SemanticsModifierHelper.getDefaultOrder(semanticsModifier);
    }

    /**
     * Forwards to Modifier.DefaultImpls.then with the arguments in this order.
     */
    public static Modifier combineWith(SemanticsModifier semanticsModifier, Modifier other) {
        // In the result this modifier comes first and other follows it.
        return Modifier.DefaultImpls.then(semanticsModifier, other);
    }
}
