/*
 * Kotlin class introspection seen from Java: it describes a class's type parameters, supertypes,
 * sealed subclasses, visibility, modifier flags, names, constructors, members and nested classes,
 * and checks objects with isInstance. Because it extends KDeclarationContainer, KAnnotatedElement
 * and KClassifier, it also stands as a type's classifier. DefaultImpls holds empty static methods
 * that carry the @SinceKotlin version of the matching properties.
 */
package unnamed;

import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KCallable;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KFunction;
import kotlin.reflect.KType;
import kotlin.reflect.KVisibility;

import kotlin.SinceKotlin;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Represents a class and provides introspection capabilities.
 *
 * @param T the type of the class.
 */
public interface ReflectiveClass<T> extends KDeclarationContainer, KAnnotatedElement, KClassifier {

    @NotNull
    List<KTypeParameter> getTypeParameters();

    @NotNull
    List<KType> getSupertypes();

    /**
     * Typed by T, so each sealed subclass is known to be a subtype of this class.
     */
    @NotNull
    List<ReflectiveClass<? extends T>> getSealedSubclasses();

    @Nullable2
    KVisibility getVisibility();

    boolean isFinal();

    boolean isOpen();

    boolean isAbstract();

    boolean isSealed();

    boolean isData();

    boolean isInner();

    boolean isCompanion();

    boolean isFun();

    boolean isValue();

    /**
     * Both names are nullable, so callers must handle a null result.
     */
    @Nullable2
    String getSimpleName();

    @Nullable2
    String getQualifiedName();

    /**
     * Typed KFunction<T>, so calling a constructor yields a T.
     */
    @NotNull
    Collection<KFunction<T>> getConstructors();

    @Override
    @NotNull
    Collection<KCallable<?>> getMembers();

    /**
     * Nested classes need not relate to T, hence the wildcard.
     */
    @NotNull
    Collection<ReflectiveClass<?>> getNestedClasses();

    /**
     * Accepts any object, null included.
     */
    @SinceKotlin(
            version = "1.1"
    )
    boolean isInstance(@Nullable2 Object value) ;

    /**
     * equals and hashCode are redeclared here; implementations must keep the usual contract so
     * that equal classes hash alike.
     */
    @Override
    boolean equals(@Nullable2 Object other);

    @Override
    int hashCode();

    /**
     * Nullable, and typed as T when an instance is returned.
     */
    @Nullable2
    T getObjectInstance();

    // Holders for the version annotations of the properties above.
    final class DefaultImpls {
        @SinceKotlin(version = "1.3")
        public static void getSealedSubclasses$annotations() {}

        @SinceKotlin(version = "1.1")
        public static void getSupertypes$annotations() {}

        @SinceKotlin(version = "1.1")
        public static void getTypeParameters$annotations() {}

        @SinceKotlin(version = "1.1")
        public static void getVisibility$annotations() {}

        @SinceKotlin(version = "1.1")
        public static void isAbstract$annotations() {}

        @SinceKotlin(version = "1.1")
        public static void isCompanion$annotations() {}

        @SinceKotlin(version = "1.1")
        public static void isData$annotations() {}

        @SinceKotlin(version = "1.1")
        public static void isFinal$annotations() {}

        @SinceKotlin(version = "1.4")
        public static void isFun$annotations() {}

        @SinceKotlin(version = "1.1")
        public static void isInner$annotations() {}

        @SinceKotlin(version = "1.1")
        public static void isOpen$annotations() {}

        @SinceKotlin(version = "1.1")
        public static void isSealed$annotations() {}

        @SinceKotlin(version = "1.5")
        public static void isValue$annotations() {}
    }
}
