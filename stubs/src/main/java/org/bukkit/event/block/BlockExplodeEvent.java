// Stand-in for org.bukkit.event.block.BlockExplodeEvent (Bukkit 1.8.8).
package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * Unlike Bukkit, no list of destroyed blocks and no yield are carried.
 */
public class BlockExplodeEvent extends BlockEvent {
	public BlockExplodeEvent(Block block) {
		super(block);
	}
}
