package unnamed;

/**
 * What MultisetSimilarity finds: the sizes of the two element collections and how many elements
 * they share.
 */
public final class SimilarityResult {
    public final int sizeA;
    public final int sizeB;
    public final int intersection;

    public SimilarityResult(int sizeA, int sizeB, int intersection) {
        this.sizeA = sizeA;
        this.sizeB = sizeB;
        this.intersection = intersection;
    }

    @Override
    public String toString() {
        return "Size A: " + sizeA + ", Size B: " + sizeB + ", Intersection: " + intersection;
    }
}
