/*
 * Represents an ad cue point whose fields live in the CuePointData store under fixed keys, mostly
 * as text. The constructor writes a break type, time 0, an empty image URL and a cached flag of
 * true, so each new instance has those entries. Getters convert the stored text back: time is
 * parsed as a long, and the replacement flag is true only for "1". A java.util.Properties can be
 * stored as a PropertiesMap of AmfString values and read back as a new Properties.
 */
package unnamed;

import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class AdBreak extends CuePointData {
    public AdBreak(BreakType type) {
        super("Ads");
        setBreakType(type);
        setTime(0);
        setImageUrl(null);
        setCached(true);
    }

    public String getBreakAdId() {
        return getString("BreakAdId");
    }

    public long getTime() {
        String t = getString("Time");
        // A missing Time reads as 0; the stored text is parsed as a long.
        return t == null ? 0 : Long.parseLong(t);
    }

    public String getImageUrl() {
        return getString("IMGURL");
    }

    /**
     * Each stored value must be an AmfString or the cast throws ClassCastException. Returns null
     * when no "Properties" entry exists.
     */
    public Properties getProperties2() {
    	PropertiesMap props = (PropertiesMap)getProperty("Properties");
        if (props != null) {
            Properties p = new Properties();
            Map<String, AmfValue> pp = props.getEntries();
            for (String k : pp.keySet()) {
            	String v = ((AmfString)pp.get(k)).getValue();
                p.setProperty(k, v);
            }
            return p;
        }
        return null;
    }

    public boolean isBreakAdReplacement() {
        return "1".equals(getString("BreakAdIsReplacement"));
    }

    public boolean isCached() {
        CachedFlag f = (CachedFlag)getProperty("stw_cached");
        if (f == null) {
            return false;
        }
        return f.getValue();
    }

    public void setBreakAdId(String breakAdId) {
        if (breakAdId != null) {
            setString("BreakAdId", breakAdId);
        }
    }

    public void setBreakAdReplacement(boolean isReplacement) {
        setString("BreakAdIsReplacement", isReplacement ? "1" : "0");
    }

    /**
     * A null type makes the switch throw NullPointerException, so the constructor also fails on
     * null.
     */
    public void setBreakType(BreakType type) {
        switch (type) {
        case BreakStart:
            setString("Type", "BREAK");
            break;
        case BreakEnd:
            setString("Type", "ENDBREAK");
            break;
        }
    }

    public void setCached(boolean cached) {
        setProperty("stw_cached", new CachedFlag(cached));
    }

    public void setTime(long time) {
        setString("Time", Long.toString(time));
    }

    public void setImageUrl(String url) {
        setString("IMGURL", url == null ? "" : url);
    }

    public void setProperties(Properties properties) {
        if (properties != null) {
        	PropertiesMap p = new PropertiesMap();
            for (String k : (Set<String>) (Set) properties.keySet()) {
                String pv = properties.getProperty(k);
                // Characters other than letters, digits and underscore become underscores, so
                // "ad-id.x" is stored as "ad_id_x" and getProperties2 returns it that way.
                p.put(k.replaceAll("[^a-zA-Z0-9_]", "_"), new AmfString(pv));
            }
            setProperty("Properties", p);
        }
    }

    public static enum BreakType {
        BreakStart, BreakEnd
    }
}
