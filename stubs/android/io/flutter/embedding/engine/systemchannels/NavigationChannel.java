/*
 * Stand-in for the Flutter engine's navigation channel (io.flutter, not served): keeps the route
 * the Flutter side starts on.
 */
package io.flutter.embedding.engine.systemchannels;

public class NavigationChannel {
    private String initialRoute = "/";

    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }

    public String getInitialRoute() {
        return initialRoute;
    }
}
