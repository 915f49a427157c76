package unnamed;

/**
 * A mapper; PairMapper is one for pairs.
 */
public interface Mapper {
}
