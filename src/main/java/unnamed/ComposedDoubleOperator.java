/*
 * Joins two DoubleOperator instances into one operator. Applying it hands both operators and the
 * operand to DoubleOperators.applyBoth, and any throwable raised there propagates as is. andThen
 * and compose build further chains through DoubleOperators.
 */
package unnamed;

public final class ComposedDoubleOperator implements DoubleOperator {
   public final DoubleOperator first;
   public final DoubleOperator second;

   public ComposedDoubleOperator(DoubleOperator first, DoubleOperator second) {
      this.first = first;
      this.second = second;
   }

   public DoubleOperator andThen(DoubleOperator other) {
      return DoubleOperators.andThen(this, other);
   }

   public final double applyAsDouble(double operand) {
      try {
         return DoubleOperators.applyBoth(this.first, this.second, operand);
      } catch (Throwable thrown) {
         // rethrow never returns normally, so this throw is never reached. It only lets the method
         // compile, and the original throwable leaves unwrapped even when it is a checked
         // exception.
         throw rethrow(thrown);
      }
   }

   public DoubleOperator compose(DoubleOperator other) {
      return DoubleOperators.compose(this, other);
   }

   // Rethrows any throwable without the compiler requiring it to be declared
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Because of erasure the cast does no runtime check, and T is inferred as an unchecked type
      // at the call site.
      throw (T) thrown;
   }
}
