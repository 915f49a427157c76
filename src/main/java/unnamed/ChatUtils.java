/*
 * Static chat text helpers. They style @[name] mentions as clickable spans, extract and test web
 * links, build random lowercase-alphanumeric strings, check for blank text, and look up string
 * resources through an Application that init stores once. getApplication, and both getString
 * methods through it, throw until init has been called.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.util.PatternsCompat;

import com.peldavik.sdk.chat.core.data.model.MentionClickHandler;
import com.peldavik.sdk.chat.core.data.model.PeldavikAccount;
import com.peldavik.sdk.chat.core.data.model.PeldavikRoomMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;

public final class ChatUtils {
  public static final Random random = new Random();
  /**
   * The 36 characters 0-9 then a-z, filled by the static block; randomString draws from them.
   */
  public static final char[] ALPHANUMERIC;
  public static Application application;

  static {
    StringBuilder tmp = new StringBuilder();
    for (char ch = '0'; ch <= '9'; ++ch) {
      tmp.append(ch);
    }
    for (char ch = 'a'; ch <= 'z'; ++ch) {
      tmp.append(ch);
    }
    ALPHANUMERIC = tmp.toString().toCharArray();
  }

  /**
   * Only the first non-null Application is kept; later calls leave it unchanged.
   */
  public synchronized static void init(Application application) {
    if (ChatUtils.application == null) {
      ChatUtils.application = application;
    }
  }

  /**
   * Scans for '@[' and the next ']', looks up the text between them in members, and replaces a
   * found mention with '@' plus the member's username in a clickable span. Unknown names and an
   * unclosed '@[' stay as raw text. For 'hi @[bob]!' with bob present, the result is 'hi @' +
   * username + '!'.
   */
  public static Spannable highlightMentions(String text, Map<String, PeldavikRoomMember> members, @ColorInt int allColor, @ColorInt int otherColor, @ColorInt int yourColor,
      MentionClickHandler clickHandler) {
    if (text == null) {
      return new SpannableString("");
    }

    PeldavikAccount peldavikAccount = AppInstance.getCurrentAccount();

    SpannableStringBuilder finalText = new SpannableStringBuilder();
    boolean mentionChecker = false;
    int lastPosition = 0;
    int mentionsStart = 0;
    int mentionsLength = text.length();
    for (int i = 0; i < mentionsLength; i++) {
      if (!mentionChecker) {
        if (i < mentionsLength - 1) {
          if (text.charAt(i) == '@' && text.charAt(i + 1) == '[') {
            mentionChecker = true;
            mentionsStart = i;
          }
        }
      }

      if (mentionChecker) {
        if (text.charAt(i) == ']') {
          String username = text.substring(mentionsStart + 2, i);
          PeldavikRoomMember member = members.get(username);
          mentionChecker = false;
          if (member != null) {
            Spannable mention = new SpannableString("@" + member.getUsername());
            mention.setSpan(new ClickableSpan() {
              @Override public void onClick(View view) {
                if (clickHandler != null) {
                  clickHandler.onMentionClick(member);
                }
              }

              @Override public void updateDrawState(TextPaint ds) {
                // The color is chosen in this order: the literal name 'all', then the current
                // account's email, else otherColor.
                if (username.equals("all")) {
                  ds.setColor(allColor);
                } else if (username.equals(peldavikAccount.getEmail())) {
                  ds.setColor(yourColor);
                } else {
                  ds.setColor(otherColor);
                }
              }
            }, 0, mention.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Copies the plain text between the previous mention and this one before the span is
            // appended.
            if (lastPosition != mentionsStart) {
              finalText.append(text.substring(lastPosition, mentionsStart));
            }
            finalText.append(mention);
            // Moves past ']' so the next plain copy starts after this mention.
            lastPosition = i + 1;
          }
        }
      }
    }

    // Appends any text after the last replaced mention; with no mentions this is the whole input.
    if (lastPosition < mentionsLength) {
      finalText.append(text.substring(lastPosition, mentionsLength));
    }

    return finalText;
  }

  public static List<String> extractUrls(String input) {
    List<String> result = new ArrayList<>();

    Matcher matcher = PatternsCompat.AUTOLINK_WEB_URL.matcher(input);
    while (matcher.find()) {
      int matchStart = matcher.start();
      if (matchStart > 0) {
        char charBefore = input.charAt(matchStart - 1);
        if (charBefore == '@') {
          continue;
        }
      }
      int matchEnd = matcher.end();
      if (matchEnd < input.length()) {
        char charAfter = input.charAt(matchEnd);
        if (charAfter == '@') {
          continue;
        }
      }

      String url = matcher.group();
      if (!url.startsWith("http")) {
        url = "http://" + url;
      }
      result.add(url);
    }

    return result;
  }

  public static Application getApplication() {
    if (application == null) {
      synchronized (ChatUtils.class) {
        if (application == null) {
          throw new IllegalArgumentException("application is null");
        }
      }
    }

    return application;
  }

  /**
   * Builds len characters, each picked by java.util.Random from ALPHANUMERIC. A len of 0 yields an
   * empty string, and a negative len throws NegativeArraySizeException.
   */
  public static String randomString(int len) {
    char[] buf = new char[len];
    for (int i = 0; i < buf.length; ++i) {
      buf[i] = ALPHANUMERIC[random.nextInt(ALPHANUMERIC.length)];
    }
    return new String(buf);
  }

  public static @NonNull String getString(@StringRes int id) {
    return getApplication().getString(id);
  }

  public static @NonNull String getString(@StringRes int id, Object... args) {
    return getApplication().getString(id, args);
  }

  /**
   * True for null, for empty text, or for text that is only whitespace per Character.isWhitespace.
   */
  public static boolean isBlank(CharSequence cs) {
    int strLen;
    if (cs == null || (strLen = cs.length()) == 0) {
      return true;
    }
    for (int i = 0; i < strLen; i++) {
      if (!Character.isWhitespace(cs.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  public static boolean isNotBlank(CharSequence cs) {
    return !isBlank(cs);
  }

  @SuppressLint("RestrictedApi")
  public static boolean isWebUrl(String url) {
    // matches() requires the whole string to be a link, unlike the find() scan in extractUrls.
    return PatternsCompat.AUTOLINK_WEB_URL.matcher(url).matches();
  }
}
