// Stand-in for org.bukkit.event.block.BlockIgniteEvent (Bukkit 1.8.8).
package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * Unlike Bukkit, no cause, player, igniting entity or igniting block is carried.
 */
public class BlockIgniteEvent extends BlockEvent {
	public BlockIgniteEvent(Block block) {
		super(block);
	}
}
