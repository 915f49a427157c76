/*
 * Cursor position helpers built only on getCount, getPosition and moveToPosition of a
 * DownloadCursor. An empty cursor counts as both before the first and after the last row, while
 * isFirst and isLast return false for it. The move methods compute a target index and leave range
 * handling to moveToPosition.
 */
package unnamed;

import androidx.media3.exoplayer.offline.DownloadCursor;

/** Utils methods for {@link DownloadCursor}. */
public final class DownloadCursorUtils {

  public static boolean isAfterLast(DownloadCursor cursor) {
    if (cursor.getCount() == 0) {
      return true;
    }
    // With 3 rows, valid positions are 0 to 2, so after-last is position 3.
    return cursor.getPosition() == cursor.getCount();
  }

  public static boolean isBeforeFirst(DownloadCursor cursor) {
    if (cursor.getCount() == 0) {
      return true;
    }
    return cursor.getPosition() == -1;
  }

  public static boolean isFirst(DownloadCursor cursor) {
    return cursor.getPosition() == 0 && cursor.getCount() != 0;
  }

  public static boolean isLast(DownloadCursor cursor) {
    int count = cursor.getCount();
    return cursor.getPosition() == (count - 1) && count != 0;
  }

  public static boolean moveToFirst(DownloadCursor cursor) {
    return cursor.moveToPosition(0);
  }

  public static boolean moveToLast(DownloadCursor cursor) {
    return cursor.moveToPosition(cursor.getCount() - 1);
  }

  public static boolean moveToNext(DownloadCursor cursor) {
    return cursor.moveToPosition(cursor.getPosition() + 1);
  }

  public static boolean moveToPrevious(DownloadCursor cursor) {
    return cursor.moveToPosition(cursor.getPosition() - 1);
  }
}
