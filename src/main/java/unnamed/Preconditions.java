package unnamed;

public final class Preconditions {
  /**
   * Checks that {@code value} is non-null, throwing {@code IllegalStateException} using a canned
   * error message.
   *
   * @param value a value that is expected to be non-null.
   * @param type the type whose canonical name is used in the error message
   */
  public static <T> void checkSet(T value, Class<T> type) {
    if (value == null) {
      // E.g. checkSet(null, String.class) throws "java.lang.String must be set"; a class with no
      // canonical name yields "null must be set".
      throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }
  }

  /**
   * Checks that {@code value} is non-null, throwing a {@code NullPointerException} without a
   * message.
   *
   * @param value a value that is expected to be non-null.
   * @return {@code value}, guaranteed to be non-null
   */
  public static <T> T checkNotNullValue(T value) {
    // The result is discarded; the call is made only so a null value throws.
    value.getClass();
    return value;
  }

  /**
   * Returns the non-null reference that was validated.
   */
  public static <T> T checkNotNull(T reference, String errorMessage) {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
    return reference;
  }

  /**
   * Ensures that an object reference passed as a parameter to the calling method is not null.
   *
   * @param reference an object reference
   * @param errorMessageTemplate a simple printf-style message template used as the error message
   *                             if the check fails. It must contain exactly one "%s" placeholder.
   * @return the non-null reference that was validated
   * @throws NullPointerException if {@code reference} is null
   */
  public static <T> T checkNotNullWithTemplate(
      T reference,
      String errorMessageTemplate,
      Object errorMessageArg) {
    if (reference == null) {
      // The template is checked only when the reference is null, so a malformed template throws
      // IllegalArgumentException instead of the NullPointerException.
      if (!errorMessageTemplate.contains("%s")) {
        throw new IllegalArgumentException("errorMessageTemplate has no format specifiers");
      } else if (errorMessageTemplate.indexOf("%s") != errorMessageTemplate.lastIndexOf("%s")) {
        throw new IllegalArgumentException(
            "errorMessageTemplate has more than one format specifier");
      }
      // A Class argument prints its canonical name, e.g. String.class gives "java.lang.String"; a
      // null argument gives "null".
      String message =
          errorMessageArg instanceof Class
              ? ((Class) errorMessageArg).getCanonicalName()
              : String.valueOf(errorMessageArg);

      // This is a literal substitution rather than String.format, so other % sequences stay as
      // written, e.g. "%s missing" with "id" gives "id missing".
      throw new NullPointerException(errorMessageTemplate.replace("%s", message));
    }
    return reference;
  }
}
