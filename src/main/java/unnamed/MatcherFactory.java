/*
 * Provides Hamcrest matchers under local names for use in assertions. Most methods return a
 * Matchers result directly. The case-insensitive substring, string one-of, whole-string regex and
 * regex-region matchers are built here from CustomTypeSafeMatcher or CustomMatcher. Several names
 * differ from what they call, so the return line, not the name, tells what each one matches. The
 * class keeps no state.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.EventObject;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.namespace.NamespaceContext;

import org.hamcrest.CustomMatcher;
import org.hamcrest.CustomTypeSafeMatcher;
import org.hamcrest.Matcher;
import org.hamcrest.Matchers;
import org.hamcrest.collection.IsArray;
import org.hamcrest.core.AnyOf;
import org.hamcrest.core.CombinableMatcher;
import org.w3c.dom.Node;

/**
 * Static factory methods for matchers.
 */
public class MatcherFactory {

    /**
     * Every method here forwards its arguments to Hamcrest's matcher factories and returns that
     * result unchanged, except the few string, pattern and one-of matchers that Hamcrest 1.3 lacks,
     * which are written here. Nothing here checks for null, empty or negative input, so those cases behave as
     * the target class makes them.
     */
    public static <LHS> CombinableMatcher.CombinableBothMatcher<LHS> chainStart(Matcher<? super LHS> expression) {
        // Returns a builder, not a finished matcher: calling and(...) on it gives a matcher that
        // both sides must pass.
        return Matchers.both(expression);
    }

    public static <T> Matcher<T> wrapSelf(Matcher<T> matcher) {
        // Wrapping with is changes only the description text, so results equal those of the given
        // matcher.
        return Matchers.is(matcher);
    }

    public static Matcher<Double> closeTo(double operand, double error) {
        // Matches a double whose distance from operand is at most error; for example closeTo(1.0,
        // 0.1) accepts 1.05 and rejects 1.2.
        return Matchers.closeTo(operand, error);
    }

    public static <T> Matcher<T> instanceOfType(Class<T> theClass) {
        // isA checks the runtime type with instanceOf, so null never matches.
        return Matchers.isA(theClass);
    }

    public static Matcher<BigDecimal> closeToBigDecimal(BigDecimal operand, BigDecimal error) {
        // Applies the same distance rule as the double version, computed on BigDecimal values.
        return Matchers.closeTo(operand, error);
    }

    public static <T> Matcher<T> equalTo(T operand) {
        // Despite its name, this goes through is(value), which Hamcrest reduces to equalTo on the
        // value.
        return Matchers.is(operand);
    }

    public static <T extends Comparable<T>> Matcher<T> greaterThan(T expected) {
        return Matchers.greaterThan(expected);
    }

    public static <T> Matcher<T> isAssignableTo(Class<T> type) {
        return Matchers.isA(type);
    }

    public static <E> Matcher<Iterable<? extends E>> everyItemMatches(Matcher<? super E> itemMatcher) {
        // contains with one matcher accepts only an iterable holding exactly one item that passes
        // it; two items fail even if both pass.
        return Matchers.contains(itemMatcher);
    }

    public static Matcher<String> emptyString() {
        // Matches only the empty string; null does not match, unlike the negated check in
        // nonEmptyString.
        return Matchers.isEmptyString();
    }

    public static <E> Matcher<Iterable<? extends E>> everyItemFromList(List<Matcher<? super E>> itemMatchers) {
        // The match is ordered: the iterable must have as many items as there are matchers, with
        // item i checked by matcher i.
        return Matchers.contains(itemMatchers);
    }

    public static Matcher<String> nonEmptyString() {
        // Negating empty-or-null means null is rejected as well as the empty string.
        return Matchers.not(Matchers.isEmptyOrNullString());
    }

    @SuppressWarnings("unchecked")
    public static <E> Matcher<Iterable<? extends E>> everyItemFromArray(Matcher<? super E>... itemMatchers) {
        return Matchers.contains(itemMatchers);
    }

    public static <T> Matcher<T> matchesCollection(Collection<T> itemMatchers) {
        // Passes when the checked value equals one element of the collection; the parameter holds
        // values, not matchers.
        return Matchers.isIn(itemMatchers);
    }

    public static <E> Matcher<Iterable<? extends E>> everyItemOfValues(E... itemMatchers) {
        // Uses the same ordered, same-length rule as everyItemFromList, with each value compared
        // by equality.
        return Matchers.contains(itemMatchers);
    }

    public static <T> Matcher<T> matchesArray(T[] itemMatchers) {
        return Matchers.isIn(itemMatchers);
    }

    public static <E> Matcher<Iterable<? extends E>> anyItemMatches(Matcher<? super E> itemMatcher) {
        // With a single matcher, containsInAnyOrder also requires exactly one item, so this
        // behaves like everyItemMatches.
        return Matchers.containsInAnyOrder(itemMatcher);
    }

    public static <T> Matcher<T> matchesValues(T... itemMatchers) {
        // Passes when the value equals any of the given values; an empty argument list matches
        // nothing.
        return Matchers.isOneOf(itemMatchers);
    }

    public static <T> Matcher<Iterable<? extends T>> anyItemFromList(Collection<Matcher<? super T>> itemMatchers) {
        // Each matcher must pair with a distinct item, in any order, and no items may be left
        // over; for example, matchers for 1 and 2 accept [2, 1] but not [1, 2, 2].
        return Matchers.containsInAnyOrder(itemMatchers);
    }

    public static <E> Matcher<Iterable<E>> iterableOfSize(int size) {
        return Matchers.iterableWithSize(size);
    }

    @SuppressWarnings("unchecked")
    public static <T> Matcher<Iterable<? extends T>> anyItemFromArray(Matcher<? super T>... itemMatchers) {
        return Matchers.containsInAnyOrder(itemMatchers);
    }

    public static <E> Matcher<Iterable<E>> iterableWithSizeMatching(Matcher<? super Integer> sizeMatcher) {
        return Matchers.iterableWithSize(sizeMatcher);
    }

    @SuppressWarnings("unchecked")
    public static <T> Matcher<Iterable<? extends T>> anyItemOfValues(T... items) {
        // Values are compared by equality; each value must match a different item, and the counts
        // must agree.
        return Matchers.containsInAnyOrder(items);
    }

    public static <T extends Comparable<T>> Matcher<T> atMost(T expected) {
        // Uses compareTo, so a value equal to expected passes.
        return Matchers.lessThanOrEqualTo(expected);
    }

    public static Matcher<String> stringContainsIgnoringCase(String substring) {
        // Null and non-String values fail before matchesSafely runs, because CustomTypeSafeMatcher
        // checks the type first.
        return new CustomTypeSafeMatcher<String>("a string containing " + substring + " ignoring case") {
            @Override
            protected boolean matchesSafely(String item) {
                // Both sides are lowercased with the default locale before the substring test; for
                // example, "Hello World" with "WORLD" becomes "hello world" and "world", which
                // matches.
                return item.toLowerCase().contains(substring.toLowerCase());
            }
        };
    }

    public static <T extends Comparable<T>> Matcher<T> isComparableEqual(T expected) {
        // Passes when compareTo returns 0, so values that are equal in order but not under equals,
        // such as BigDecimal 1.0 and 1.00, still match.
        return Matchers.comparesEqualTo(expected);
    }

    public static <T> Matcher<T> describedAs(String descriptionTemplate, Matcher<T> matcher, Object... values) {
        // The template's %0, %1 and so on are replaced by the extra values in the description;
        // matching is left to the wrapped matcher.
        return Matchers.describedAs(descriptionTemplate, matcher, values);
    }

    public static <T> Matcher<T> notMatching(Matcher<T> matcher) {
        return Matchers.not(matcher);
    }

    public static <LHS> CombinableMatcher.CombinableEitherMatcher<LHS> chainStartNot(Matcher<? super LHS> expression) {
        // Returns a builder like chainStart, but it is completed with or(...), so either side
        // passing is enough; nothing is negated.
        return Matchers.either(expression);
    }

    public static <T> Matcher<T> notEqualTo(T notEqualToValue) {
        // not on a plain value wraps it in equalTo first, so this rejects equal values.
        return Matchers.not(notEqualToValue);
    }

    public static <E> Matcher<Collection<? extends E>> emptyCollection() {
        return Matchers.empty();
    }

    public static Matcher<Object> anything() {
        return Matchers.anything();
    }

    public static <E> Matcher<E[]> emptyArray() {
        return Matchers.emptyArray();
    }

    public static <T> Matcher<T> anyOfType(Class<T> theClass) {
        // Passes for instances of the class; null fails.
        return Matchers.any(theClass);
    }

    public static <E> Matcher<Collection<E>> emptyCollectionOf(Class<E> type) {
        // Only an empty collection passes; the class argument fixes the element type for the
        // compiler.
        return Matchers.emptyCollectionOf(type);
    }

    public static Matcher<Object> anyNonNull() {
        return Matchers.notNullValue();
    }

    public static <E> Matcher<Iterable<? extends E>> iterableEmpty() {
        return Matchers.emptyIterable();
    }

    public static <T> Matcher<T> anyOfClass(Class<T> theClass) {
        // Checks only for null; the class serves the generic type and plays no part in matching.
        return Matchers.notNullValue(theClass);
    }

    public static <E> Matcher<Iterable<E>> iterableOfClass(Class<E> type) {
        // Despite the name, this passes only an empty iterable; the class fixes the element type.
        return Matchers.emptyIterableOf(type);
    }

    public static <T> Matcher<T> sameInstance(T target) {
        // Compares identity, not equality: two equal but separate objects fail.
        return Matchers.sameInstance(target);
    }

    public static Matcher<String> stringHasPrefix(String prefix) {
        return Matchers.startsWith(prefix);
    }

    public static <T> Matcher<T> nullSafeValue(T value) {
        // Plain equalTo, which accepts null against null and compares arrays element by element.
        return Matchers.equalTo(value);
    }

    public static <T> Matcher<T> sameValueAs(T target) {
        // Compares the JavaBean properties that target's getters expose, one by one, against those
        // of the checked object.
        return Matchers.samePropertyValuesAs(target);
    }

    public static Matcher<String> stringHasSuffix(String suffix) {
        return Matchers.endsWith(suffix);
    }

    public static Matcher<String> stringContainsSubstring(String substring) {
        return Matchers.containsString(substring);
    }

    public static Matcher<String> stringsOneOf(Iterable<String> strings) {
        // The description embeds strings.toString() once, when the matcher is created.
        return new CustomTypeSafeMatcher<String>("one of " + strings) {
            @Override
            protected boolean matchesSafely(String item) {
                // The iterable is walked on every match, so later changes to it take effect; an
                // empty one matches nothing.
                for (String string : strings) {
                    if (string.equals(item)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    public static Matcher<String> stringMatchesPattern(String regexPattern) {
        return new CustomTypeSafeMatcher<String>("a string matching " + regexPattern) {
            @Override
            protected boolean matchesSafely(String item) {
                // String.matches needs the whole string to match: pattern a+ passes aaa but not
                // baaa. The regex is compiled again on each call.
                return item.matches(regexPattern);
            }
        };
    }

    public static <T> Matcher<T> notSameInstance(T target) {
        // Fails only when the checked object is the very same instance as target.
        return Matchers.not(Matchers.sameInstance(target));
    }

    public static Matcher<EventObject> eventOfTypeFrom(
            Class<? extends EventObject> theClass, Object source) {
        // Passes for an event of theClass whose source is the given object.
        return Matchers.eventFrom(theClass, source);
    }

    public static <T> Matcher<Class<?>> classEqualTo(Class<T> aClass) {
        // The explicit type argument makes the result a matcher of Class<?>, comparing classes
        // with equals.
        return Matchers.<Class<?>>equalTo(aClass);
    }

    public static Matcher<EventObject> eventFromSource(Object source) {
        return Matchers.eventFrom(source);
    }

    public static <T> Matcher<T> allOfTwo(Matcher<? super T> left, Matcher<? super T> right) {
        return Matchers.allOf(left, right);
    }

    public static <U> Matcher<Iterable<U>> iterableOf(Matcher<U> itemMatchers) {
        // Every item must pass; an empty iterable passes because no item fails.
        return Matchers.everyItem(itemMatchers);
    }

    public static <T> Matcher<T> allOfThree(Matcher<? super T> left, Matcher<? super T> middle,
                                            Matcher<? super T> right) {
        return Matchers.allOf(left, middle, right);
    }

    public static <T extends Comparable<T>> Matcher<T> atLeast(T expected) {
        return Matchers.greaterThanOrEqualTo(expected);
    }

    public static <T> Matcher<T> allOfFour(Matcher<? super T> left, Matcher<? super T> middleLeft,
                                           Matcher<? super T> middleRight, Matcher<? super T> right) {
        return Matchers.allOf(left, middleLeft, middleRight, right);
    }

    public static <T extends Comparable<T>> Matcher<T> lessThan(T expected) {
        return Matchers.lessThan(expected);
    }

    public static <T> Matcher<T> allOfFive(Matcher<? super T> left, Matcher<? super T> middleDownLeft,
                                           Matcher<? super T> middleUp, Matcher<? super T> middleDownRight, Matcher<? super T> right) {
        return Matchers.allOf(left, middleDownLeft, middleUp, middleDownRight, right);
    }

    public static <K, V> Matcher<Map<? extends K, ? extends V>> mapContainsEntries(
            Matcher<? super K> keyMatcher, Matcher<? super V> valueMatcher) {
        // Passes when one map entry satisfies both matchers together, not when the key and the
        // value match in separate entries.
        return Matchers.hasEntry(keyMatcher, valueMatcher);
    }

    public static <T> Matcher<T> allOfSix(
            Matcher<? super T> left,
            Matcher<? super T> middleLeft, Matcher<? super T> middleDownLeft, Matcher<? super T> middleUp,
            Matcher<? super T> middleRight, Matcher<? super T> right) {
        return Matchers.allOf(left, middleLeft, middleDownLeft, middleUp, middleRight, right);
    }

    public static <K, V> Matcher<Map<? extends K, ? extends V>> mapWithEntry(K key,
                                                                             V valueMatcher) {
        // valueMatcher is a plain value here; the key and the value are each compared by equality.
        return Matchers.hasEntry(key, valueMatcher);
    }

    public static <T> Matcher<T> allOfList(Iterable<Matcher<? super T>> matchers) {
        return Matchers.allOf(matchers);
    }

    public static <T> Matcher<Iterable<? super T>> iterableHasItem(Matcher<? super T> itemMatcher) {
        // At least one item must pass, so an empty iterable fails, the reverse of iterableOf.
        return Matchers.hasItem(itemMatcher);
    }

    public static <T> Matcher<T> allOfArray(Matcher<? super T>... matchers) {
        return Matchers.allOf(matchers);
    }

    public static <T> Matcher<Iterable<? super T>> iterableHasValue(T itemValue) {
        return Matchers.hasItem(itemValue);
    }

    @SuppressWarnings("unchecked")
    public static <T> Matcher<T> ofType(final Class<T> type) {
        return Matchers.any(type);
    }

    public static <T> Matcher<T[]> arrayOf(Matcher<? super T> elementMatcher) {
        return Matchers.hasItemInArray(elementMatcher);
    }

    public static <T> AnyOf<T> eitherOfTwo(Matcher<T> left, Matcher<? super T> right) {
        return Matchers.anyOf(left, right);
    }

    public static <T> Matcher<T[]> arrayOfValue(T itemValue) {
        return Matchers.hasItemInArray(itemValue);
    }

    public static <T> AnyOf<T> eitherOfThree(Matcher<T> first, Matcher<? super T> second,
                                                     Matcher<? super T> third) {
        return Matchers.anyOf(first, second, third);
    }

    public static <T> Matcher<Iterable<T>> iterableOfMatchers(Matcher<? super T>... matchers) {
        // Each matcher must be met by some item; one item may satisfy several matchers, and order
        // does not matter.
        return Matchers.hasItems(matchers);
    }

    public static <T> AnyOf<T> eitherOfFour(Matcher<T> first, Matcher<? super T> second, Matcher<? super T> third, Matcher<? super T> forth) {
        return Matchers.anyOf(first, second, third, forth);
    }

    public static <T> Matcher<Iterable<T>> iterableOfValues(T... expected) {
        return Matchers.hasItems(expected);
    }

    public static <T> AnyOf<T> eitherOfFive(Matcher<T> first, Matcher<? super T> second, Matcher<? super T> third, Matcher<? super T> forth, Matcher<? super T> fifth) {
        return Matchers.anyOf(first, second, third, forth, fifth);
    }

    public static <K> Matcher<Map<? extends K, ?>> mapHasKeyMatching(Matcher<? super K> keyMatcher) {
        return Matchers.hasKey(keyMatcher);
    }

    public static <T> AnyOf<T> eitherOfSix(Matcher<T> first, Matcher<? super T> second, Matcher<? super T> third, Matcher<? super T> fourth, Matcher<? super T> fifth, Matcher<? super T> sixth) {
        return Matchers.anyOf(first, second, third, fourth, fifth, sixth);
    }

    public static <K> Matcher<Map<? extends K, ?>> mapHasKey(K key) {
        return Matchers.hasKey(key);
    }

    public static <T> AnyOf<T> eitherOfList(Iterable<Matcher<? super T>> matchers) {
        return Matchers.anyOf(matchers);
    }

    public static <T> Matcher<T> containsPattern(String regex) {
        // Passes when the regex finds any region of the text, not necessarily the whole of it.
        return containsPatternMatching(regex, Matchers.anything());
    }

    @SuppressWarnings("unchecked")
    public static <T> AnyOf<T> eitherOfArray(Matcher<? super T>... matchers) {
        return Matchers.anyOf(matchers);
    }

    /**
     * Matches a text in which some region that the regex finds is matched by containedMatcher.
     */
    public static <T> Matcher<T> containsPatternMatching(String regex, Matcher<?> containedMatcher) {
        return new CustomMatcher<T>("containing the pattern " + regex + " matching " + containedMatcher) {
            @Override
            public boolean matches(Object item) {
                // Anything but a CharSequence, null included, fails here, because this
                // CustomMatcher receives raw Objects.
                if (!(item instanceof CharSequence)) {
                    return false;
                }
                java.util.regex.Matcher found = Pattern.compile(regex).matcher((CharSequence) item);
                // Tries each region found in turn and stops at the first one containedMatcher
                // accepts. Example: regex \d+ on a12b345 with equalTo("345") rejects 12, then
                // accepts 345.
                while (found.find()) {
                    if (containedMatcher.matches(found.group())) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    public static Matcher<Object> nullValue() {
        return Matchers.nullValue();
    }

    public static <E> Matcher<Collection<? extends E>> collectionOfSize(int size) {
        return Matchers.hasSize(size);
    }

    public static Matcher<Object> nullValueWithMessage(String message) {
        // The message becomes the whole description, replacing the null matcher's own text.
        return Matchers.describedAs(message, Matchers.nullValue());
    }

    public static <E> Matcher<Collection<? extends E>> collectionWithSizeMatching(Matcher<? super Integer> match) {
        return Matchers.hasSize(match);
    }

    public static <T> IsArray<T> combinedMatcher(Matcher<? super T>... matchers) {
        // The array length must equal the number of matchers, with element i checked by matcher i.
        return Matchers.array(matchers);
    }

    public static <T> Matcher<T> stringMatching(Matcher<? super String> match) {
        // Applies the matcher to toString() of the checked object, not to the object itself.
        return Matchers.hasToString(match);
    }

    public static <E> Matcher<E[]> arrayOfList(List<Matcher<? super E>> itemMatchers) {
        return Matchers.arrayContaining(itemMatchers);
    }

    public static <T> Matcher<T> stringEqualTo(String string) {
        return Matchers.hasToString(string);
    }

    @SuppressWarnings("unchecked")
    public static <E> Matcher<E[]> arrayOfMatchers(Matcher<? super E>... itemMatchers) {
        return Matchers.arrayContaining(itemMatchers);
    }

    public static <V> Matcher<Map<?, ? extends V>> mapHasValueMatching(Matcher<? super V> valueMatcher) {
        return Matchers.hasValue(valueMatcher);
    }

    @SuppressWarnings("unchecked")
    public static <E> Matcher<E[]> arrayOfValues(E... values) {
        return Matchers.arrayContaining(values);
    }

    public static <V> Matcher<Map<?, ? extends V>> mapHasValue(V value) {
        return Matchers.hasValue(value);
    }

    @SuppressWarnings("unchecked")
    public static <E> Matcher<E[]> arrayOfMatcherCollection(Collection<Matcher<? super E>> itemMatchers) {
        // The match is order-free: each matcher must pair with a distinct element, and none may be
        // left over.
        return Matchers.arrayContainingInAnyOrder(itemMatchers);
    }

    public static Matcher<Node> nodeByXPath(String xpath) {
        // Passes when the XPath expression selects a node in the checked DOM node.
        return Matchers.hasXPath(xpath);
    }

    @SuppressWarnings("unchecked")
    public static <E> Matcher<E[]> arrayOfMatcherVarargs(Matcher<? super E>... itemMatchers) {
        return Matchers.arrayContainingInAnyOrder(itemMatchers);
    }

    public static Matcher<Node> nodeByXPathMatching(String xpath, Matcher<String> stringMatchr) {
        return Matchers.hasXPath(xpath, stringMatchr);
    }

    @SuppressWarnings("unchecked")
    public static <E> Matcher<E[]> arrayOfValuesVarargs(E... values) {
        return Matchers.arrayContainingInAnyOrder(values);
    }

    public static Matcher<Node> nodeByXPathInContext(String xpath, NamespaceContext context) {
        return Matchers.hasXPath(xpath, context);
    }

    public static <E> Matcher<E[]> arrayOfSize(int size) {
        return Matchers.arrayWithSize(size);
    }

    public static Matcher<Node> nodeByXPathInContextMatching(String xpath, NamespaceContext context, Matcher<String> stringMatchr) {
        return Matchers.hasXPath(xpath, context, stringMatchr);
    }

    public static <E> Matcher<E[]> arrayWithSizeMatching(Matcher<? super Integer> sizeMatcher) {
        return Matchers.arrayWithSize(sizeMatcher);
    }

    public static <T> Matcher<T> ofClass(Class<?> expectedClass) {
        // instanceOf checks the type at run time, while T is left to the caller, so the static
        // type is not checked against expectedClass.
        return Matchers.instanceOf(expectedClass);
    }
}
