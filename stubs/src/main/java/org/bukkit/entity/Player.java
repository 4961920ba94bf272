// Stand-in for org.bukkit.entity.Player (Bukkit 1.8.8): a connected client; what it is sent is printed as "[name] ...".
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.WeatherType;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends HumanEntity implements CommandSender {
	private final boolean op;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight, flying;
	private int level, fireTicks;
	private float exp, flySpeed = 0.1f, walkSpeed = 0.2f, fallDistance;
	private long playerTime;
	private boolean playerTimeRelative = true;
	private WeatherType playerWeather;
	private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
	private String playerListName;
	private final Set<Player> hidden = new HashSet<>();
	private final PlayerInventory inventory = new PlayerInventory();
	/** The crafting view: grid and result in 0-4, armour in 5-8, so the raw slots after it are those of Minecraft. */
	private final Inventory crafting = new Inventory(9, "Crafting");
	private Inventory window;
	private ItemStack cursor;

	public Player(String name, boolean op, Location location) {
		super(name, location);
		this.op = op;
		this.playerListName = name;
	}


	/** Ops, like the console, hold every permission; others none. */
	public boolean hasPermission(String permission) { return op; }

	public void sendMessage(String message) {
		for (String line : message.split("\n")) Bukkit.out.println("[" + getName() + "] " + line);
	}

	/** PlayerKickEvent, then the quit flow: the player stays online while PlayerQuitEvent runs. */
	public void kickPlayer(String reason) {
		if (!Bukkit.online.contains(this)) return;
		// The reason is not handed to PlayerKickEvent here, unlike Bukkit, where handlers can read
		// and change it.
		PlayerKickEvent kick = new PlayerKickEvent(this, getName() + " left the game.");
		Bukkit.getPluginManager().callEvent(kick);
		if (kick.isCancelled()) return;
		sendMessage("kicked: " + reason);
		disconnect(kick.getLeaveMessage());
	}

	public void disconnect(String leaveMessage) {
		closeInventory();
		PlayerQuitEvent quit = new PlayerQuitEvent(this, leaveMessage);
		Bukkit.getPluginManager().callEvent(quit);
		Bukkit.online.remove(this);
		if (quit.getQuitMessage() != null) Bukkit.broadcastMessage(quit.getQuitMessage());
	}

	public GameMode getGameMode() { return gameMode; }

	/** Creative grants flight; survival and adventure take it away, as in CraftBukkit. */
	public void setGameMode(GameMode mode) {
		// No PlayerGameModeChangeEvent fires here, unlike CraftBukkit, so no handler can stop the
		// change.
		gameMode = mode;
		allowFlight = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
		flying = flying && allowFlight;
	}


	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
		flying = flying && flight;
	}

	public boolean isFlying() { return flying; }

	public void setFlying(boolean value) {
		if (value && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
		flying = value;
	}

	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public float getExp() { return exp; }
	public void setExp(float exp) { this.exp = exp; }
	/**
	 * Neither speed setter checks its range here, whereas Bukkit throws IllegalArgumentException
	 * for a value outside -1 to 1.
	 */
	public void setFlySpeed(float value) { flySpeed = value; }
	public void setWalkSpeed(float value) { walkSpeed = value; }
	public void setFallDistance(float distance) { fallDistance = distance; }
	public void setFireTicks(int ticks) { fireTicks = ticks; }

	public List<PotionEffect> getActivePotionEffects() {
		List<PotionEffect> list = new ArrayList<>();
		for (int id : ((CraftPlayer) this).getHandle().effects.keySet()) list.add(new PotionEffect(PotionEffectType.getById(id)));
		return list;
	}

	public void removePotionEffect(PotionEffectType type) {
		((CraftPlayer) this).getHandle().removeEffect(type.getId());
	}

	/** The world's time when no own time is set, or when it is relative. */
	public long getPlayerTime() {
		return playerTimeRelative ? getWorld().getTime() + playerTime : playerTime;
	}

	public void setPlayerTime(long time, boolean relative) {
		playerTime = time;
		playerTimeRelative = relative;
	}

	public WeatherType getPlayerWeather() { return playerWeather; }
	public void setPlayerWeather(WeatherType type) { playerWeather = type; }
	public Scoreboard getScoreboard() { return scoreboard; }
	public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
	public String getPlayerListName() { return playerListName; }
	public void setPlayerListName(String name) { playerListName = name; }
	public boolean canSee(Player player) { return !hidden.contains(player); }
	public void hidePlayer(Player player) { hidden.add(player); }
	public void showPlayer(Player player) { hidden.remove(player); }
	public PlayerInventory getInventory() { return inventory; }
	public ItemStack getItemInHand() { return inventory.getItemInHand(); }
	public ItemStack getItemOnCursor() { return cursor; }
	public void setItemOnCursor(ItemStack item) { cursor = item; }

	/** With no window open, the view is the player's own crafting view. */
	public InventoryView getOpenInventory() {
		return new InventoryView(this, window == null ? crafting : window, inventory, window == null ? InventoryType.CRAFTING : InventoryType.CHEST);
	}

	/** A window already open is closed first (InventoryCloseEvent). */
	public InventoryView openInventory(Inventory inventory) {
		// No InventoryOpenEvent fires here, unlike CraftBukkit, so handlers cannot cancel the
		// opening.
		if (window != null) closeInventory();
		window = inventory;
		sendMessage("window \"" + inventory.getTitle() + "\" opened, " + inventory.getSize() + " slots");
		return getOpenInventory();
	}

	/** Fires InventoryCloseEvent for the open view, even the player's own, as CraftBukkit does. */
	public void closeInventory() {
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(getOpenInventory()));
		if (window != null) sendMessage("window \"" + window.getTitle() + "\" closed");
		window = null;
	}

	/** The state as the console's "show" prints it. */
	public String describe() {
		StringBuilder sb = new StringBuilder();
		Location l = location;
		sb.append(String.format("location %s %.2f %.2f %.2f, %s, flying %s (allowed %s), level %d, exp %.2f, fly speed %.1f, walk speed %.1f, fall %.1f, fire %d%n",
				l.getWorld().getName(), l.getX(), l.getY(), l.getZ(), gameMode, flying, allowFlight, level, exp, flySpeed, walkSpeed, fallDistance, fireTicks));
		sb.append("effects " + getActivePotionEffects() + ", time " + getPlayerTime() + (playerTimeRelative ? " (world)" : " (own)") + ", weather " + playerWeather + "\n");
		sb.append("held slot " + inventory.getHeldItemSlot() + ", inventory " + inventory + ", cursor " + cursor + "\n");
		sb.append("window " + (window == null ? "none" : "\"" + window.getTitle() + "\" " + window) + "\n");
		sb.append("sidebar " + scoreboard.describeSidebar() + "\n");
		sb.append("list name " + playerListName + ", hidden from them " + hidden.stream().map(Player::getName).sorted().toList());
		return sb.toString();
	}

	@Override
	public String toString() {
		return "CraftPlayer{name=" + getName() + "}";
	}

}
