// Stand-in for org.bukkit.event.block.BlockPlaceEvent (Bukkit 1.8.8).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/** Fired with the block already placed; the host puts back the old one when it ends cancelled. */
public class BlockPlaceEvent extends BlockEvent {
	private final Player player;

	public BlockPlaceEvent(Block placed, Player player) {
		super(placed);
		this.player = player;
	}

	public Player getPlayer() { return player; }
}
