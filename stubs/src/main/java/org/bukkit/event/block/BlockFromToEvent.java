// Stand-in for org.bukkit.event.block.BlockFromToEvent (Bukkit 1.8.8).
package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * Unlike Bukkit, there is no getFace.
 */
public class BlockFromToEvent extends BlockEvent {
	private final Block to;

	public BlockFromToEvent(Block block, Block to) {
		super(block);
		this.to = to;
	}

	public Block getToBlock() { return to; }
}
