/*
 * Request body for the configuration call. Gson writes each field under its own name, so renaming
 * a field changes the JSON key the server receives. version is sent as a number and version_name
 * as a string.
 */
package Model;

import java.io.Serializable;

/**
 * Request for the configuration, describing the device and the app version.
 */
public class ConfigBodyDataModel implements Serializable {

    private String api_token;
    private String os;
    private String os_api;
    private String device_id;
    private String device_name;
    private String version_name;
    private int version;

    public ConfigBodyDataModel(String api_token, String os, String os_api, String device_id, String device_name, String version_name, int version) {
        this.api_token = api_token;
        this.os = os;
        this.os_api = os_api;
        this.device_id = device_id;
        this.device_name = device_name;
        this.version_name = version_name;
        this.version = version;
    }
}
