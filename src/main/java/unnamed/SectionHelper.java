package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.obdato.musik.model.dynamicsection.MenuSelector;
import com.obdato.musik.model.dynamicsection.MenuSelectorData;
import com.obdato.musik.model.dynamicsection.MenuSelectorMenus;
import com.obdato.musik.model.dynamicsection.SectionContentHeaders;

import java.util.List;
import java.util.Locale;

/**
 * What the home and live sections read from their server description: the URL a section's
 * content is fetched from (its apiPath, with limit and offset when the section pages), its title
 * in the app's language, and the menu selector a screen shows.
 */
public class SectionHelper {

    public static String buildApiPath(Context context, String apiPath, boolean paging, int limit, int offset) {
        if (apiPath == null || !paging) {
            return apiPath;
        }
        return apiPath + (apiPath.contains("?") ? "&" : "?") + "limit=" + limit + "&offset=" + offset;
    }

    public static String buildSectionUrl(Context context, String apiPath, boolean paging, int limit, int offset) {
        return buildApiPath(context, apiPath, paging, limit, offset);
    }

    public static String buildQueryParams(Context context, String apiPath, boolean paging, int limit, int offset) {
        return buildApiPath(context, apiPath, paging, limit, offset);
    }

    /**
     * The genre a genre section's path names: its genreCode parameter, else its last path segment.
     */
    public static String getGenreCode(String apiPath) {
        if (TextUtils.isEmpty(apiPath)) {
            return "";
        }
        Uri uri = Uri.parse(apiPath);
        String code = uri.getQueryParameter("genreCode");
        if (!TextUtils.isEmpty(code)) {
            return code;
        }
        String last = uri.getLastPathSegment();
        return last != null ? last : "";
    }

    /**
     * The title in the app's language ("ID" for Indonesian, else "EN"), else the first title.
     */
    public static String getHeaderTitle(Context context, List<SectionContentHeaders> headers) {
        String language = Locale.getDefault().getLanguage();
        boolean bahasa = "in".equals(language) || "id".equals(language);
        String title = getHeaderTitleForLanguage(context, headers, bahasa ? "ID" : "EN");
        if (TextUtils.isEmpty(title) && headers != null && !headers.isEmpty() && headers.get(0).getTitle() != null) {
            title = headers.get(0).getTitle();
        }
        return title;
    }

    public static String getHeaderTitleForLanguage(Context context, List<SectionContentHeaders> headers, String language) {
        if (headers != null) {
            for (SectionContentHeaders header : headers) {
                if (language.equalsIgnoreCase(header.getLanguage()) && header.getTitle() != null) {
                    return header.getTitle();
                }
            }
        }
        return "";
    }

    public static String getHeaderText(Context context, List<SectionContentHeaders> headers) {
        return getHeaderTitle(context, headers);
    }

    public static String getSectionTitle(Context context, List<SectionContentHeaders> headers) {
        return getHeaderTitle(context, headers);
    }

    public static MenuSelector findMenuSelector(MenuSelectorData data, String menuName) {
        return data != null ? findMenuSelectorInList(data.getMenuSelector(), menuName) : null;
    }

    /**
     * The first selector that has a menu of the given name, ignoring case; null when none has.
     */
    public static MenuSelector findMenuSelectorInList(List<MenuSelector> selectors, String menuName) {
        if (selectors == null) {
            return null;
        }
        for (MenuSelector selector : selectors) {
            if (selector.getMenus() == null) continue;
            for (MenuSelectorMenus menu : selector.getMenus()) {
                if (menuName.equalsIgnoreCase(menu.getMenuName())) {
                    return selector;
                }
            }
        }
        return null;
    }
}
