// Stand-in for ru.velrira.mcoins.results.ResultGet (mCoins): a balance.
package ru.velrira.mcoins.results;

public class ResultGet {
	private final long balance;

	public ResultGet(long balance) {
		this.balance = balance;
	}

	public long getBalance() { return balance; }
}
