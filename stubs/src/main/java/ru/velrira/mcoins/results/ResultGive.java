// Stand-in for ru.velrira.mcoins.results.ResultGive (mCoins): the amount given.
package ru.velrira.mcoins.results;

public class ResultGive {
	private final long operation;

	public ResultGive(long operation) {
		this.operation = operation;
	}

	public long getOperation() { return operation; }
}
