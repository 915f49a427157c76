/*
 * Bitwise and, or, xor and inversion for byte and short values. Java widens each operand to int,
 * the operator works on 32 bits, and the cast keeps the low 8 or 16 bits. Those bits depend only
 * on the operands' own low bits, so sign extension never changes the result.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

public final class UnsignedBitOpsKt {
   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   public static final byte andBytes(byte value, byte other) {
      return (byte) (value & other);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   public static final short andShorts(short value, short other) {
      return (short) (value & other);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   public static final byte invBytes(byte value) {
      // For 0x0F, ~ yields the int -16, whose low byte 0xF0 is returned as the byte -16.
      return (byte) ~value;
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   public static final short invShorts(short value) {
      return (short) ~value;
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   public static final byte orBytes(byte value, byte other) {
      return (byte) (value | other);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   public static final short orShorts(short value, short other) {
      return (short) (value | other);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   public static final byte xorBytes(byte value, byte other) {
      return (byte) (value ^ other);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   public static final short xorShorts(short value, short other) {
      return (short) (value ^ other);
   }
}
