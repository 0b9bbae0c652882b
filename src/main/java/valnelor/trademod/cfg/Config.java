/*
 * Typed settings read from the plugin config, each with a key and a fallback value.
 * TradeMod.loadConfig hands the raw config value to setValue, and value stays null until that
 * happens.
 */
package valnelor.trademod.cfg;

public enum Config {
	
	MAX_DISTANCE(Integer.class, "maximum-trade-distance", 10),
	REQUEST_TIMEOUT(Integer.class, "request-time-out", 10);
	
	private Class<?> expectedType; // The expected value type.
	private String field; // The field name in the config
	private final Object defaultValue;
	private Object value;
	
	private Config(Class<?> expectedType, String field, Object defaultValue) {
		this.expectedType = expectedType;
		this.field = field;
		this.defaultValue = defaultValue;
	}
	
	public void setValue(Object value) {
		// The class must match exactly, so a text value such as "ten" for MAX_DISTANCE leaves 10.
		if(value == null || value.getClass() != expectedType)
			this.value = defaultValue;
		else
			this.value = value;
	}
	
	public String getCfgPath() {
		return field;
	}
	
	public Object getDefaultValue() {
		return defaultValue;
	}
	
	public Object getValue() {
		return value;
	}
	
	public int asInt() {
		// Each cast works only for an entry whose value has that type.
		return (int) value;
	}
	
	public boolean asBoolean() {
		return (boolean) value;
	}
	
	public String asString() {
		return (String) value;
	}
}
