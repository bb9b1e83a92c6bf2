package app.constants;

/**
 * Build settings: umengAlias is the preferences key of the push alias the device registered.
 */
public class ZJBuildConfig {
    public static final String umengAlias = "umengAlias";
}
