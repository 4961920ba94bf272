// Stand-in for org.bukkit.event.player.PlayerInteractEvent (Bukkit 1.8.8).
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

/**
 * Carries no item, unlike Bukkit's, which has getItem and hasItem.
 */
public class PlayerInteractEvent extends PlayerEvent {
	private final Action action;
	private final Block clicked;
	private final BlockFace face;

	public PlayerInteractEvent(Player player, Action action, Block clicked, BlockFace face) {
		super(player);
		this.action = action;
		this.clicked = clicked;
		this.face = face;
	}

	public Action getAction() { return action; }
	public Block getClickedBlock() { return clicked; }
	public BlockFace getBlockFace() { return face; }
}
