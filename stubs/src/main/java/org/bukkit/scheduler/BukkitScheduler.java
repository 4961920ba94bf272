// Stand-in for org.bukkit.scheduler.BukkitScheduler (Bukkit 1.8.8): sync tasks run on the server thread in tick order; async ones off it.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<BukkitTask> tasks = new ArrayList<>();
	private final ExecutorService async = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "Craft Scheduler Thread");
		t.setDaemon(true);
		return t;
	});
	private int nextId = 1;
	private long tick;

	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return runTaskTimer(plugin, task, 0, -1);
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return runTaskTimer(plugin, task, delay, -1);
	}

	/** A delay below 1 means the next tick; a period below 1 runs the task once. */
	public synchronized BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		BukkitTask t = new BukkitTask(nextId++, plugin, task, tick + Math.max(1, delay), period);
		tasks.add(t);
		return t;
	}

	public synchronized BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		BukkitTask t = new BukkitTask(nextId++, plugin, task, tick, -1);
		async.execute(task);
		return t;
	}

	public synchronized void cancelTask(int id) {
		tasks.removeIf(t -> t.getTaskId() == id && (t.cancelled = true));
	}

	public synchronized void cancelTasks(Plugin plugin) {
		tasks.removeIf(t -> t.owner == plugin && (t.cancelled = true));
	}

	/** One server tick: the due tasks run in the order of their time, then of their creation. */
	public void tick() {
		List<BukkitTask> due;
		synchronized (this) {
			tick++;
			due = tasks.stream().filter(t -> t.next <= tick).sorted(Comparator.comparingLong((BukkitTask t) -> t.next).thenComparingInt(BukkitTask::getTaskId)).toList();
		}
		for (BukkitTask t : due) {
			if (t.cancelled) continue;
			try {
				t.task.run();
			} catch (Throwable e) {
				Bukkit.out.println("Task #" + t.getTaskId() + " for " + t.owner.getName() + " generated an exception");
				e.printStackTrace(Bukkit.out);
			}
			synchronized (this) {
				if (t.period > 0 && !t.cancelled) t.next = tick + t.period;
				else {
					t.cancelled = true;
					tasks.remove(t);
				}
			}
		}
	}
}
