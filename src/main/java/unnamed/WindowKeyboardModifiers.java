/*
 * Returns the int held by the global keyboard-modifier state on WindowInfoImpl's companion, not a
 * value read from the given WindowInfo.
 */
package unnamed;

public final class WindowKeyboardModifiers {
    @androidx.compose.ui.ExperimentalComposeUiApi
    public static int getKeyboardModifiers(@org.jetbrains.annotations.NotNull
    androidx.compose.ui.platform.WindowInfo $this$keyboardModifiers) {
        return androidx.compose.ui.platform.WindowInfoImpl.Companion.getGlobalKeyboardModifiers$ui_release().getValue().unbox_impl();
    }
}
