/*
 * The top-level configuration reply: a status, an int version, a ConfigActionDataModel action and
 * the ConfigDataModel payload, with getter and setter pairs and one all-arguments constructor.
 * Callers reach the nested settings through getConfiguration().
 */
package Model;

import java.io.Serializable;

public class ConfigurationResponseDataModel implements Serializable {

    private String status;
    /**
     * version is a primitive int, so it reads 0 when never set and is never null.
     */
    private int version;
    private ConfigActionDataModel action;
    private ConfigDataModel configuration;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public ConfigActionDataModel getAction() {
        return action;
    }

    public void setAction(ConfigActionDataModel action) {
        this.action = action;
    }

    public ConfigDataModel getConfiguration() {
        return configuration;
    }

    public void setConfiguration(ConfigDataModel configuration) {
        this.configuration = configuration;
    }

    public ConfigurationResponseDataModel(String status, int version, ConfigActionDataModel action, ConfigDataModel configuration) {
        this.status = status;
        this.version = version;
        this.action = action;
        this.configuration = configuration;
    }
}
