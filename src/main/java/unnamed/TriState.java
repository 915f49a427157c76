/*
 * Four-valued state: ALWAYS, UNKNOWN, MAYBE and NEVER.
 */
package unnamed;

public enum TriState { ALWAYS, UNKNOWN, MAYBE, NEVER }
