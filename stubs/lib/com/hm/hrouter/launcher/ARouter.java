package com.hm.hrouter.launcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replacement for the com.hm.hrouter router (not served): services registered by path where the
 * app starts (CareViewerApplication), handed out by build(path).navigation(), the same instance
 * each time; a path with nothing registered gives null.
 */
public final class ARouter {
    private static final ARouter instance = new ARouter();
    private final Map<String, Object> services = new ConcurrentHashMap<>();

    public static ARouter getInstance() {
        return instance;
    }

    public void register(String path, Object service) {
        services.put(path, service);
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The way to one path. */
    public final class Postcard {
        private final String path;

        private Postcard(String path) {
            this.path = path;
        }

        public Object navigation() {
            return services.get(path);
        }
    }
}
