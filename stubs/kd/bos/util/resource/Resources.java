// Stand-in for the platform's localized-text lookup, which no registry serves. It holds no
// translations, so every lookup answers with the default text the caller passes.
package kd.bos.util.resource;

public class Resources {

    public static String getString(String description, String resourceId, String project, Object... args) {
        return description;
    }
}
