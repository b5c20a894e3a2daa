package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for androidx's ProcessLifecycleOwner (lifecycle-process): the lifecycle of the whole
 * app. CREATED once initialised, STARTED while any activity is started, RESUMED while any is
 * resumed; changes take effect at once (no delay between activities).
 */
public class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();

    private final ProcessLifecycle lifecycle = new ProcessLifecycle();
    private Application application;
    private ActivityCounter counter;

    /**
     * The app's lifecycle owner, following the activities of the running application (the real
     * library starts it from a content provider, which Robolectric does not create by itself).
     */
    public static ProcessLifecycleOwner get() {
        try {
            // The current application is looked up on every call; androidx's get only returns the
            // singleton, which is set up once at start.
            init((Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return INSTANCE;
    }

    /**
     * Follows the activities of the application; a new application (a new test) first moves the
     * state back to CREATED.
     */
    static void init(Application app) {
        if (INSTANCE.application == app) {
            return;
        }
        if (INSTANCE.application != null) {
            INSTANCE.application.unregisterActivityLifecycleCallbacks(INSTANCE.counter);
        }
        INSTANCE.application = app;
        INSTANCE.counter = INSTANCE.new ActivityCounter();
        INSTANCE.lifecycle.moveTo(Lifecycle.State.CREATED);
        app.registerActivityLifecycleCallbacks(INSTANCE.counter);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** Counts the started and resumed activities of one application. */
    private class ActivityCounter implements Application.ActivityLifecycleCallbacks {
        private int startedCount;
        private int resumedCount;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (++startedCount == 1) {
                lifecycle.moveTo(Lifecycle.State.STARTED);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (++resumedCount == 1) {
                lifecycle.moveTo(Lifecycle.State.RESUMED);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (--resumedCount == 0) {
                lifecycle.moveTo(Lifecycle.State.STARTED);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--startedCount == 0) {
                lifecycle.moveTo(Lifecycle.State.CREATED);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** Keeps the observers and tells them, in order, every event between two states. */
    private class ProcessLifecycle extends Lifecycle {
        private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
        private State state = State.INITIALIZED;

        /** The new observer first receives the events from INITIALIZED up to the current state. */
        @Override
        public void addObserver(LifecycleObserver observer) {
            if (observers.containsKey(observer)) {
                return;
            }
            // There is no main-thread check, unlike androidx's LifecycleRegistry, which throws
            // when observers are added off the main thread.
            LifecycleEventObserver eventObserver = Lifecycling.lifecycleEventObserver(observer);
            observers.put(observer, eventObserver);
            for (State reached = State.INITIALIZED; reached.compareTo(state) < 0; ) {
                Event event = Event.upFrom(reached);
                eventObserver.onStateChanged(ProcessLifecycleOwner.this, event);
                reached = event.getTargetState();
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        void moveTo(State target) {
            while (state != target) {
                Event event = state.compareTo(target) < 0 ? Event.upFrom(state) : Event.downFrom(state);
                state = event.getTargetState();
                for (LifecycleEventObserver observer : new ArrayList<>(observers.values())) {
                    observer.onStateChanged(ProcessLifecycleOwner.this, event);
                }
            }
        }
    }
}
