package unnamed;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.NamespaceContext;

import org.w3c.dom.Node;

/**
 * Static factory methods for matchers.
 */
public class MatcherFactory {

    /**
     * Every method here only forwards its arguments to one matcher class and returns that result
     * unchanged. Nothing here checks for null, empty or negative input, so those cases behave as
     * the target class makes them.
     */
    public static <LHS> MatcherChains.Chain<LHS> chainStart(Matcher<? super LHS> expression) {
        return MatcherChains.chain(expression);
    }

    public static <T> Matcher<T> wrapSelf(Matcher<T> matcher) {
        return BasicMatchers.wrapSelf(matcher);
    }

    /**
     * Takes primitive doubles but yields a Matcher<Double>, so the value being checked is a boxed
     * Double.
     */
    public static Matcher<Double> closeTo(double operand, double error) {
        return DoubleCloseToMatcher.closeTo(operand, error);
    }

    public static <T> Matcher<T> instanceOfType(Class<T> theClass) {
        return BasicMatchers.instanceOfType(theClass);
    }

    /**
     * Both arguments stay BigDecimal; nothing is converted to double before delegation.
     */
    public static Matcher<BigDecimal> closeToBigDecimal(BigDecimal operand, BigDecimal error) {
        return BigDecimalRangeMatcher.closeTo(operand, error);
    }

    public static <T> Matcher<T> equalTo(T operand) {
        return BasicMatchers.equalTo(operand);
    }

    /**
     * The bound T extends Comparable<T> needs T to compare to itself exactly. A type whose
     * Comparable is declared on a supertype does not fit. lessThan, atLeast, atMost and
     * isComparableEqual share this bound.
     */
    public static <T extends Comparable<T>> Matcher<T> greaterThan(T expected) {
        return ComparableMatchers.greaterThan(expected);
    }

    public static <T> Matcher<T> isAssignableTo(Class<T> type) {
        return BasicMatchers.isAssignableTo(type);
    }

    /**
     * The return type uses ? extends E, so an Iterable of any subtype of E fits.
     */
    public static <E> Matcher<Iterable<? extends E>> everyItemMatches(Matcher<? super E> itemMatcher) {
        return EveryItemMatchers.everyItemMatches(itemMatcher);
    }

    public static Matcher<String> emptyString() {
        return EmptyStringMatchers.emptyString();
    }

    public static <E> Matcher<Iterable<? extends E>> everyItemFromList(List<Matcher<? super E>> itemMatchers) {
        return EveryItemMatchers.everyItemFromList(itemMatchers);
    }

    public static Matcher<String> nonEmptyString() {
        return EmptyStringMatchers.nonEmptyString();
    }

    @SuppressWarnings("unchecked")
    public static <E> Matcher<Iterable<? extends E>> everyItemFromArray(Matcher<? super E>... itemMatchers) {
        return EveryItemMatchers.everyItemFromArray(itemMatchers);
    }

    /**
     * Despite the parameter name, the collection holds plain values of type T, not matchers.
     */
    public static <T> Matcher<T> matchesCollection(Collection<T> itemMatchers) {
        return ValueSetMatchers.matchesCollection(itemMatchers);
    }

    public static <E> Matcher<Iterable<? extends E>> everyItemOfValues(E... itemMatchers) {
        return EveryItemMatchers.everyItemOfValues(itemMatchers);
    }

    /**
     * The array elements are plain values of type T, as in matchesCollection.
     */
    public static <T> Matcher<T> matchesArray(T[] itemMatchers) {
        return ValueSetMatchers.matchesArray(itemMatchers);
    }

    public static <E> Matcher<Iterable<? extends E>> anyItemMatches(Matcher<? super E> itemMatcher) {
        return AnyItemMatchers.anyItemMatches(itemMatcher);
    }

    public static <T> Matcher<T> matchesValues(T... itemMatchers) {
        return ValueSetMatchers.matchesValues(itemMatchers);
    }

    public static <T> Matcher<Iterable<? extends T>> anyItemFromList(Collection<Matcher<? super T>> itemMatchers) {
        return AnyItemMatchers.anyItemFromList(itemMatchers);
    }

    /**
     * The size is a plain int passed on unchanged; a negative value is not rejected here.
     */
    public static <E> Matcher<Iterable<E>> iterableOfSize(int size) {
        return IterableSizeMatchers.iterableOfSize(size);
    }

    @SuppressWarnings("unchecked")
    public static <T> Matcher<Iterable<? extends T>> anyItemFromArray(Matcher<? super T>... itemMatchers) {
        return AnyItemMatchers.anyItemFromArray(itemMatchers);
    }

    /**
     * The size matcher takes ? super Integer, so a Matcher<Number> or Matcher<Object> also fits.
     */
    public static <E> Matcher<Iterable<E>> iterableWithSizeMatching(Matcher<? super Integer> sizeMatcher) {
        return IterableSizeMatchers.iterableWithSizeMatching(sizeMatcher);
    }

    @SuppressWarnings("unchecked")
    public static <T> Matcher<Iterable<? extends T>> anyItemOfValues(T... items) {
        return AnyItemMatchers.anyItemOfValues(items);
    }

    public static <T extends Comparable<T>> Matcher<T> atMost(T expected) {
        return ComparableMatchers.atMost(expected);
    }

    public static Matcher<String> stringContainsIgnoringCase(String substring) {
        return IgnoringCaseMatcher.containsIgnoringCase(substring);
    }

    public static <T extends Comparable<T>> Matcher<T> isComparableEqual(T expected) {
        return ComparableMatchers.comparableEqual(expected);
    }

    /**
     * The values are Object varargs, so no generic array is created and callers get no unchecked
     * warning.
     */
    public static <T> Matcher<T> describedAs(String descriptionTemplate, Matcher<T> matcher, Object... values) {
        return DescribedMatcher.describedAs(descriptionTemplate, matcher, values);
    }

    public static <T> Matcher<T> notMatching(Matcher<T> matcher) {
        return NotMatchers.notMatching(matcher);
    }

    /**
     * Negated counterpart of chainStart; the left-hand type LHS is fixed by the given matcher.
     */
    public static <LHS> MatcherChains.NotChain<LHS> chainStartNot(Matcher<? super LHS> expression) {
        return MatcherChains.chainNot(expression);
    }

    public static <T> Matcher<T> notEqualTo(T notEqualToValue) {
        return NotMatchers.notEqualTo(notEqualToValue);
    }

    public static <E> Matcher<Collection<? extends E>> emptyCollection() {
        return EmptyCollectionMatchers.emptyCollection();
    }

    public static Matcher<Object> anything() {
        return AnythingMatchers.anything();
    }

    public static <E> Matcher<E[]> emptyArray() {
        return ArraySizeMatchers.emptyArray();
    }

    public static <T> Matcher<T> anyOfType(Class<T> theClass) {
        return AnythingMatchers.anyOfType(theClass);
    }

    /**
     * The Class argument fixes E in the result type Matcher<Collection<E>>.
     */
    public static <E> Matcher<Collection<E>> emptyCollectionOf(Class<E> type) {
        return EmptyCollectionMatchers.emptyCollectionOf(type);
    }

    public static Matcher<Object> anyNonNull() {
        return AnythingMatchers.anyNonNull();
    }

    public static <E> Matcher<Iterable<? extends E>> iterableEmpty() {
        return EmptyIterableMatchers.iterableEmpty();
    }

    public static <T> Matcher<T> anyOfClass(Class<T> theClass) {
        return AnythingMatchers.anyOfClass(theClass);
    }

    public static <E> Matcher<Iterable<E>> iterableOfClass(Class<E> type) {
        return EmptyIterableMatchers.iterableOfClass(type);
    }

    public static <T> Matcher<T> sameInstance(T target) {
        return SameInstanceMatchers.sameInstance(target);
    }

    public static Matcher<String> stringHasPrefix(String prefix) {
        return PrefixMatcher.hasPrefix(prefix);
    }

    public static <T> Matcher<T> nullSafeValue(T value) {
        return NullSafeMatcher.nullSafeValue(value);
    }

    public static <T> Matcher<T> sameValueAs(T target) {
        return SameValueMatcher.sameValueAs(target);
    }

    public static Matcher<String> stringHasSuffix(String suffix) {
        return SuffixMatcher.hasSuffix(suffix);
    }

    public static Matcher<String> stringContainsSubstring(String substring) {
        return ContainsSubstringMatcher.containsSubstring(substring);
    }

    public static Matcher<String> stringsOneOf(Iterable<String> strings) {
        return StringsOneOfMatcher.oneOf(strings);
    }

    public static Matcher<String> stringMatchesPattern(String regexPattern) {
        return PatternStringMatcher.matchesPattern(regexPattern);
    }

    public static <T> Matcher<T> notSameInstance(T target) {
        return SameInstanceMatchers.notSameInstance(target);
    }

    /**
     * The class bound is ? extends EventObject, so only EventObject and its subclasses can be
     * passed.
     */
    public static Matcher<EventObject> eventOfTypeFrom(
            Class<? extends EventObject> theClass, Object source) {
        return EventMatchers.eventOfTypeFrom(theClass, source);
    }

    public static <T> Matcher<Class<?>> classEqualTo(Class<T> aClass) {
        return ClassMatchers.classEqualTo(aClass);
    }

    public static Matcher<EventObject> eventFromSource(Object source) {
        return EventMatchers.eventFromSource(source);
    }

    /**
     * The fixed-arity overloads take up to six matchers without building a generic varargs array,
     * so callers get no unchecked warning. allOfList and allOfArray take longer lists.
     */
    public static <T> Matcher<T> allOfTwo(Matcher<? super T> left, Matcher<? super T> right) {
        return AllOfMatchers.allOfTwo(left, right);
    }

    public static <U> Matcher<Iterable<U>> iterableOf(Matcher<U> itemMatchers) {
        return IterableItemsMatcher.iterableOf(itemMatchers);
    }

    public static <T> Matcher<T> allOfThree(Matcher<? super T> left, Matcher<? super T> middle,
                                            Matcher<? super T> right) {
        return AllOfMatchers.allOfThree(left, middle, right);
    }

    public static <T extends Comparable<T>> Matcher<T> atLeast(T expected) {
        return ComparableMatchers.atLeast(expected);
    }

    public static <T> Matcher<T> allOfFour(Matcher<? super T> left, Matcher<? super T> middleLeft,
                                           Matcher<? super T> middleRight, Matcher<? super T> right) {
        return AllOfMatchers.allOfFour(left, middleLeft, middleRight, right);
    }

    public static <T extends Comparable<T>> Matcher<T> lessThan(T expected) {
        return ComparableMatchers.lessThan(expected);
    }

    public static <T> Matcher<T> allOfFive(Matcher<? super T> left, Matcher<? super T> middleDownLeft,
                                           Matcher<? super T> middleUp, Matcher<? super T> middleDownRight, Matcher<? super T> right) {
        return AllOfMatchers.allOfFive(left, middleDownLeft, middleUp, middleDownRight, right);
    }

    public static <K, V> Matcher<Map<? extends K, ? extends V>> mapContainsEntries(
            Matcher<? super K> keyMatcher, Matcher<? super V> valueMatcher) {
        return MapMatchers.mapContainsEntries(keyMatcher, valueMatcher);
    }

    public static <T> Matcher<T> allOfSix(
            Matcher<? super T> left,
            Matcher<? super T> middleLeft, Matcher<? super T> middleDownLeft, Matcher<? super T> middleUp,
            Matcher<? super T> middleRight, Matcher<? super T> right) {
        return AllOfMatchers.allOfSix(left, middleLeft, middleDownLeft, middleUp, middleRight, right);
    }

    /**
     * The second argument is a plain value of type V, not a Matcher, despite its name.
     */
    public static <K, V> Matcher<Map<? extends K, ? extends V>> mapWithEntry(K key,
                                                                             V valueMatcher) {
        return MapMatchers.mapWithEntry(key, valueMatcher);
    }

    public static <T> Matcher<T> allOfList(Iterable<Matcher<? super T>> matchers) {
        return AllOfMatchers.allOfList(matchers);
    }

    /**
     * Returns Matcher<Iterable<? super T>>, unlike the ? extends bound of the every-item methods.
     * An Iterable of a supertype of T therefore also fits.
     */
    public static <T> Matcher<Iterable<? super T>> iterableHasItem(Matcher<? super T> itemMatcher) {
        return IterableContainsMatchers.iterableHasItem(itemMatcher);
    }

    public static <T> Matcher<T> allOfArray(Matcher<? super T>... matchers) {
        return AllOfMatchers.allOfArray(matchers);
    }

    public static <T> Matcher<Iterable<? super T>> iterableHasValue(T itemValue) {
        return IterableContainsMatchers.iterableHasValue(itemValue);
    }

    /**
     * T is tied to the class token here, unlike ofClass.
     */
    @SuppressWarnings("unchecked")
    public static <T> Matcher<T> ofType(final Class<T> type) {
        return TypeMatchers.ofType(type);
    }

    public static <T> Matcher<T[]> arrayOf(Matcher<? super T> elementMatcher) {
        return ArrayItemMatchers.arrayOf(elementMatcher);
    }

    /**
     * The first argument is exactly Matcher<T> while the rest are Matcher<? super T>, so the first
     * matcher fixes T. The result keeps the EitherMatcher type rather than plain Matcher.
     */
    public static <T> EitherMatcher<T> eitherOfTwo(Matcher<T> left, Matcher<? super T> right) {
        return EitherMatcher.eitherOfTwo(left, right);
    }

    public static <T> Matcher<T[]> arrayOfValue(T itemValue) {
        return ArrayItemMatchers.arrayOfValue(itemValue);
    }

    public static <T> EitherMatcher<T> eitherOfThree(Matcher<T> first, Matcher<? super T> second,
                                                     Matcher<? super T> third) {
        return EitherMatcher.eitherOfThree(first, second, third);
    }

    public static <T> Matcher<Iterable<T>> iterableOfMatchers(Matcher<? super T>... matchers) {
        return IterableContainsMatchers.iterableOfMatchers(matchers);
    }

    public static <T> EitherMatcher<T> eitherOfFour(Matcher<T> first, Matcher<? super T> second, Matcher<? super T> third, Matcher<? super T> forth) {
        return EitherMatcher.eitherOfFour(first, second, third, forth);
    }

    public static <T> Matcher<Iterable<T>> iterableOfValues(T... expected) {
        return IterableContainsMatchers.iterableOfValues(expected);
    }

    public static <T> EitherMatcher<T> eitherOfFive(Matcher<T> first, Matcher<? super T> second, Matcher<? super T> third, Matcher<? super T> forth, Matcher<? super T> fifth) {
        return EitherMatcher.eitherOfFive(first, second, third, forth, fifth);
    }

    public static <K> Matcher<Map<? extends K, ?>> mapHasKeyMatching(Matcher<? super K> keyMatcher) {
        return MapMatchers.mapHasKeyMatching(keyMatcher);
    }

    public static <T> EitherMatcher<T> eitherOfSix(Matcher<T> first, Matcher<? super T> second, Matcher<? super T> third, Matcher<? super T> fourth, Matcher<? super T> fifth, Matcher<? super T> sixth) {
        return EitherMatcher.eitherOfSix(first, second, third, fourth, fifth, sixth);
    }

    public static <K> Matcher<Map<? extends K, ?>> mapHasKey(K key) {
        return MapMatchers.mapHasKey(key);
    }

    public static <T> EitherMatcher<T> eitherOfList(Iterable<Matcher<? super T>> matchers) {
        return EitherMatcher.eitherOfList(matchers);
    }

    /**
     * Returns Matcher<T> for any T even though it takes only a regex string; T comes from the call
     * site.
     */
    public static <T> Matcher<T> containsPattern(String regex) {
        return RegexMatcher.containsPattern(regex);
    }

    @SuppressWarnings("unchecked")
    public static <T> EitherMatcher<T> eitherOfArray(Matcher<? super T>... matchers) {
        return EitherMatcher.eitherOfArray(matchers);
    }

    public static <T> Matcher<T> containsPatternMatching(String regex, Matcher<?> containedMatcher) {
        return RegexRegionMatcher.containsPatternMatching(regex, containedMatcher);
    }

    public static Matcher<Object> nullValue() {
        return NullMatchers.nullValue();
    }

    public static <E> Matcher<Collection<? extends E>> collectionOfSize(int size) {
        return CollectionSizeMatchers.collectionOfSize(size);
    }

    public static Matcher<Object> nullValueWithMessage(String message) {
        return NullMatchers.nullValueWithMessage(message);
    }

    public static <E> Matcher<Collection<? extends E>> collectionWithSizeMatching(Matcher<? super Integer> match) {
        return CollectionSizeMatchers.collectionWithSizeMatching(match);
    }

    /**
     * Returns a MatcherGroup rather than a plain Matcher.
     */
    public static <T> MatcherGroup<T> combinedMatcher(Matcher<? super T>... matchers) {
        return MatcherGroup.of(matchers);
    }

    /**
     * Accepts any matcher of ? super String, yet the result is typed for any T chosen at the call
     * site.
     */
    public static <T> Matcher<T> stringMatching(Matcher<? super String> match) {
        return ToStringMatchers.stringMatching(match);
    }

    /**
     * Delegates to ArrayInOrderMatchers; the arrayOfMatcherCollection, arrayOfMatcherVarargs and
     * arrayOfValuesVarargs methods delegate to ArrayAnyOrderMatchers instead.
     */
    public static <E> Matcher<E[]> arrayOfList(List<Matcher<? super E>> itemMatchers) {
        return ArrayInOrderMatchers.arrayOfList(itemMatchers);
    }

    public static <T> Matcher<T> stringEqualTo(String string) {
        return ToStringMatchers.stringEqualTo(string);
    }

    @SuppressWarnings("unchecked")
    public static <E> Matcher<E[]> arrayOfMatchers(Matcher<? super E>... itemMatchers) {
        return ArrayInOrderMatchers.arrayOfMatchers(itemMatchers);
    }

    public static <V> Matcher<Map<?, ? extends V>> mapHasValueMatching(Matcher<? super V> valueMatcher) {
        return MapMatchers.mapHasValueMatching(valueMatcher);
    }

    @SuppressWarnings("unchecked")
    public static <E> Matcher<E[]> arrayOfValues(E... values) {
        return ArrayInOrderMatchers.arrayOfValues(values);
    }

    public static <V> Matcher<Map<?, ? extends V>> mapHasValue(V value) {
        return MapMatchers.mapHasValue(value);
    }

    @SuppressWarnings("unchecked")
    public static <E> Matcher<E[]> arrayOfMatcherCollection(Collection<Matcher<? super E>> itemMatchers) {
        return ArrayAnyOrderMatchers.arrayOfMatcherCollection(itemMatchers);
    }

    /**
     * The context overloads pass a NamespaceContext through unchanged; it resolves the namespace
     * prefixes used in the expression.
     */
    public static Matcher<Node> nodeByXPath(String xpath) {
        return XPathMatchers.nodeByXPath(xpath);
    }

    @SuppressWarnings("unchecked")
    public static <E> Matcher<E[]> arrayOfMatcherVarargs(Matcher<? super E>... itemMatchers) {
        return ArrayAnyOrderMatchers.arrayOfMatcherVarargs(itemMatchers);
    }

    public static Matcher<Node> nodeByXPathMatching(String xpath, Matcher<String> stringMatchr) {
        return XPathMatchers.nodeByXPathMatching(xpath, stringMatchr);
    }

    @SuppressWarnings("unchecked")
    public static <E> Matcher<E[]> arrayOfValuesVarargs(E... values) {
        return ArrayAnyOrderMatchers.arrayOfValuesVarargs(values);
    }

    public static Matcher<Node> nodeByXPathInContext(String xpath, NamespaceContext context) {
        return XPathMatchers.nodeByXPathInContext(xpath, context);
    }

    public static <E> Matcher<E[]> arrayOfSize(int size) {
        return ArraySizeMatchers.arrayOfSize(size);
    }

    public static Matcher<Node> nodeByXPathInContextMatching(String xpath, NamespaceContext context, Matcher<String> stringMatchr) {
        return XPathMatchers.nodeByXPathInContextMatching(xpath, context, stringMatchr);
    }

    public static <E> Matcher<E[]> arrayWithSizeMatching(Matcher<? super Integer> sizeMatcher) {
        return ArraySizeMatchers.arrayWithSizeMatching(sizeMatcher);
    }

    /**
     * Class<?> does not tie T to the class, so T is inferred from the call site, unlike
     * ofType(Class<T>).
     */
    public static <T> Matcher<T> ofClass(Class<?> expectedClass) {
        return TypeMatchers.ofClass(expectedClass);
    }
}
