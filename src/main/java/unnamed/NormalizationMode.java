/*
 * Enumerates normalization modes, each paired with a lowercase string value. Two case-insensitive
 * lookups are offered, one by constant name and one by that value; both return null for null or
 * unmatched input.
 */
package unnamed;

public enum NormalizationMode
{
	FIXED("fixed"),
	R128("r128"),
	A85("a85"),
	RG("rg"),
	RG2("rg2");
	
	public String	value;

	NormalizationMode(String value)
	{
		this.value = value;
	}
	
	/**
	 * Names and values differ only in case, so "rg2" or "RG2" resolve to RG2 through either
	 * lookup.
	 */
	public static NormalizationMode fromName(String name) 
	{
        if (name != null) {
            for (NormalizationMode m : NormalizationMode.values()) {
                if (m.name().equalsIgnoreCase(name)) {
                    return m;
                }
            }
        }
        
        return null;
    }
	
	public static NormalizationMode fromValue(String value) 
	{
        if (value != null) {
            for (NormalizationMode m : NormalizationMode.values()) {
                if (m.getValue().equalsIgnoreCase(value)) {
                    return m;
                }
            }
        }
        
        return null;
    }

	public String getValue() {
		return value;
	}
	
}
