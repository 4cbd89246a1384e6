/*
 * Sets the app's resource locale from ManagerConfig's language, matching its toString against
 * "zhcn", "zhtw" and "en". Any other value leaves the current locale as it was but still reapplies
 * the configuration. A null language throws inside the try and is only printed.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public final class LocaleHelper
{
    public static void applyLocale(Context context)
    {
        try
        {
            Configuration config = context.getResources().getConfiguration();
            Language language = ManagerConfig.getLanguage();
            
            if ("zhcn".equals(language.toString()))
                config.locale = new Locale("zh", "CN");
            else if ("zhtw".equals(language.toString()))
                config.locale = new Locale("zh", "TW");
            else if ("en".equals(language.toString()))
                config.locale = new Locale("en");
            
            context.getResources().updateConfiguration(config, 
            context.getResources().getDisplayMetrics());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
