/*
 * Provides the MainDispatcherFactory implementations that MainDispatcherLoaderTest finds through
 * the services file. Each factory builds a NamedDispatcher tagged with its own name, so a test can
 * tell from the chosen dispatcher which factory won. Low has priority 1; High and HighToo both
 * have 10.
 */
package coroutines.main;

import java.util.List;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Factories registered for the tests in META-INF/services (test resources): two share the top
 * priority, so the loader must pick the first of them.
 */
public final class TestMainDispatcherFactories {

    /**
     * Runs each block at once on the calling thread, and getImmediate returns itself.
     */
    public static final class NamedDispatcher extends MainCoroutineDispatcher {
        /**
         * Public so tests can read which factory built the dispatcher.
         */
        public final String name;

        NamedDispatcher(String name) {
            this.name = name;
        }

        @Override
        public MainCoroutineDispatcher getImmediate() {
            return this;
        }

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            block.run();
        }
    }

    /**
     * Holds the name and priority that each concrete factory fixes in its constructor.
     */
    abstract static class Base implements MainDispatcherFactory {
        private final String name;
        private final int priority;

        Base(String name, int priority) {
            this.name = name;
            this.priority = priority;
        }

        @Override
        public MainCoroutineDispatcher createDispatcher(List<? extends MainDispatcherFactory> allFactories) {
            // Ignores the other factories and builds a fresh dispatcher on every call.
            return new NamedDispatcher(name);
        }

        @Override
        public int getLoadPriority() {
            return priority;
        }

        @Override
        public String hintOnError() {
            // No hint text is offered on error.
            return null;
        }
    }

    public static final class Low extends Base {
        /**
         * Public no-argument constructor, the form java.util.ServiceLoader needs to create a
         * provider.
         */
        public Low() {
            super("low", 1);
        }
    }

    public static final class High extends Base {
        public High() {
            super("high", 10);
        }
    }

    public static final class HighToo extends Base {
        public HighToo() {
            super("highToo", 10);
        }
    }
}
