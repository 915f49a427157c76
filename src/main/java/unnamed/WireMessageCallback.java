/*
 * Single-method callback that receives a WireMessage result.
 */
package unnamed;

public interface WireMessageCallback {
    void onResult(WireMessage result);
}
