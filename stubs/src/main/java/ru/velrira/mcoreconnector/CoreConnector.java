// Stand-in for ru.velrira.mcoreconnector.CoreConnector (mCoreConnector): this server's name, and packets to the core printed on the console.
package ru.velrira.mcoreconnector;

import org.bukkit.Bukkit;

public class CoreConnector {
	private static CoreConnector instance;
	private final String name;

	public CoreConnector(String name) {
		this.name = name;
		instance = this;
	}

	public static CoreConnector getInstance() { return instance; }
	public String getName() { return name; }

	public void sendPacket(Object packet) {
		Bukkit.out.println("[mCoreConnector] to core: " + packet);
	}
}
