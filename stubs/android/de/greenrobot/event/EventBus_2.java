// Stand-in: the name the app gives greenrobot's event bus. It hands on to the real
// de.greenrobot:eventbus:2.4.0 from Maven Central; getDefault gives the one shared bus.
package de.greenrobot.event;

public class EventBus_2 extends EventBus {

    private static EventBus_2 defaultInstance = new EventBus_2();

    public static EventBus_2 getDefault() {
        return defaultInstance;
    }
}
