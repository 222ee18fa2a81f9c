// Stand-in for Bukkit's services manager: one provider a service.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
	final Map<Class<?>, Object> providers = new HashMap<>();

	/**
	 * Overwrites the earlier provider, unlike Bukkit's priority ranking.
	 */
	public <T> void register(Class<T> service, T provider) {
		providers.put(service, provider);
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		Object provider = providers.get(service);
		return provider == null ? null : new RegisteredServiceProvider<>(service.cast(provider));
	}
}
