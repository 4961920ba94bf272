// Stand-in for ru.velrira.mcoins.data.CoinsRequest (mCoins): a player's name, an amount, and the answer a caller may override.
package ru.velrira.mcoins.data;

public class CoinsRequest<T> {
	private final String player;
	private final long amount;

	public CoinsRequest(String player) {
		this(player, 0);
	}

	public CoinsRequest(String player, long amount) {
		this.player = player;
		this.amount = amount;
	}

	public String getPlayer() { return player; }
	public long getAmount() { return amount; }

	public void answer(T result) {
	}
}
