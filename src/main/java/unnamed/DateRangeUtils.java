package unnamed;

/**
 * The date helpers under the second name that the push service uses: the same class as
 * DateUtils2 (isWithinRange over yyyyMMddHH dates), whose static members it inherits.
 */
public class DateRangeUtils extends DateUtils2 {
}
