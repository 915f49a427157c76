/*
 * Joins TargetView and ChainableFilter into one interface, adding no members.
 */
package unnamed;

public interface ChannelSource<T> extends TargetView<T>, ChainableFilter {}
