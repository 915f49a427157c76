package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

/**
 * A Text's onTextLayout: tells whether the text overflows its room, and while it does, shrinks the
 * font size (in ssp) that the caller keeps, one step a layout, down to 1.
 */
class TextLayoutListener(
    private val isOverflowing: MutableState<Boolean>,
    private val fontSize: MutableIntState,
) : (TextLayoutResult) -> Unit {
    override fun invoke(result: TextLayoutResult) {
        isOverflowing.value = result.hasVisualOverflow
        if (result.hasVisualOverflow && fontSize.intValue > 1) {
            fontSize.intValue -= 1
        }
    }
}
