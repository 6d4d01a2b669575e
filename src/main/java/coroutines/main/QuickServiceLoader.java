/*
 * load collects provider class names from every service file the class loader finds for the type.
 * It puts them in a LinkedHashSet, which keeps first-seen order and drops repeats, then creates
 * each provider through its no-argument constructor. Any throwable on that path, including finding
 * no names at all, discards the partial results and returns whatever ServiceLoader yields instead.
 * parse reads one file as UTF-8, one name per line.
 */
package coroutines.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ServiceLoader;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Reads META-INF/services files straight from the class loader's resources, skipping
 * ServiceLoader's lazy iteration; falls back to ServiceLoader when a file cannot be read.
 */
public final class QuickServiceLoader {

    private static final String PREFIX = "META-INF/services/";

    public static final QuickServiceLoader instance = new QuickServiceLoader();

    /**
     * Every provider named in all service files for the type, in class-path order, each once.
     */
    @NotNull
    public <S> List<S> load(@NotNull Class<S> service, ClassLoader loader) {
        try {
            Set<String> names = new LinkedHashSet<>();
            // getResources returns one URL for each service file of this name across the class
            // path.
            Enumeration<URL> urls = loader.getResources(PREFIX + service.getName());
            while (urls.hasMoreElements()) {
                names.addAll(parse(urls.nextElement()));
            }
            // An empty set throws on purpose, so the catch below runs the ServiceLoader fallback.
            if (names.isEmpty()) {
                throw new IllegalStateException("No providers were loaded with QuickServiceLoader");
            }
            List<S> providers = new ArrayList<>();
            for (String name : names) {
                // A class without a public no-argument constructor, or one that is not an S, fails
                // the cast or the construction and sends the whole load to the fallback.
                providers.add(service.cast(Class.forName(name, false, loader).getDeclaredConstructor().newInstance()));
            }
            return providers;
        } catch (Throwable e) {
            List<S> providers = new ArrayList<>();
            Iterator<S> iterator = ServiceLoader.load(service, loader).iterator();
            while (iterator.hasNext()) {
                providers.add(iterator.next());
            }
            return providers;
        }
    }

    private static List<String> parse(URL url) throws IOException {
        List<String> names = new ArrayList<>();
        try (InputStream in = url.openStream();
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Text after '#' is a comment: "a.B # x" yields "a.B", and a blank line or one
                // holding only a comment adds nothing.
                int comment = line.indexOf('#');
                String name = (comment >= 0 ? line.substring(0, comment) : line).trim();
                if (!name.isEmpty()) {
                    names.add(name);
                }
            }
        }
        return names;
    }
}
