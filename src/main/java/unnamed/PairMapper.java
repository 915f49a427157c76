/*
 * Generic marker with two type parameters that adds no members to Mapper.
 */
package unnamed;

public interface PairMapper<P, Q>
extends Mapper {
}
