/*
 * Wraps one Properties table; get returns the value stored for a key, or null when the key is
 * absent.
 */
package base;

import java.util.Properties;

/**
 * Base of fixed key-value settings (sdk.config.AdConfig): a Properties table that subclasses fill in
 * their constructor.
 */
public class ConfigBase {
    public final Properties properties;

    public ConfigBase(int capacity, Object defaults) {
        this.properties = new Properties();
    }

    public String get(String key) {
        return properties.getProperty(key);
    }
}
