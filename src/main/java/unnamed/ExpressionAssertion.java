package unnamed;

import org.checkerframework.framework.qual.ConditionalPostconditionAnnotation;
import org.checkerframework.framework.qual.InheritedAnnotation;
import org.checkerframework.framework.qual.QualifierArgument;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Holds expressions, the expected boolean result and an int target value.
 */
@Documented
@Repeatable(ExpressionAssertion.ExpressionAssertionContainer.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@ConditionalPostconditionAnnotation(qualifier = AssertionQualifier.class)
@InheritedAnnotation
public @interface ExpressionAssertion {
    /**
     * The target value, passed on as "value".
     */
    @QualifierArgument("value")
    int targetValue() default 0;

    /**
     * @return The expected result.
     */
    boolean result();
    /**
     * @return The list of expressions.
     */
    String[] expression();

    /**
     * Container for repeated {@link ExpressionAssertion}.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @ConditionalPostconditionAnnotation(qualifier = AssertionQualifier.class)
    @InheritedAnnotation
    @interface ExpressionAssertionContainer {

        /**
         * Array of assertions.
         */
        ExpressionAssertion[] value();
    }
}
