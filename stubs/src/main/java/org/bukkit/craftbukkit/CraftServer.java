// Stand-in for the CraftBukkit 1.8.8 server: enables the stand-in plug-ins and the plug-in that plugin.yml names, then runs console lines (see README).
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockCanBuildEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;
import ru.velrira.mcoins.Coins;
import ru.velrira.mcoreconnector.CoreConnectorPlugin;

public class CraftServer {
	/** The server folder is the first argument, "server" by default; the console is read from standard input, each line echoed. */
	public static void main(String[] args) throws IOException {
		start(new File(args.length > 0 ? args[0] : "server"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (Bukkit.running && (line = in.readLine()) != null) {
			if (!line.isBlank()) Bukkit.out.println("> " + line.trim());
			run(line);
		}
		Bukkit.shutdown();
	}

	public static void start(File folder) {
		Bukkit.reset(folder);
		enable(new WorldEditPlugin(), "WorldEdit", Map.of("/pos1", List.of(), "/pos2", List.of()));
		enable(new WorldGuardPlugin(), "WorldGuard", Map.of());
		enable(new PermissionsEx(), "PermissionsEx", Map.of());
		enable(new JavaPlugin() {}, "mMySQL", Map.of());
		enable(new Coins(), "mCoins", Map.of("coins", List.of()));
		enable(new CoreConnectorPlugin(), "mCoreConnector", Map.of("core", List.of()));
		try (InputStream in = CraftServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			Map<String, Object> yml = new Yaml().load(in);
			for (Object dependency : (List<?>) yml.getOrDefault("depend", List.of())) {
				if (!Bukkit.getPluginManager().isPluginEnabled(String.valueOf(dependency))) throw new IllegalStateException("Unknown dependency " + dependency);
			}
			Map<String, List<String>> commands = new LinkedHashMap<>();
			((Map<?, ?>) yml.getOrDefault("commands", Map.of())).forEach((name, c) -> {
				Object aliases = c instanceof Map ? ((Map<?, ?>) c).get("aliases") : null;
				List<String> list = new ArrayList<>();
				if (aliases instanceof List) for (Object a : (List<?>) aliases) list.add(String.valueOf(a));
				else if (aliases != null) list.add(String.valueOf(aliases));
				commands.put(String.valueOf(name), list);
			});
			JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(yml.get("main"))).getDeclaredConstructor().newInstance();
			enable(plugin, String.valueOf(yml.get("name")), commands);
		} catch (Exception e) {
			Bukkit.out.println("Could not load the plug-in from plugin.yml");
			e.printStackTrace(Bukkit.out);
		}
		Bukkit.out.println("Done: type console lines (see README)");
	}

	private static void enable(JavaPlugin plugin, String name, Map<String, List<String>> commands) {
		plugin.init(name, commands);
		Bukkit.getPluginManager().enablePlugin(plugin);
	}

	private static boolean call(Event event) {
		Bukkit.getPluginManager().callEvent(event);
		return !event.isCancelled();
	}

	/** One console line: a console command, join, quit, tick, stop, or "<player> <action>". */
	public static void run(String line) {
		line = line.trim();
		if (line.isEmpty() || line.startsWith("#")) return;
		String[] w = line.split(" +");
		try {
			switch (w[0]) {
				case "join":
					join(w[1], w.length > 2 && w[2].equals("op"));
					return;
				case "quit":
					Bukkit.getPlayerExact(w[1]).disconnect(w[1] + " left the game.");
					return;
				case "tick":
					for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0 && Bukkit.running; i--) Bukkit.getScheduler().tick();
					return;
				case "stop":
					Bukkit.shutdown();
					return;
			}
			Player p = Bukkit.getPlayerExact(w[0]);
			if (p == null || w.length < 2) Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line);
			else act(p, w, line.substring(w[0].length()).trim());
		} catch (RuntimeException e) {
			Bukkit.out.println("Can't run \"" + line + "\": " + e);
		}
	}

	private static void join(String name, boolean op) {
		Player p = new CraftPlayer(name, op, new Location(Bukkit.getWorld("world"), 0.5, 64, 0.5));
		PlayerLoginEvent login = new PlayerLoginEvent(p);
		Bukkit.getPluginManager().callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			Bukkit.out.println("[" + name + "] login refused: " + login.getKickMessage());
			return;
		}
		Bukkit.online.add(p);
		PlayerJoinEvent join = new PlayerJoinEvent(p, "\u00a7e" + name + " joined the game.");
		Bukkit.getPluginManager().callEvent(join);
		if (join.getJoinMessage() != null) Bukkit.broadcastMessage(join.getJoinMessage());
	}

	private static void act(Player p, String[] w, String rest) {
		PlayerInventory inv = p.getInventory();
		switch (w[1]) {
			case "say":
				chat(p, rest.substring(4));
				return;
			case "move":
				Location from = p.getLocation();
				Location to = new Location(p.getWorld(), num(w[2]), num(w[3]), num(w[4]), from.getYaw(), from.getPitch());
				int teleports = p.teleports;
				// A handler that teleports the player has the last word, as in CraftBukkit.
				if (call(new PlayerMoveEvent(p, from, to)) && p.teleports == teleports) p.teleport(to);
				return;
			case "place":
				place(p, block(p, w), item(w[5]));
				return;
			case "break":
				Block b = block(p, w);
				boolean broken = call(new BlockBreakEvent(b, p));
				// Nothing drops and no experience is given here, unlike CraftBukkit, where a block
				// broken in survival drops its items.
				if (broken) b.setType(Material.AIR);
				done(broken);
				return;
			case "give":
				int slot = 0;
				if (w.length > 3) slot = Integer.parseInt(w[3]);
				else while (inv.getItem(slot) != null) slot++;
				inv.setItem(slot, item(w[2]));
				return;
			case "hold":
				inv.setHeldItemSlot(Integer.parseInt(w[2]));
				return;
			case "use":
				use(p, w);
				return;
			case "cursor":
				p.setItemOnCursor(w[2].equals("none") ? null : item(w[2]));
				return;
			case "click":
				click(p, Integer.parseInt(w[2]), w.length > 4 ? Integer.parseInt(w[4]) : -1, w.length == 4 && w[3].equals("shift"));
				return;
			case "close":
				p.closeInventory();
				return;
			case "show":
				Bukkit.out.println(p.describe());
				return;
			default:
				if (!w[1].startsWith("/")) throw new IllegalArgumentException("unknown action " + w[1]);
				Bukkit.dispatchCommand(p, rest.substring(1));
		}
	}

	private static double num(String s) {
		return Double.parseDouble(s);
	}

	private static Block block(Player p, String[] w) {
		return p.getWorld().getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
	}

	/** "material" or "material:data". */
	private static ItemStack item(String s) {
		String[] parts = s.split(":");
		Material m = Material.matchMaterial(parts[0]);
		if (m == null) throw new IllegalArgumentException("unknown material " + parts[0]);
		return new ItemStack(m, 1, parts.length > 1 ? Short.parseShort(parts[1]) : 0);
	}

	private static void done(boolean allowed) {
		Bukkit.out.println(allowed ? "  -> done" : "  -> cancelled");
	}

	private static void chat(Player p, String message) {
		Set<Player> recipients = new LinkedHashSet<>(Bukkit.online);
		// The event is fired on the console thread here, whereas CraftBukkit fires chat from a
		// player asynchronously, off the main thread.
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(p, message, recipients);
		if (!call(event)) return;
		String text = String.format(event.getFormat(), p.getName(), event.getMessage());
		for (Player r : recipients) r.sendMessage(text);
		Bukkit.out.println(text);
	}

	/** Nobody may stand in the block; the block is set before BlockPlaceEvent and put back when it ends cancelled. */
	private static void place(Player p, Block b, ItemStack is) {
		boolean free = Bukkit.online.stream().noneMatch(o -> o.getWorld() == b.getWorld() && o.getLocation().getBlockX() == b.getX() && o.getLocation().getBlockZ() == b.getZ()
				&& (o.getLocation().getBlockY() == b.getY() || o.getLocation().getBlockY() + 1 == b.getY()));
		BlockCanBuildEvent can = new BlockCanBuildEvent(b, free);
		Bukkit.getPluginManager().callEvent(can);
		if (!can.isBuildable()) {
			done(false);
			return;
		}
		int[] old = b.getWorld().getBlockData(b.getX(), b.getY(), b.getZ());
		b.setTypeIdAndData(is.getType().getId(), (byte) is.getDurability(), true);
		boolean placed = call(new BlockPlaceEvent(b, p));
		if (!placed) b.setTypeIdAndData(old[0], (byte) old[1], true);
		done(placed);
	}

	/** Right-click in the air, or on a block's face; a bucket then empties or fills unless cancelled. */
	private static void use(Player p, String[] w) {
		if (w.length < 6) {
			done(call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, null, null)));
			return;
		}
		Block b = block(p, w);
		BlockFace face = BlockFace.valueOf(w[5].toUpperCase());
		boolean allowed = call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, b, face));
		Material m = p.getItemInHand().getType();
		// The held bucket is left as it is here, whereas in survival the game turns an emptied
		// bucket into an empty one and fills an empty one.
		if (allowed && (m == Material.WATER_BUCKET || m == Material.LAVA_BUCKET)) {
			allowed = call(new PlayerBucketEmptyEvent(p, b));
			if (allowed) b.getRelative(face).setType(m == Material.WATER_BUCKET ? Material.WATER : Material.LAVA);
		} else if (allowed && m == Material.BUCKET && (b.getType() == Material.WATER || b.getType() == Material.LAVA)) {
			allowed = call(new PlayerBucketFillEvent(p, b));
			if (allowed) b.setType(Material.AIR);
		}
		done(allowed);
	}

	/** A left click (swapping slot and cursor), a number key (swapping slot and that hotbar slot), or a shift-click (moving the item to the first empty slot of the other inventory); -999 is outside the window. */
	private static void click(Player p, int raw, int hotbar, boolean shift) {
		ItemStack cursor = p.getItemOnCursor();
		InventoryClickEvent probe = new InventoryClickEvent(p.getOpenInventory(), raw, ClickType.LEFT, InventoryAction.NOTHING, hotbar);
		ItemStack current = probe.getCurrentItem();
		InventoryAction action = shift ? InventoryAction.MOVE_TO_OTHER_INVENTORY : hotbar >= 0 ? InventoryAction.HOTBAR_SWAP : current == null ? (cursor == null ? InventoryAction.NOTHING : InventoryAction.PLACE_ALL)
				: cursor == null ? InventoryAction.PICKUP_ALL : InventoryAction.SWAP_WITH_CURSOR;
		ClickType type = raw == -999 ? ClickType.WINDOW_BORDER_LEFT : shift ? ClickType.SHIFT_LEFT : hotbar >= 0 ? ClickType.NUMBER_KEY : ClickType.LEFT;
		InventoryClickEvent event = new InventoryClickEvent(p.getOpenInventory(), raw, type, action, hotbar);
		// A click outside the window (raw -999) changes nothing here, whereas in the game a left
		// click there drops the item on the cursor.
		boolean allowed = call(event) && raw >= 0;
		if (allowed && shift) {
			Inventory other = raw < p.getOpenInventory().getTopInventory().getSize() ? p.getOpenInventory().getBottomInventory() : p.getOpenInventory().getTopInventory();
			// Unlike the game, matching stacks are not merged first, and the item stays where it
			// was when the other inventory has no empty slot.
			for (int i = 0; i < other.getSize() && current != null; i++) {
				if (other.getItem(i) != null) continue;
				other.setItem(i, current);
				event.setCurrentItem(null);
				break;
			}
		} else if (allowed && hotbar >= 0) {
			event.setCurrentItem(p.getInventory().getItem(hotbar));
			p.getInventory().setItem(hotbar, current);
		} else if (allowed) {
			event.setCurrentItem(cursor);
			p.setItemOnCursor(current);
		}
		done(allowed);
	}
}
