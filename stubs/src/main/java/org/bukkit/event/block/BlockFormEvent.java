// Stand-in for org.bukkit.event.block.BlockFormEvent (Bukkit 1.8.8).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

/**
 * Extends BlockEvent directly, not BlockGrowEvent as in Bukkit.
 */
public class BlockFormEvent extends BlockEvent {
	private final BlockState newState;

	public BlockFormEvent(Block block, BlockState newState) {
		super(block);
		this.newState = newState;
	}

	public BlockState getNewState() { return newState; }
}
