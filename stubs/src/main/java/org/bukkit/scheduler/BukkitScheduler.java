// Stand-in for Bukkit's scheduler: runs the tasks on the ticks that the server counts.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	static class Task {
		final Runnable runnable;
		long next;
		final long period;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	final List<Task> tasks = new ArrayList<>();
	long tick;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, tick + delay, period));
		return tasks.size();
	}

	/** Runs on the server's tick here, like a sync task. */
	public int scheduleAsyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	/** Counts the given number of ticks and runs the tasks due at each; a task with no period runs once. */
	public void run(long ticks) {
		for (long end = tick + ticks; tick < end;) {
			tick++;
			for (Task task : new ArrayList<>(tasks))
				if (task.next <= tick) {
					task.runnable.run();
					if (task.period > 0)
						task.next += task.period;
					else
						tasks.remove(task);
				}
		}
	}
}
