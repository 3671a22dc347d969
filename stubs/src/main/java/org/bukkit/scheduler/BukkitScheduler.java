// Stand-in for Bukkit's scheduler: runs the plugins' delayed tasks as the server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	record Task(long due, Runnable task) {
	}

	final List<Task> tasks = new ArrayList<>();
	long now;
	int lastId;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Task(now + delay, task));
		return ++lastId;
	}

	public void tick() {
		now++;
		List<Task> due = tasks.stream().filter(task -> task.due <= now).toList();
		tasks.removeAll(due);
		due.forEach(task -> task.task.run());
	}
}
