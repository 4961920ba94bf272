// Stand-in for ru.velrira.mcoins.Coins (mCoins): balances in memory; answers come on the server thread. Console: coins <player> [amount].
package ru.velrira.mcoins;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

import ru.velrira.mcoins.data.CoinsRequest;
import ru.velrira.mcoins.results.ResultGet;
import ru.velrira.mcoins.results.ResultGive;

public class Coins extends JavaPlugin {
	public static Coins api;
	private final Map<String, Long> balances = new HashMap<>();

	@Override
	public void onEnable() {
		api = this;
	}

	private long balance(String player) {
		return balances.getOrDefault(player.toLowerCase(), 0L);
	}

	public void get(CoinsRequest<ResultGet> request) {
		ResultGet result = new ResultGet(balance(request.getPlayer()));
		Bukkit.getScheduler().runTask(this, () -> request.answer(result));
	}

	public void set(CoinsRequest<ResultGet> request) {
		balances.put(request.getPlayer().toLowerCase(), request.getAmount());
		Bukkit.getScheduler().runTask(this, () -> request.answer(new ResultGet(request.getAmount())));
	}

	public void give(CoinsRequest<ResultGive> request) {
		balances.put(request.getPlayer().toLowerCase(), balance(request.getPlayer()) + request.getAmount());
		Bukkit.getScheduler().runTask(this, () -> request.answer(new ResultGive(request.getAmount())));
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (args.length == 0) return false;
		if (args.length > 1) balances.put(args[0].toLowerCase(), Long.parseLong(args[1]));
		sender.sendMessage(args[0] + ": " + balance(args[0]) + " coins");
		return true;
	}
}
