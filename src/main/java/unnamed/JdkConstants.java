/*
 * Groups empty marker annotation types under a deprecated holder that cannot be instantiated. With
 * no Retention or Target, each keeps the default class-file retention and fits most declarations.
 */
package unnamed;

@Deprecated
public final class JdkConstants {
    public JdkConstants() {
        // Every construction attempt, reflective ones included, ends here.
        throw new AssertionError("JdkConstants should not be instantiated");
    }

    public @interface ModeFlags {
    }

    public @interface StateFlags {
    }

    public @interface StyleFlags {
    }

    public @interface PriorityFlags {
    }

    public @interface ActionFlags {
    }

    public @interface ScopeFlags {
    }

    public @interface FormatFlags {
    }

    public @interface ShapeFlags {
    }

    public @interface ErrorFlags {
    }

    public @interface ColorFlags {
    }

    public @interface SizeFlags {
    }

    public @interface RoleFlags {
    }

    public @interface TypeFlags {
    }

    public @interface LayerFlags {
    }

    public @interface DirectionFlags {
    }

    public @interface EventFlags {
    }

    public @interface PositionFlags {
    }
}
