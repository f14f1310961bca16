/*
 * Process-wide registry that hands out the device info items. getInstance creates the single
 * instance lazily and repeats its null check under a class lock, so racing first callers build
 * only one instance. getItems returns the item list and supplies the default items when its cache
 * is empty.
 */
package app.infocenter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that supplies the <code>InfoItem</code> objects.
 * 
 */
public class InfoItemRegistry {
    /**
     * singleton instance
     */
    private static InfoItemRegistry instance = null;

    /**
     * cached items
     */
    private final List items = new ArrayList();

    private InfoItemRegistry(Context context) {
    }

    /**
     * Retrieves the shared <code>InfoItemRegistry</code>.
     * 
     * @param context
     *            Context
     * @return InfoItemRegistry
     */
    public static InfoItemRegistry getInstance(final Context context) {
        if (instance == null) {
            synchronized (InfoItemRegistry.class) {
                if (instance == null) {
                    // The application context is passed, so no activity context is handed to the
                    // long-lived instance.
                    instance = new InfoItemRegistry(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * return a flat list of items
     * @return List
     */
    public final List getItems(Context applicationContext) {
        synchronized (this.items) {
            List targetList = this.items;
            // While the cached list is empty, a new list of memory, battery and extra items is
            // built from the given context and returned in its place.
            if (targetList.isEmpty()) {
                targetList = new ArrayList(3);
                targetList.add(new MemoryInfoItem(applicationContext));
                targetList.add(new BatteryInfoItem(applicationContext));
                targetList.add(new ExtraInfoItem(applicationContext));
            }
            return targetList;
        }
    }

}
