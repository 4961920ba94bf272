// Stand-in for org.bukkit.block.BlockState (Bukkit 1.8.8): the state a block is about to take.
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {
	private final Material type;

	public BlockState(Material type) {
		this.type = type;
	}

	public Material getType() { return type; }
}
