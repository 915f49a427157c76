/*
 * Provides static helpers over the Compose ClipboardManager. Converting to the Android clipboard
 * always throws UnsupportedOperationException, setting a ClipEntry does nothing, and reading one
 * always returns null. Only hasText reads the manager, returning true when its current text is
 * non-null and non-empty.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

import androidx.compose.ui.platform.ClipEntry;
import androidx.compose.ui.platform.ClipboardManager;

import org.jetbrains.annotations.NotNull;

public final class ClipboardManagerKt {
    @NotNull
    public static android.content.ClipboardManager toNativeClipboardManager(ClipboardManager $this$nativeClipboard) {
        throw new UnsupportedOperationException("This platform does not offer a native Clipboard");
    }

    public static void setClipEntry(ClipboardManager $this$setClipEntry, @Nullable ClipEntry clipEntry) {
    }

    public static boolean hasText(ClipboardManager $this$hasText) {
        CharSequence lastText = $this$hasText.getText();
        return lastText != null && lastText.length() > 0;
    }

    @Nullable
    public static ClipEntry getClipEntry(ClipboardManager $this$clipEntry) {
        return null;
    }
}
