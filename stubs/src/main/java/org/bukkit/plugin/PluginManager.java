// Stand-in for Bukkit's plugin manager: registers listeners and calls their event handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	final List<Listener> listeners = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/** Calls each @EventHandler method whose parameter fits the event. */
	public void callEvent(Event event) {
		// Runs handlers in registration order, public ones only; Bukkit sorts by priority and
		// includes non-public handlers.
		for (Listener listener : listeners)
			for (Method m : listener.getClass().getMethods())
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1
						&& m.getParameterTypes()[0].isInstance(event))
					try {
						m.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						System.out.println("could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
					}
		if (event.isCancelled())
			System.out.println("cancelled: " + event.getClass().getSimpleName());
	}
}
