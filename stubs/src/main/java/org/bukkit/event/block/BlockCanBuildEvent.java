// Stand-in for org.bukkit.event.block.BlockCanBuildEvent (Bukkit 1.8.8).
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockCanBuildEvent extends BlockEvent {
	private boolean buildable;

	/**
	 * Unlike Bukkit's, this constructor takes no material id.
	 */
	public BlockCanBuildEvent(Block block, boolean canBuild) {
		super(block);
		this.buildable = canBuild;
	}

	public boolean isBuildable() { return buildable; }
	public void setBuildable(boolean cancel) { buildable = cancel; }
}
