// Stand-in for org.bukkit.event.Event (Bukkit 1.8.8); cancelling lives here for every event, where the host honours it for the cancellable ones.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public String getEventName() { return getClass().getSimpleName(); }
}
