package unnamed;

/**
 * The unit value: the one result of a job that has nothing else to hand back.
 */
public final class Unit2 {

    public static final Unit2 INSTANCE = new Unit2();

    private Unit2() {
    }

    @Override
    public String toString() {
        return "Unit2";
    }
}
