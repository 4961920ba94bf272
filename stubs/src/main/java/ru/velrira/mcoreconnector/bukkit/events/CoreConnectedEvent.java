// Stand-in for ru.velrira.mcoreconnector.bukkit.events.CoreConnectedEvent (mCoreConnector): the connection to the core was made again.
package ru.velrira.mcoreconnector.bukkit.events;

import org.bukkit.event.Event;

public class CoreConnectedEvent extends Event {
}
