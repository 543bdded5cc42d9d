// Stand-in for the game's net.minecraft.server.packs.resources.ResourceManager: reads packs from the classpath.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

/**
 * A class over the classpath here; the game's ResourceManager is an interface over loaded packs.
 */
public class ResourceManager {
    public static final ResourceManager CLASSPATH = new ResourceManager();

    /**
     * Every file under {@code <type>/<namespace>/<folder>/} on the classpath ("data" or "assets"), keyed by
     * namespace and its path below the namespace, with its text.
     */
    public Map<ResourceLocation, String> listResources(String type, String folder) {
        // Takes no filter and yields text, where the game's listResources filters ids and yields
        // Resource objects.
        Map<ResourceLocation, String> out = new TreeMap<>();
        try {
            Enumeration<URL> roots = ResourceManager.class.getClassLoader().getResources(type);
            while (roots.hasMoreElements()) {
                Path root = path(roots.nextElement().toURI());
                try (Stream<Path> namespaces = Files.list(root)) {
                    for (Path ns : (Iterable<Path>) namespaces::iterator) {
                        Path dir = ns.resolve(folder);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> files = Files.walk(dir)) {
                            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                                String rel = ns.relativize(f).toString().replace('\\', '/');
                                out.put(ResourceLocation.fromNamespaceAndPath(ns.getFileName().toString().replace("/", ""), rel),
                                        Files.readString(f, StandardCharsets.UTF_8));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read " + type + "/*/" + folder, e);
        }
        return out;
    }

    private static Path path(URI uri) throws IOException {
        if (!"jar".equals(uri.getScheme())) return Path.of(uri);
        try {
            return FileSystems.getFileSystem(uri).provider().getPath(uri);
        } catch (FileSystemNotFoundException e) {
            return FileSystems.newFileSystem(uri, Map.of()).provider().getPath(uri);
        }
    }
}
