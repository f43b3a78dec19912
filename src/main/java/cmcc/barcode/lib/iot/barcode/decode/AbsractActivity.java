/*
 * Base activity that passes objects through one static map shared by every instance; getExtra
 * removes the entry, so each stored value can be read only once.
 */
package cmcc.barcode.lib.iot.barcode.decode;

import android.app.Activity;

import java.util.HashMap;

public class AbsractActivity extends Activity {
    private static HashMap<String, Object> mExtraCache = new HashMap<String, Object>();

    @SuppressWarnings("unchecked")
    public <T> T getExtra(String key) {
        Object v = mExtraCache.remove(key);
        T mdata = (T) v;
        return mdata;
    }

    public <T> void putExtra(String key, T object) {
        mExtraCache.put(key, object);
    }

}
