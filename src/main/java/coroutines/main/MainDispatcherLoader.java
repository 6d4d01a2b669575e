/*
 * Builds the Main coroutine dispatcher once, during static initialization. createDispatcher
 * gathers every MainDispatcherFactory through either QuickServiceLoader or the standard
 * ServiceLoader. It picks the factory with the highest load priority and asks tryCreateDispatcher
 * to build the dispatcher from it. An empty factory list, a null result or anything thrown yields
 * a MissingDispatcher instead, so mainDispatcher is never null.
 */
package coroutines.main;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import kotlin.jvm.JvmField;
import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatchersKt;

import org.jetbrains.annotations.NotNull;

/**
 * Loads and installs the Main dispatcher.
 */
public final class MainDispatcherLoader {

    public static final MainDispatcherLoader instance = new MainDispatcherLoader();
    /**
     * Must stay declared before mainDispatcher: static fields initialize in order, so
     * createDispatcher would otherwise see the default false. The property is read through
     * PropertyReader, defaulting to true.
     */
    public static final boolean fastServiceLoading = PropertyReader.readBoolean("kotlinx.coroutines.fast.service.loader", true);
    @JvmField
    @NotNull
    public static final MainCoroutineDispatcher mainDispatcher = instance.createDispatcher();

    /**
     * Creates the dispatcher from the factory with the highest load priority,
     * or a missing-dispatcher placeholder when none can be created.
     */
    private final MainCoroutineDispatcher createDispatcher() {
        MainCoroutineDispatcher dispatcher;
        try {
            List factories;
            // Either path yields the full factory list, which is also passed to tryCreateDispatcher below.
            if (fastServiceLoading) {
                ClassLoader classLoader = MainDispatcherFactory.class.getClassLoader();
                factories = QuickServiceLoader.instance.load(MainDispatcherFactory.class, classLoader);
            } else {
                Iterator serviceIterator = ServiceLoader.load(MainDispatcherFactory.class,
                        MainDispatcherFactory.class.getClassLoader()).iterator();
                factories = SequencesKt.toList(SequencesKt.asSequence(serviceIterator));
            }
            Iterator iterator = factories.iterator();
            Object best;
            if (!iterator.hasNext()) {
                best = null;
            } else {
                // The first factory seeds the maximum; a single-entry list is taken as is without
                // reading its priority.
                best = iterator.next();
                if (iterator.hasNext()) {
                    int maxPriority = ((MainDispatcherFactory) best).getLoadPriority();
                    do {
                        Object candidate = iterator.next();
                        int priority = ((MainDispatcherFactory) candidate).getLoadPriority();
                        // Strict greater-than keeps the earliest factory on ties: priorities 2, 5,
                        // 5 select the second entry, not the third.
                        if (maxPriority < priority) {
                            best = candidate;
                            maxPriority = priority;
                        }
                    } while (iterator.hasNext());
                }
            }
            MainDispatcherFactory factory = (MainDispatcherFactory) best;
            if (factory != null) {
                dispatcher = MainDispatchersKt.tryCreateDispatcher(factory, factories);
                // A null result from tryCreateDispatcher also leads to the placeholder.
                if (dispatcher != null) {
                    return dispatcher;
                }
            }
            dispatcher = new MissingDispatcher(null, null, 2, null);
        } catch (Throwable e) {
            // Whatever the try block throws becomes a placeholder that carries the error, instead
            // of failing class initialization.
            dispatcher = new MissingDispatcher(e, null, 2, null);
        }
        return dispatcher;
    }

}
