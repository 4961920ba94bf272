// Stand-in for org.bukkit.event.block.BlockPistonRetractEvent (Bukkit 1.8.8).
package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * Unlike Bukkit, no moved blocks or direction are carried.
 */
public class BlockPistonRetractEvent extends BlockEvent {
	public BlockPistonRetractEvent(Block block) {
		super(block);
	}
}
