/*
 * Two-value setup flag. allStates returns a new array holding both values in declaration order on
 * each call.
 */
package unnamed;

public enum SetupState {
    notSetup,
    wasSetup;

    public static SetupState[] allStates() {
        return new SetupState[]{notSetup, wasSetup};
    }
}
