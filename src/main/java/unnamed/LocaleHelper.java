package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies the language chosen in the settings (APP_LANG: "EN" or "ID", English until one is picked, as the language settings show it)
 * to a context; activities wrap their base context with it.
 */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    /** The context with the app language's configuration. */
    public static Context applyLocale(Context context) {
        String language = PreferenceManager.getInstance(context).getString(PreferenceManager.PrefKey.APP_LANG, "en");
        Locale locale = new Locale(language == null || language.isEmpty() ? "en" : language.toLowerCase(Locale.ROOT));
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    public static Context updateLocale(Context context) {
        return applyLocale(context);
    }

    public static Context wrap(Context context) {
        return applyLocale(context);
    }

    public static Context wrapContext(Context context) {
        return applyLocale(context);
    }
}
