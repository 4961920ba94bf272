// Stand-in for ru.velrira.mcoreconnector.network.protocol.packet.server.ArenaStatus (mCoreConnector): an arena's state for the core.
package ru.velrira.mcoreconnector.network.protocol.packet.server;

public class ArenaStatus {
	public enum Status {
		WAITING, PLAYING, REWARDING, DISABLED
	}

	public enum Type {
		BB
	}

	private final String map;
	private final Status status;
	private final Type type;
	private final int maxPlayers;

	public ArenaStatus(String map, Status status, Type type, int maxPlayers) {
		this.map = map;
		this.status = status;
		this.type = type;
		this.maxPlayers = maxPlayers;
	}

	@Override
	public String toString() {
		return "ArenaStatus{map=" + map + ", status=" + status + ", type=" + type + ", maxPlayers=" + maxPlayers + "}";
	}
}
