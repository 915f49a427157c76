/*
 * Matches a string when the given substring occurs anywhere in it; containing is the static
 * factory that builds it.
 */
package unnamed;

/**
 * Tests that the examined string contains the given substring.
 */
public class StringContainsMatcher extends
        BaseSubstringMatcher {

    public StringContainsMatcher(String substring) {
        super(substring);
    }

    @FactoryMethod
    public static ValueMatcher<String> containing(String substring) {
        return new StringContainsMatcher(substring);
    }

    @Override
    public boolean matches(String item) {
        // A negative indexOf result means not found. A null item throws NullPointerException.
        return item.indexOf(substring) >= 0;
    }

    @Override
    public String getName() {
        return "containing";
    }


}
