/* Stand-in for the framework's DEM registry, which cannot be had: the applications, services and stages found in registered packages. */
package pt.bratevex.dif.runtime;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import pt.bratevex.dif.dem.annotations.entities.ApplicationDefinition;
import pt.bratevex.dif.dem.annotations.entities.ServiceDefinition;
import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.config.IDEMRegistrator;
import pt.bratevex.dif.utils.logging.DIFLogger;

public class DEMRegistrator implements IDEMRegistrator {

	final List<Class<?>> applications = new ArrayList<Class<?>>();
	/** Stages by id in lower case: ids are matched ignoring case. */
	final Map<String, Class<?>> stages = new LinkedHashMap<String, Class<?>>();

	@Override
	public void registerMetaModelPackage(String packageName) {
		for (Class<?> type : scan(packageName)) {
			ApplicationDefinition application = type.getAnnotation(ApplicationDefinition.class);
			ServiceDefinition service = type.getAnnotation(ServiceDefinition.class);
			StageDefinition stage = type.getAnnotation(StageDefinition.class);
			if (application != null) {
				applications.add(type);
				DIFLogger.getLogger().info("Registered application " + application.id() + " (" + application.name() + ")");
			}
			if (service != null)
				DIFLogger.getLogger().info("Registered service " + service.id() + " of " + service.application());
			if (stage != null) {
				String id = stage.id().isEmpty() ? type.getSimpleName() : stage.id();
				stages.put(id.toLowerCase(), type);
				DIFLogger.getLogger().info("Registered stage " + id + " of " + stage.service());
			}
		}
	}

	/** The top-level classes of the package and its subpackages, in class folders of the context class loader, not initialised. */
	private static List<Class<?>> scan(String packageName) {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		String folder = packageName.replace('.', '/');
		List<String> names = new ArrayList<String>();
		try {
			for (URL url : Collections.list(loader.getResources(folder))) {
				Path root = Paths.get(url.toURI());
				try (Stream<Path> files = Files.walk(root)) {
					files.forEach(file -> names.add(folder + "/" + root.relativize(file).toString().replace('\\', '/')));
				}
			}
			List<Class<?>> classes = new ArrayList<Class<?>>();
			for (String name : names)
				if (name.endsWith(".class") && !name.contains("$"))
					classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
			return classes;
		} catch (IOException | URISyntaxException | ClassNotFoundException e) {
			throw new IllegalStateException("Cannot scan the package " + packageName, e);
		}
	}
}
