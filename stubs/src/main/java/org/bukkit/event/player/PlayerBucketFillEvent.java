// Stand-in for org.bukkit.event.player.PlayerBucketFillEvent (Bukkit 1.8.8).
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Only the clicked block, unlike Bukkit's.
 */
public class PlayerBucketFillEvent extends PlayerEvent {
	private final Block clicked;

	public PlayerBucketFillEvent(Player player, Block clicked) {
		super(player);
		this.clicked = clicked;
	}

	public Block getBlockClicked() { return clicked; }
}
