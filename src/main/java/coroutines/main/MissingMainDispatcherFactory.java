/*
 * Placeholder factory whose dispatcher is always a fresh MissingDispatcher, whatever factory list
 * it receives. It defers the error hint to the interface's default implementation.
 */
package coroutines.main;

import kotlinx.coroutines.MainCoroutineDispatcher;

import java.util.List;

import kotlinx.coroutines.InternalCoroutinesApi;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Missing main dispatcher factory
 */
@InternalCoroutinesApi
public final class MissingMainDispatcherFactory implements MainDispatcherFactory {
    public static final MissingMainDispatcherFactory instance = new MissingMainDispatcherFactory();

    @Override
    @Nullable
    public String hintOnError() {
        return MainDispatcherFactory.DefaultImpls.hintOnError(this);
    }

    @NotNull
    @Override
    public MainCoroutineDispatcher createDispatcher(@NotNull List<? extends MainDispatcherFactory> allFactories) {
        return new MissingDispatcher(null, null, 2, null);
    }

    @Override
    public int getLoadPriority() {
        // With -1, the strict greater-than selection in MainDispatcherLoader prefers any factory
        // reporting priority 0 or above.
        return -1;
    }

}
