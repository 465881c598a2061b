/* Stand-in of the Bukkit server API: runs tasks on the main thread as the server ticks. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private int nextId = 1;
	private long currentTick;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return schedule(task, delay, 0);
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(task, delay, period);
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	/** The server's part: one tick, which runs every task that is due. */
	public void tick() {
		currentTick++;
		for (Map.Entry<Integer, Task> entry : new ArrayList<Map.Entry<Integer, Task>>(tasks.entrySet())) {
			Task task = entry.getValue();
			if (task.nextRun > currentTick || tasks.get(entry.getKey()) != task) continue;
			if (task.period > 0) task.nextRun += task.period;
			else tasks.remove(entry.getKey());
			task.runnable.run();
		}
	}

	/** A period of 0 runs the task once. A delay of 0 runs it on the next tick. */
	private int schedule(Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.runnable = runnable;
		task.nextRun = currentTick + Math.max(1, delay);
		task.period = period;
		tasks.put(nextId, task);
		return nextId++;
	}

	private static class Task {
		Runnable runnable;
		long nextRun, period;
	}
}
