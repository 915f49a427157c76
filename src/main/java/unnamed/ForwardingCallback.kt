/*
 * A Boolean callback that ignores its flag and always passes the fixed value on.
 */
package unnamed

class ForwardingCallback(
    private val callback: (Int) -> Unit,
    private val value: Int
) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        callback.invoke(value)
    }
}
