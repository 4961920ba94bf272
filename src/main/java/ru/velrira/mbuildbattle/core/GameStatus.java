package ru.velrira.mbuildbattle.core;

/**
 * Phases of the game, read by the event handlers.
 */
public enum GameStatus
{
	OFFLINE,
	LOBBY,
	PLAYING,
	VOTING;

	/**
	 * Matches any case. Returns null for unknown or null names.
	 */
	public static GameStatus getByName(String name)
	{
		try
		{
			return Enum.valueOf(GameStatus.class, name.toUpperCase());
		}
		catch(Exception e)
		{
			return null;
		}
	}
}
