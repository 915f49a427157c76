/*
 * Builds and reads an onCuePoint script tag. Its value is an AMF map holding type "event", the
 * event name and a nested parameters map. One constructor creates that structure from an event
 * type. The other takes an existing script tag and reads the name and parameters back out of its
 * value, assuming that layout. Typed getters and setters work on the parameters map, with
 * booleans, longs and dates stored as strings. Every write goes through setProperty.
 */
package unnamed;

import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class CuePointData extends FlvScriptTag {

	public static final String CUE_POINT_EVENT_NAME = "onCuePoint";
	
	public String name2;
	
	public PropertiesMap eventObject = new PropertiesMap();
	public PropertiesMap parameters = new PropertiesMap();
	
	
	public CuePointData(String eventType) {
		super(CUE_POINT_EVENT_NAME);
		this.name2 = eventType;
		eventObject = new PropertiesMap();
		eventObject.put("type", new AmfString("event"));;
		eventObject.put("name", new AmfString(eventType));
		eventObject.put("parameters", parameters);
		setValue(eventObject);
	}
	
	public CuePointData(FlvScriptTag scriptTag) {
		super(scriptTag);
		// The casts assume the tag's value is a map; any other type throws ClassCastException, and
		// a missing parameters entry leaves parameters null.
		eventObject = (PropertiesMap) value;
		parameters = (PropertiesMap) eventObject.get("parameters");
		AmfValue eventTypeObj = eventObject.get("name");
		// name2 stays null when the tag has no name entry.
		if (null != eventTypeObj) {
			name2 = ((AmfString)eventTypeObj).getValue();
		}
		clearBody();
	}

	public boolean getBoolean(String name)
	{
		// Gives false when the property is absent or of another type; a string counts as true only
		// for exactly "true" or "1", so "TRUE" or "yes" give false.
		boolean rv = false;
		AmfValue amf = getProperty(name);
		if (null != amf) {
			if (amf instanceof AmfBoolean) {
				rv = ((AmfBoolean)amf).getValue();
			} else if (amf instanceof AmfString) {
				
				// Booleans may also be stored as "true"/"1" strings
				String booleanTxt = ((AmfString) amf).getValue();
				if ( "true".equals(booleanTxt) || "1".equals(booleanTxt) ) {
					rv = true;
				} else {
					rv = false;
				}
			}
		}
		return rv;
	}

	public String getName2() {
		return name2;
	}
	
	public long getLong(String name)
	{
		// Gives 0 for absent or other-typed properties; a string such as "abc" makes
		// Long.parseLong throw NumberFormatException.
		long rv = 0;
		AmfValue amf = getProperty(name);
		if (null != amf) {
			if (amf instanceof AmfNumber) {
				rv = (long)((AmfNumber)amf).getValue();
			} else if (amf instanceof AmfString) {
				rv = Long.parseLong(((AmfString)amf).getValue());
			}
		}
		
		return rv;
	}

	/**
	 * Reads the name from the parent tag, not name2.
	 */
	public String getEventType() {
		return this.getName();
	}
	
	public AmfValue getProperty(String name)
	{
		return parameters.get(name);
	}
	
	public Map<String, AmfValue> getProperties() {
		return parameters.getEntries();
	}
	
	/**
	 * Returns null when the property is absent; otherwise requires an AmfString.
	 */
	public String getString(String name)
	{
		AmfValue val = parameters.get(name);
		if (null == val) {
			return null;
		}
		return ((AmfString)val).getValue();
	}
	
	public Date getDate(String name)
	{
		Date date = null;
		String str = getString(name);
		if (null != str) {
			// Dates are stored as millisecond strings, e.g. setDate with a Date at 1000 ms writes
			// "1000" and this parses it back; a non-string value throws ClassCastException inside
			// getString.
			date = new Date(Long.parseLong(str));
		}
		return date;
	}
	
	public void setBoolean(String name, boolean val) {
		// Booleans are stored as strings
		setProperty(name, new AmfString( (val ? "true" : "false")));
	}
	
	public void setLong(String name, long val) {
		setString(name, Long.toString(val));
	}
	
	/**
	 * Every write clears the held body, so the tag stays in step with the parameters.
	 */
	public void setProperty(String name, AmfValue val) {
		parameters.put(name, val);
		clearBody();
	}
	
	public void setFromProperties(Properties props) {
		if (null != props) {
			Set<Object> keys = props.keySet();
			for (Object key: keys) {
				// Keys are cast to String, so a Properties holding a non-String key throws
				// ClassCastException.
				String val = props.getProperty((String)key);
				// Every character other than an ASCII letter, digit or underscore becomes "_",
				// e.g. "a.b-c" is stored as "a_b_c"; keys that collide keep whichever is written
				// last.
				key = ((String)key).replaceAll("[^a-zA-Z0-9_]", "_");
				setString((String) key, val);
			}
		}
	}
	
	public void setString(String name, String val) {
		setProperty(name, new AmfString(val));
	}
	
	public void setDate(String name, Date date) {
		setString(name, Long.toString(date.getTime()) );
	}

	@Override
	public boolean equals(Object obj) {
		// Parent state is compared first, then both maps with null-safe equality; hashCode
		// combines the same fields in the same order.
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		CuePointData other = (CuePointData) obj;
		if (eventObject == null) {
			if (other.eventObject != null)
				return false;
		} else if (!eventObject.equals(other.eventObject))
			return false;
		if (parameters == null) {
			if (other.parameters != null)
				return false;
		} else if (!parameters.equals(other.parameters))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((eventObject == null) ? 0 : eventObject.hashCode());
		result = prime * result + ((parameters == null) ? 0 : parameters.hashCode());
		return result;
	}
	
}
