// Stand-in for org.bukkit.event.block.BlockPistonExtendEvent (Bukkit 1.8.8).
package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * Unlike Bukkit, no moved blocks, length or direction are carried.
 */
public class BlockPistonExtendEvent extends BlockEvent {
	public BlockPistonExtendEvent(Block block) {
		super(block);
	}
}
